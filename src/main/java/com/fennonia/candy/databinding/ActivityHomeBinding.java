/*
 * Declares the home screen's binding: public references to the activity_home views that the
 * activity uses directly, plus three bindable variables (screen data, presenter and bar helper)
 * whose setters a subclass implements. The static inflate and bind overloads all end in
 * ViewDataBinding, which creates the binding for the activity_home layout. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.fennonia.candy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.BarUtils;
import com.tornetra.mediation.ad.TBannerView;
import com.fennonia.candy.R;
import com.fennonia.candy.binding.HomeData;
import com.fennonia.candy.presenter.HomePresenter;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final TBannerView bannerAdview;

  @NonNull
  public final ImageView boostSuccess;

  @NonNull
  public final RelativeLayout connectGroup;

  @NonNull
  public final AppCompatImageView connectLoading;

  @NonNull
  public final AppCompatImageView connectLoadingDot;

  @NonNull
  public final LinearLayout connectSuccess;

  @NonNull
  public final RelativeLayout loadGroup;

  @NonNull
  public final TextView residueTimeText;

  @NonNull
  public final TextView rxInfo;

  @NonNull
  public final ImageFilterView serverIcon;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final ImageView slowIcon;

  @NonNull
  public final TextView slowText;

  @NonNull
  public final RelativeLayout stopGroup;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final LinearLayout titleGroup;

  @NonNull
  public final FrameLayout toolsGroup;

  @NonNull
  public final TextView txInfo;

  @NonNull
  public final TextView unProxyCount;

  /**
   * Backing field for getData; it is written through the abstract setData so the subclass can
   * react to the change.
   */
  @Bindable
  protected HomeData mData;

  /**
   * Object whose methods handle the screen's clicks; the implementation reads it when a click
   * arrives.
   */
  @Bindable
  protected HomePresenter mPresenter;

  /**
   * Bar helper; getBar returns whatever was last passed to setBar, or null.
   */
  @Bindable
  protected BarUtils mBar;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass registers. Each
   * view argument is stored unchanged in the matching public field.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TBannerView bannerAdview, ImageView boostSuccess, RelativeLayout connectGroup,
      AppCompatImageView connectLoading, AppCompatImageView connectLoadingDot,
      LinearLayout connectSuccess, RelativeLayout loadGroup, TextView residueTimeText,
      TextView rxInfo, ImageFilterView serverIcon, TextView serverName, ImageView slowIcon,
      TextView slowText, RelativeLayout stopGroup, ImageView timeIcon, LinearLayout titleGroup,
      FrameLayout toolsGroup, TextView txInfo, TextView unProxyCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAdview = bannerAdview;
    this.boostSuccess = boostSuccess;
    this.connectGroup = connectGroup;
    this.connectLoading = connectLoading;
    this.connectLoadingDot = connectLoadingDot;
    this.connectSuccess = connectSuccess;
    this.loadGroup = loadGroup;
    this.residueTimeText = residueTimeText;
    this.rxInfo = rxInfo;
    this.serverIcon = serverIcon;
    this.serverName = serverName;
    this.slowIcon = slowIcon;
    this.slowText = slowText;
    this.stopGroup = stopGroup;
    this.timeIcon = timeIcon;
    this.titleGroup = titleGroup;
    this.toolsGroup = toolsGroup;
    this.txInfo = txInfo;
    this.unProxyCount = unProxyCount;
  }

  /**
   * Abstract so the implementation can record which variable changed before it schedules a rebind.
   */
  public abstract void setData(@Nullable HomeData data);

  @Nullable
  public HomeData getData() {
    return mData;
  }

  public abstract void setPresenter(@Nullable HomePresenter presenter);

  @Nullable
  public HomePresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setBar(@Nullable BarUtils bar);

  @Nullable
  public BarUtils getBar() {
    return mBar;
  }

  /**
   * Inflates activity_home and attaches it to root only when attachToRoot is true, using the
   * default component for binding adapters that need one.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but with an explicit component, which may be null.
   */
  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_home instead of inflating a new one.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from activity_home; that layout id is passed so the
    // matching binding class is created.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}

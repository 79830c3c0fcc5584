/*
 * Binds the activity_proxy_settings layout. It finds eleven required child views by ID under a
 * RelativeLayout root and keeps them in public final fields, so screen code can reach them without
 * repeated lookups. inflate builds the view tree and passes it to bind. bind resolves each ID in a
 * fixed order and either returns the binding or throws, naming the first ID it could not find.
 */
package com.fennonia.candy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennonia.candy.R;

public final class ActivityProxySettingsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the given view to RelativeLayout, so a
   * root of another type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView line;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final RelativeLayout progressbar;

  @NonNull
  public final ImageView proxySettingsBack;

  @NonNull
  public final TextView proxySettingsFirstCount;

  @NonNull
  public final RecyclerView proxySettingsProxy;

  @NonNull
  public final TextView proxySettingsSecondCount;

  @NonNull
  public final RecyclerView proxySettingsUnProxy;

  @NonNull
  public final LinearLayout proxyTitle;

  @NonNull
  public final RelativeLayout titleGroup;

  @NonNull
  public final LinearLayout unProxyTitle;

  /**
   * Private: only bind creates instances, and only after every lookup has succeeded, so none of
   * the public fields is ever null.
   */
  private ActivityProxySettingsBinding(@NonNull RelativeLayout rootView, @NonNull TextView line,
      @NonNull ImageView loading, @NonNull RelativeLayout progressbar,
      @NonNull ImageView proxySettingsBack, @NonNull TextView proxySettingsFirstCount,
      @NonNull RecyclerView proxySettingsProxy, @NonNull TextView proxySettingsSecondCount,
      @NonNull RecyclerView proxySettingsUnProxy, @NonNull LinearLayout proxyTitle,
      @NonNull RelativeLayout titleGroup, @NonNull LinearLayout unProxyTitle) {
    this.rootView = rootView;
    this.line = line;
    this.loading = loading;
    this.progressbar = progressbar;
    this.proxySettingsBack = proxySettingsBack;
    this.proxySettingsFirstCount = proxySettingsFirstCount;
    this.proxySettingsProxy = proxySettingsProxy;
    this.proxySettingsSecondCount = proxySettingsSecondCount;
    this.proxySettingsUnProxy = proxySettingsUnProxy;
    this.proxyTitle = proxyTitle;
    this.titleGroup = titleGroup;
    this.unProxyTitle = unProxyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProxySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProxySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the parent only supplies layout params. Attaching is done once,
    // below, to avoid adding the view twice.
    View root = inflater.inflate(R.layout.activity_proxy_settings, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProxySettingsBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. After a break it still names the missing view, which
    // the error message below needs.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Reaching the return
    // means all eleven views were found.
    missingId: {
      id = R.id.line;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The generic result is cast to the declared type, so a view of another class under
      // this ID throws ClassCastException.
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progressbar;
      RelativeLayout progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.proxy_settings_back;
      ImageView proxySettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (proxySettingsBack == null) {
        break missingId;
      }

      id = R.id.proxy_settings_first_count;
      TextView proxySettingsFirstCount = ViewBindings.findChildViewById(rootView, id);
      if (proxySettingsFirstCount == null) {
        break missingId;
      }

      id = R.id.proxy_settings_proxy;
      RecyclerView proxySettingsProxy = ViewBindings.findChildViewById(rootView, id);
      if (proxySettingsProxy == null) {
        break missingId;
      }

      id = R.id.proxy_settings_second_count;
      TextView proxySettingsSecondCount = ViewBindings.findChildViewById(rootView, id);
      if (proxySettingsSecondCount == null) {
        break missingId;
      }

      id = R.id.proxy_settings_un_proxy;
      RecyclerView proxySettingsUnProxy = ViewBindings.findChildViewById(rootView, id);
      if (proxySettingsUnProxy == null) {
        break missingId;
      }

      id = R.id.proxy_title;
      LinearLayout proxyTitle = ViewBindings.findChildViewById(rootView, id);
      if (proxyTitle == null) {
        break missingId;
      }

      id = R.id.title_group;
      RelativeLayout titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.un_proxy_title;
      LinearLayout unProxyTitle = ViewBindings.findChildViewById(rootView, id);
      if (unProxyTitle == null) {
        break missingId;
      }

      // Constructor arguments follow the field order. A swapped pair of the same type, such as the
      // two RecyclerViews, would compile but bind the wrong views.
      return new ActivityProxySettingsBinding((RelativeLayout) rootView, line, loading, progressbar,
          proxySettingsBack, proxySettingsFirstCount, proxySettingsProxy, proxySettingsSecondCount,
          proxySettingsUnProxy, proxyTitle, titleGroup, unProxyTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form. For example, if
    // proxy_title is absent, id still holds R.id.proxy_title and the message ends with that ID's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Abstract data binding for the item_faq_layout layout. It holds three TextViews and a bindable
 * FaqData that a concrete subclass applies through setData. Each inflate and bind overload without
 * a component passes DataBindingUtil's default component to its sibling overload. Those overloads
 * call ViewDataBinding.inflateInternal or bind with this layout's ID and cast the result to this
 * type.
 */
package com.fennonia.candy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennonia.candy.R;
import com.fennonia.candy.binding.FaqData;

public abstract class ItemFaqLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView faqNum;

  @NonNull
  public final TextView faqTitle;

  @Bindable
  protected FaqData mData;

  /**
   * The three arguments go to ViewDataBinding first, which sets up the root view and the count of
   * observable local fields it tracks. The text views are then kept for direct access.
   */
  protected ItemFaqLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, TextView faqNum, TextView faqTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.faqNum = faqNum;
    this.faqTitle = faqTitle;
  }

  /**
   * getData reads mData, so an implementation must store the argument there for getData to return
   * it. Null is allowed.
   */
  public abstract void setData(@Nullable FaqData data);

  @Nullable
  public FaqData getData() {
    return mData;
  }

  @NonNull
  public static ItemFaqLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_faq_layout, parent, attachToParent, component)
   */
  @NonNull
  @Deprecated
  public static ItemFaqLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates item_faq_layout with the given parent and attach flag and returns
    // the binding for it. The type argument fixes the result as this class.
    return ViewDataBinding.<ItemFaqLayoutBinding>inflateInternal(inflater, R.layout.item_faq_layout, parent, attachToParent, component);
  }

  @NonNull
  public static ItemFaqLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component so this matches the no-parent, non-attached form of the
    // two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_faq_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemFaqLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attach is false, so the view is created detached with no parent layout
    // params.
    return ViewDataBinding.<ItemFaqLayoutBinding>inflateInternal(inflater, R.layout.item_faq_layout, null, false, component);
  }

  public static ItemFaqLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemFaqLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind(component, view, layoutId) returns a general ViewDataBinding, so
    // the cast narrows it to this type.
    return (ItemFaqLayoutBinding)bind(component, view, R.layout.item_faq_layout);
  }
}

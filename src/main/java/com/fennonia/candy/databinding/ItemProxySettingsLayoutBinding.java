/*
 * Abstract binding for the proxy settings list item, exposing its logo ImageView and name TextView
 * as public final fields that the generated Impl subclass fills. Callers get an instance from an
 * inflate overload or from bind. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated twins. Every route ends in
 * ViewDataBinding with R.layout.item_proxy_settings_layout, so each route names the layout in
 * exactly one place.
 */
package com.fennonia.candy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennonia.candy.R;

/**
 * Data-binding class for R.layout.item_proxy_settings_layout: an app's icon and name. The layout
 * declares no variables.
 */
public abstract class ItemProxySettingsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView proxySettingsLogo;

  @NonNull
  public final TextView proxySettingsName;

  protected ItemProxySettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView proxySettingsLogo, TextView proxySettingsName) {
    // _localFieldCount sizes the base class's table of observed fields; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.proxySettingsLogo = proxySettingsLogo;
    this.proxySettingsName = proxySettingsName;
  }

  @NonNull
  public static ItemProxySettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the returned binding's
    // root view is left unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProxySettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProxySettingsLayoutBinding>inflateInternal(inflater, R.layout.item_proxy_settings_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProxySettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProxySettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller must add the returned
    // root view itself.
    return ViewDataBinding.<ItemProxySettingsLayoutBinding>inflateInternal(inflater, R.layout.item_proxy_settings_layout, null, false, component);
  }

  public static ItemProxySettingsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProxySettingsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to have been inflated from item_proxy_settings_layout.
    return (ItemProxySettingsLayoutBinding)bind(component, view, R.layout.item_proxy_settings_layout);
  }
}

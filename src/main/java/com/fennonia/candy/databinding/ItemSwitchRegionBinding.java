/*
 * Abstract binding for the region list item. It holds iconImg, nameTv and selectIcon as public
 * final fields that the generated Impl subclass supplies. Instances come from the inflate
 * overloads or from bind. The overloads that take no component fill it in from
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms, which pass
 * R.layout.item_switch_region to ViewDataBinding.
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
 * Data-binding class for R.layout.item_switch_region: the server icon, its name and the selected
 * mark. The layout declares no variables.
 */
public abstract class ItemSwitchRegionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView selectIcon;

  protected ItemSwitchRegionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImg, TextView nameTv, ImageView selectIcon) {
    // The count sizes the base class's table of observed fields; ItemSwitchRegionBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImg = iconImg;
    this.nameTv = nameTv;
    this.selectIcon = selectIcon;
  }

  @NonNull
  public static ItemSwitchRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies the layout parameters, and the caller adds
    // the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSwitchRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSwitchRegionBinding>inflateInternal(inflater, R.layout.item_switch_region, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSwitchRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSwitchRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view has no parent and is not attached, so the caller must add the returned root view.
    return ViewDataBinding.<ItemSwitchRegionBinding>inflateInternal(inflater, R.layout.item_switch_region, null, false, component);
  }

  public static ItemSwitchRegionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSwitchRegionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view that was inflated from item_switch_region.
    return (ItemSwitchRegionBinding)bind(component, view, R.layout.item_switch_region);
  }
}

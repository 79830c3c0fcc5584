/*
 * Resolves Android data-binding objects for this package's four bound layouts. A layout resource
 * id is first translated into a small private number, then the root view's tag is checked against
 * the exact expected tag string before the matching binding class is built. Two static tables give
 * reverse lookups: tag string to layout resource id, and bindable-variable id to its name. Mappers
 * from library modules are listed as dependencies so that their layouts can also be resolved.
 */
package com.fennonia.candy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fennonia.candy.databinding.ActivityHomeBindingImpl;
import com.fennonia.candy.databinding.ItemFaqLayoutBindingImpl;
import com.fennonia.candy.databinding.ItemProxySettingsLayoutBindingImpl;
import com.fennonia.candy.databinding.ItemSwitchRegionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of these four.
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;

  private static final int LAYOUT_ITEMFAQLAYOUT = 2;

  private static final int LAYOUT_ITEMPROXYSETTINGSLAYOUT = 3;

  private static final int LAYOUT_ITEMSWITCHREGION = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennonia.candy.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennonia.candy.R.layout.item_faq_layout, LAYOUT_ITEMFAQLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennonia.candy.R.layout.item_proxy_settings_layout, LAYOUT_ITEMPROXYSETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennonia.candy.R.layout.item_switch_region, LAYOUT_ITEMSWITCHREGION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: item_faq_layout maps to 2 and reaches the second case; a layout outside the four,
    // such as activity_main, maps to 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root of a bound layout carries its tag, and a null tag throws instead of picking a
      // binding class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOME: {
          // Only this exact string is accepted; any other tag, such as another layout's, throws
          // IllegalArgumentException naming the tag received.
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAQLAYOUT: {
          if ("layout/item_faq_layout_0".equals(tag)) {
            return new ItemFaqLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_faq_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROXYSETTINGSLAYOUT: {
          if ("layout/item_proxy_settings_layout_0".equals(tag)) {
            return new ItemProxySettingsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_proxy_settings_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSWITCHREGION: {
          if ("layout/item_switch_region_0".equals(tag)) {
            return new ItemSwitchRegionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_switch_region is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty root array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; for all four layouts the method still returns null
      // after the check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // These library mappers are returned so that bindings for their own layouts can be resolved
    // alongside the four handled here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialised on first use, so each table is built only when
   * convertBrIdToString or getLayoutId first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bar");
      sKeys.put(2, "data");
      sKeys.put(3, "presenter");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      // Keys are the same tag strings that getDataBinder checks, each mapped back to its layout
      // resource id.
      sKeys.put("layout/activity_home_0", com.fennonia.candy.R.layout.activity_home);
      sKeys.put("layout/item_faq_layout_0", com.fennonia.candy.R.layout.item_faq_layout);
      sKeys.put("layout/item_proxy_settings_layout_0", com.fennonia.candy.R.layout.item_proxy_settings_layout);
      sKeys.put("layout/item_switch_region_0", com.fennonia.candy.R.layout.item_switch_region);
    }
  }
}

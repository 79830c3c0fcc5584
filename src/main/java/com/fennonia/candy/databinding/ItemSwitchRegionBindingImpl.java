/*
 * Concrete switch-region binding that resolves views and keeps a dirty mask. mapBindings walks the
 * root once. The RelativeLayout in slot 0 stays private here, and the icon, name and select views
 * go to the parent in slot order. With no expressions to evaluate, executeBindings only resets
 * mDirtyFlags.
 */
package com.fennonia.candy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennonia.candy.R;

/**
 * Binds item_switch_region. It has no variables and no binding expressions; SwitchRegionAdapter
 * sets the views itself.
 */
public class ItemSwitchRegionBindingImpl extends ItemSwitchRegionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These are slots 1 to 3 of the mapBindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.icon_img, 1);
        sViewsWithIds.put(R.id.name_tv, 2);
        sViewsWithIds.put(R.id.select_icon, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemSwitchRegionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 4 is the root plus the three IDs above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSwitchRegionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The inflater's layout tag is cleared so that setRootTag can store this binding on the
        // root for lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first rebind is requested only after all fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables: every ID is unknown here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set at start; invalidateAll narrows the mask to one bit and executeBindings
     * clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

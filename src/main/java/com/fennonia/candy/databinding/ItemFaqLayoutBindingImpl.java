/*
 * Generated binding that maps the FAQ item's views into the fields of the base binding and tracks
 * a single dirty mask. The constructor walks the root view once through mapBindings and passes the
 * three text views up in the order the base constructor expects. invalidateAll marks the mask and
 * requests a rebind, while executeBindings only clears it, so a rebind never changes any view.
 */
package com.fennonia.candy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennonia.candy.BR;
import com.fennonia.candy.R;

/**
 * Binds item_faq_layout. The layout has no binding expressions, so data is only stored and
 * FaqAdapter fills the text views itself.
 */
public class ItemFaqLayoutBindingImpl extends ItemFaqLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These numbers index the array that mapBindings returns: slots 1 to 3 hold these views,
        // and slot 0 holds the root LinearLayout.
        sViewsWithIds.put(R.id.faq_num, 1);
        sViewsWithIds.put(R.id.faq_title, 2);
        sViewsWithIds.put(R.id.content, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFaqLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the root plus the three mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFaqLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only BR.data is accepted; any other ID returns false, which tells the caller that
        // nothing was set.
        if (BR.data == variableId) {
            setData((com.fennonia.candy.binding.FaqData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fennonia.candy.binding.FaqData Data) {
        // The value is stored without touching mDirtyFlags or requesting a rebind, so setting new
        // data changes no view.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit starts set, so hasPendingBindings reports true from construction until
     * executeBindings clears the mask.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills in the filter-detail binding by locating the layout's views once and tracking changes in a
 * bit mask, mDirtyFlags. On each binding pass it copies a FilterInfo's name and description into
 * two text views. setFilterInfo and invalidateAll set bits under the object's lock and request a
 * rebind. executeBindings later takes and clears the mask under the same lock, and refreshes both
 * texts if either bit was set. setVariable is the untyped entry point that routes variable id 21
 * to setFilterInfo.
 */
package com.norroro.databinding.filterdetail;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.galdarix.healthywater.R;

public class ItemFilterDetailBindingImpl extends ItemFilterDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to their slots in the array that mapBindings fills. Slots 0 to 2 are
     * not listed, and the constructor reads them as the root card, nameText and descriptionText.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.left_14_guide, 3);
        sViewsWithIds.put(R.id.right_14_guide, 4);
        sViewsWithIds.put(R.id.change_period_text, 5);
        sViewsWithIds.put(R.id.period_text, 6);
    }

    // views
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;

    public ItemFilterDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the array size, the highest slot used (6) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemFilterDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable field is tracked. The slots follow the
        // parent's parameter order, so slot 5 becomes changePeriodText and slot 2 becomes
        // descriptionText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.support.constraint.Guideline) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.support.constraint.Guideline) bindings[4]
            );
        // Clears the tags on the views that carry bound expressions, including the root card,
        // before setRootTag stores this binding on root.
        this.descriptionText.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty so the first pass writes both texts even if setFilterInfo
        // is never called, in which case they receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending filterInfo bit. Bit 0x2 alone
                // still passes the 0x3 test in executeBindings, so the texts are refreshed anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is waiting, that is, between a setter or invalidateAll and
            // the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the generated variable id of filterInfo
        if (21 == variableId) {
            setFilterInfo((com.galdarix.healthywater.data.bean.FilterInfo) variable);
        }
        else {
            // Any other id is rejected and the binding is left unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilterInfo(@Nullable com.galdarix.healthywater.data.bean.FilterInfo FilterInfo) {
        this.mFilterInfo = FilterInfo;
        synchronized(this) {
            // ORs in bit 0x1 without clearing other bits, so several calls before a rebind merge
            // into one pass that reads the latest value.
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 21 are told of the change before the rebind is requested.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock means a setter that runs during the refresh sets
            // a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String filterInfoDescription = null;
        // Reading the field into a local once means both getters use the same object, even if
        // setFilterInfo replaces the field meanwhile.
        com.galdarix.healthywater.data.bean.FilterInfo filterInfo = mFilterInfo;
        java.lang.String filterInfoName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null FilterInfo both strings stay null and are still written below,
                // replacing the previous item's text.
                if (filterInfo != null) {
                    // read filterInfo.name
                    filterInfoName = filterInfo.getName();
                    // read filterInfo.description
                    filterInfoDescription = filterInfo.getDescription();
                }
        }
        // Example: after setFilterInfo alone dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so both
        // texts are written. With 0 no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, filterInfoDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, filterInfoName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterInfo
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Concrete binding for a form layout whose root is a ScrollView. The constructor maps 26 view
 * slots from the root, passes 24 of them positionally to ApplyActiveBinding and keeps the
 * ScrollView in slot 0 and the ConstraintLayout in slot 1 for itself. The only state is the dirty
 * flag. invalidateAll sets it to 0x1 and schedules a pass, and executeBindings clears it. No
 * setter or observed field ever sets it again.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

/**
 * Binding for a layout with no variables. It only holds view references, so a binding pass has
 * nothing to evaluate.
 */
public class ApplyActiveBindingImpl extends ApplyActiveBinding  {

    /**
     * There is no include table, so every slot is filled from the root, the tagged views or
     * sViewsWithIds. title_include in slot 2 therefore reaches the superclass as a plain View
     * rather than a nested binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are the ScrollView
        // and ConstraintLayout taken in the constructor, so id slots start at 2. Every slot must
        // stay unique and below the array size passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_include, 2);
        sViewsWithIds.put(R.id.title_active_text, 3);
        sViewsWithIds.put(R.id.name_layout, 4);
        sViewsWithIds.put(R.id.name_text, 5);
        sViewsWithIds.put(R.id.name_edit, 6);
        sViewsWithIds.put(R.id.gender_layout, 7);
        sViewsWithIds.put(R.id.gender_text, 8);
        sViewsWithIds.put(R.id.gender_value_text, 9);
        sViewsWithIds.put(R.id.phone_layout, 10);
        sViewsWithIds.put(R.id.phone_text, 11);
        sViewsWithIds.put(R.id.phone_edit, 12);
        sViewsWithIds.put(R.id.location_layout, 13);
        sViewsWithIds.put(R.id.location_text, 14);
        sViewsWithIds.put(R.id.location_edit, 15);
        sViewsWithIds.put(R.id.contact_name_layout, 16);
        sViewsWithIds.put(R.id.contact_name_text, 17);
        sViewsWithIds.put(R.id.contact_name_edit, 18);
        sViewsWithIds.put(R.id.contact_phone_layout, 19);
        sViewsWithIds.put(R.id.contact_phone_text, 20);
        sViewsWithIds.put(R.id.contact_phone_edit, 21);
        sViewsWithIds.put(R.id.remark_layout, 22);
        sViewsWithIds.put(R.id.remark_text, 23);
        sViewsWithIds.put(R.id.remark_edit, 24);
        sViewsWithIds.put(R.id.submit_button, 25);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    /**
     * Slot 1, kept only so its tag can be cleared as well.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout constraintLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ApplyActiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array size, covering slots 0 through 25. It must grow if a slot above 25 is
        // added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ApplyActiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields. Each cast is positional, so this argument order must match
        // the superclass constructor's parameter order exactly.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[24]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.Button) bindings[25]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            );
        // The cast from slot 0 needs the inflated layout's root to be a ScrollView, or
        // construction throws ClassCastException.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the tag the layout used to locate this view, so the tag is free for other use.
        this.scrollView.setTag(null);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // Runs last, once every field is assigned, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag, meaning the whole layout needs binding.
                mDirtyFlags = 0x1L;
        }
        // Asks the library to schedule executeBindings. hasPendingBindings reports the flag set
        // just above until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronizing on the same monitor as invalidateAll and executeBindings makes a write to
        // the long flag from another thread visible here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so nothing is observed and no field change can
        // reach here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so this only clears the flags. After the first pass,
        // hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

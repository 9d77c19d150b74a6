/*
 * Routes taps on the whole filter panel to the bound FunctionView. Every child view is looked up
 * by id, and the root gets a single PositionClickListener during the first full refresh.
 * onItemClick reads healthyDevice at tap time and calls performFunction on it when one is set.
 * Setting healthyDevice marks a dirty bit and requests a rebind, while the two string setters only
 * store their values. executeBindings touches no text and only attaches the listener on the
 * invalidateAll bit.
 */
package com.norroro.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.callback.PositionClickListener;

public class FilterHealthyBindingImpl extends FilterHealthyBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each child view is found by id into slots 1 to 5, with slot 0 the root, so no child
        // carries a binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.healthy_image, 1);
        sViewsWithIds.put(R.id.healthy_text, 2);
        sViewsWithIds.put(R.id.filter_percent_text, 3);
        sViewsWithIds.put(R.id.right_image, 4);
        sViewsWithIds.put(R.id.filter_recycler_view, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;

    public FilterHealthyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots are: 0 root, 1 healthy image, 2 healthy text, 3 percent text, 4 right
        // image and 5 recycler view, and the constructor casts each slot to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FilterHealthyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (RecyclerView) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root had a binding tag to clear, because the children were found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        rootClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that executeBindings acts on, so this is what attaches the
                // root listener.
                mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match the ones used with notifyPropertyChanged. 11 and 23 route to setters that
        // only store their strings, and any other id returns false.
        if (45 == variableId) {
            setHealthyDevice((FunctionView) variable);
        }
        else if (11 == variableId) {
            setHealthyText((String) variable);
        }
        else if (23 == variableId) {
            setFilterPercent((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHealthyDevice(@Nullable FunctionView HealthyDevice) {
        this.healthyDevice = HealthyDevice;
        synchronized(this) {
            // The dirty bit and the rebind make hasPendingBindings report true until the next
            // pass; the click path itself reads the field directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setHealthyText(@Nullable String HealthyText) {
        this.healthyText = HealthyText;
    }
    @Override
    public void setFilterPercent(@Nullable String FilterPercent) {
        this.filterPercent = FilterPercent;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under one lock keeps a setter that runs mid-pass from being
            // lost.
            mDirtyFlags = 0;
        }
        FunctionView healthyDevice = this.healthyDevice;
        // For example, after setHealthyDevice alone the flags are 0x1, and 0x1 & 0x8 is 0, so that
        // pass changes no view.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }
    // callback impls

    @Override
    public final void onItemClick(int position, android.view.View view) {


        // localize variables for thread safety
        // healthyDevice
        FunctionView healthyDevice = this.healthyDevice;
        // healthyDevice != null
        boolean healthyDeviceJavaLangObjectNull = false;



        healthyDeviceJavaLangObjectNull = (healthyDevice) != (null);
        // A tap while no healthyDevice is set does nothing.
        if (healthyDeviceJavaLangObjectNull) {


            healthyDevice.performFunction();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always reports no change.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): healthyDevice
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}

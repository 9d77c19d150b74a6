/*
 * Concrete binding for activity_house_project that pushes the FunctionView data into the included
 * title bar. mDirtyFlags tracks three bits: 1 for a change reported by the title bar, 2 for a new
 * data value, and 4 for a full invalidation. setData, invalidateAll and onFieldChange set bits and
 * schedule a rebind. executeBindings later reads and clears them under the lock, applies what the
 * bits require to the title bar, then runs the title bar's own pending bindings. The title bar is
 * kept in step for invalidation, pending checks and lifecycle owner.
 */
package com.norroro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.norroro.binding2.TitleBarBiBinding;

public class HouseProjectBindingImpl extends HouseProjectBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 2, 3 and 4 hold the count text, RecyclerView and bind button. Slot 1 is the included
     * title bar, registered through sIncludes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mRootView;

    public HouseProjectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HouseProjectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes must match the static tables: 4 is the button, 2 the count text, 3 the
        // RecyclerView and 1 the title bar. The count of 1 is the single local field, which
        // onFieldChange treats as the title bar.
        super(bindingComponent, root, 1, (Button)bindings[4], (TextView)bindings[2], (RecyclerView)bindings[3], (TitleBarBiBinding)bindings[1]);
        this.mRootView = (LinearLayout)bindings[0];
        this.mRootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        // Invalidating the child too makes a full refresh reach the included layout as well.
        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Own flags are clear here, so a pending rebind can only come from the title bar.
        return this.titleBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 58 is accepted, and it is routed to setData. Any other id returns false
        // and is ignored.
        if(58 == variableId) {
            this.setData((FunctionView)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setData(@Nullable FunctionView data) {
        this.data = data;
        synchronized(this) {
            // Bit 2 makes the next executeBindings hand the new value to the title bar without
            // rewriting its title.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the included title bar observing with the same lifecycle owner as this
        // binding.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            return this.onChangeTitleBar((TitleBarBiBinding)object, fieldId);
        default:
            return false;
        }
    }

    /**
     * Only fieldId 0 from the title bar sets bit 1; any other field change is reported as not
     * handled.
     */
    private boolean onChangeTitleBar(TitleBarBiBinding titleBar, int fieldId) {
        switch(fieldId) {
        case 0:
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        default:
            return false;
        }
    }

    protected void executeBindings() {
        FunctionView data = null;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        data = this.data;
        // Mask 6 covers bits 2 and 4. For example, flags 2 after setData give 6 & 2 = 2, so the
        // presenter is set, while flags 1 from a title bar change give 0 and skip this.
        if((6L & dirtyFlags) != 0L) {
            this.titleBar.setPresenter(data);
        }

        // The title text is written only on a full invalidation (bit 4), such as the first pass
        // after construction.
        if((dirtyFlags & 4L) != 0L) {
            this.titleBar.setTitle(this.getRoot().getResources().getString(R.string.select_all));
        }

        // Runs the title bar's own pending bindings after its presenter and title have been set
        // above.
        this.executeBindingsOn(this.titleBar);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_title_bar_bi"}, new int[]{1}, new int[]{R.layout.layout_title_bar_bi});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.project_count_text, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.bind_button, 4);
    }
}

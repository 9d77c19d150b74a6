/*
 * Connects the bind-device screen's title and device values to an included title bar binding.
 * sIncludes puts the layout_title_bar_bi binding in slot 1, sViewsWithIds puts the container in
 * slot 2, and the root LinearLayout takes slot 0. Setters and title bar change callbacks set bits
 * in mDirtyFlags and request a rebind. executeBindings takes the mask, passes the device as
 * presenter and the title to the title bar only when their bits are set, and then always runs the
 * title bar's own pending bindings.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;

public class BindDeviceBindingImpl extends BindDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 3 matches the three slots; setIncludes(0, ...) attaches the include to the root
        // view in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar_bi"},
            new int[] {1},
            new int[] {com.galdarix.healthywater.R.layout.layout_title_bar_bi});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_layout, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    public BindDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BindDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included title bar is observed as local field 0, and onFieldChange
        // sends its changes to onTitleBarChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (com.norroro.binding2.TitleBarBiBinding) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit that satisfies both masks in executeBindings; the
                // title bar is invalidated as well, so both bindings redo all their work.
                mDirtyFlags = 0x8L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the title bar counts too, so a caller waiting for no pending
        // bindings also waits for the included layout.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        // 48: id of the title variable
        case 48 :
            setTitle((String) variable);
        break;
        // 58: id of the device variable
        case 58 :
            setDevice((FunctionView) variable);
        break;
        default:
            variableSet = false;
            break;
    }
    return variableSet;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setDevice(@Nullable FunctionView device) {
        this.device = device;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title bar uses the same lifecycle owner as this binding.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChange((com.norroro.binding2.TitleBarBiBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleBarChange(com.norroro.binding2.TitleBarBiBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // 0: any property of the included binding changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String title = null;
        com.galdarix.healthywater.callback.FunctionView device = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        title = this.title;
        device = this.device;

        // 0xc combines the device bit 0x4 and the full-refresh bit 0x8; after setDevice alone the
        // mask is 0x4, so the presenter is set while the title branch (0x4 & 0xa = 0) is skipped.
        if ((dirtyFlags & 0xcL) != 0) {

            this.titleBar.setPresenter(device);
        }
        // 0xa combines the title bit 0x2 and the full-refresh bit 0x8; after invalidateAll (0x8)
        // both this branch and the presenter branch run.
        if ((dirtyFlags & 0xaL) != 0) {

            this.titleBar.setTitle(title);
        }
        // Runs whatever the mask holds, so the title bar's own pending changes, including the
        // values set just above, are applied in this same pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): title
        flag 2 (0x4L): device
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Binds the scan screen: the included title bar gets a title string and a presenter, and a button
 * gets a click listener that asks the scan view to perform a manual add. State flows through
 * mDirtyFlags. Setters and the title-bar change handler set bits; executeBindings takes and clears
 * them, applies the blocks whose bits are set, then runs the title bar's bindings. The title bar
 * keeps its own dirty state, so invalidateAll, hasPendingBindings and setLifecycleOwner forward to
 * it.
 */
package com.norroro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.callback.PositionClickListener;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.device.scan.ScanDeviceView;
import com.norroro.binding2.TitleBarBiBinding;

public class ScanDeviceBindingImpl extends ScanDeviceBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final ConstraintLayout mRootLayout;
    /**
     * Bits as the code uses them: 0x1 title bar change, 0x2 model, 0x4 scan view, 0x8 full
     * invalidation. The value -1 marks them all until the constructor runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // Eight slots in all; slot 0, the root, includes layout_title_bar_bi into slot 2.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_title_bar_bi"}, new int[]{2}, new int[]{R.layout.layout_title_bar_bi});
        sViewsWithIds = new SparseIntArray();
        // Slot 1, the button that gets the listener, is not in this table.
        sViewsWithIds.put(R.id.scan_container_layout, 4);
        sViewsWithIds.put(R.id.flashlight_layout, 3);
        sViewsWithIds.put(R.id.flashlight_text, 5);
        sViewsWithIds.put(R.id.flashlight_image, 6);
        sViewsWithIds.put(R.id.qr_prompt_text, 7);
    }

    public ScanDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ScanDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: the title bar, at local id 0. The views follow
        // the base constructor's order, not slot order.
        super(bindingComponent, root, 1
                , (ImageView) bindings[6], (LinearLayout) bindings[4]
                , (TextView) bindings[5]
                , (Button) bindings[1], (TextView) bindings[7]
                , (FrameLayout) bindings[3], (TitleBarBiBinding) bindings[2]);
        // Clears the tags of the button and the root after mapping; setRootTag then stores this
        // binding on the root.
        this.flashlightButton.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 drives the listener and the title, and the presenter mask 0xa also contains it,
            // so a full invalidation reruns all three.
            mDirtyFlags = 0x8L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 58 goes to setModel and 26 to setScanViewModel; any other id returns false.
        if (58 == variableId) {
            setModel((FunctionView) variable);
        } else if (26 == variableId) {
            setScanViewModel((ScanDeviceView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable FunctionView Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setScanViewModel(@Nullable ScanDeviceView ScanViewModel) {
        // The scan view is read only when the button is clicked, so this bit changes no view in
        // executeBindings.
        this.scanViewModel = ScanViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the title bar, is observed; it marks bit 0x1 when fieldId is 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((TitleBarBiBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleBar(TitleBarBiBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdarix.healthywater.callback.FunctionView model = this.model;
        com.galdarix.healthywater.ui.device.scan.ScanDeviceView scanViewModel = this.scanViewModel;

        // The listener and the resource title depend on no variable, so they are set only on full
        // invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.flashlightButton.setOnClickListener(mCallback1);
            titleBar.setTitle(getRoot().getResources().getString(R.string.photo_album));
        }
        // 0xa is the model bit 0x2 plus 0x8. For example, setModel after construction sets 0x2,
        // and 0x2 & 0xa = 0x2, so the presenter is passed again.
        if ((dirtyFlags & 0xaL) != 0) {
            titleBar.setPresenter(model);
        }
        // Runs the title bar's pending bindings after its title and presenter have been set in
        // this pass.
        executeBindingsOn(titleBar);
    }

    @Override
    public final void onItemClick(int viewId, android.view.View callbackArg_0) {
        boolean scanViewModelJavaLangObjectNull = false;
        com.galdarix.healthywater.ui.device.scan.ScanDeviceView scanViewModel = this.scanViewModel;
        scanViewModelJavaLangObjectNull = (scanViewModel) != (null);
        // If the scan view is null at click time, the click does nothing.
        if (scanViewModelJavaLangObjectNull) {

            scanViewModel.performManualAdd();
        }
    }
}

/*
 * Concrete binding for activity_pipe_line that turns the three status flags into the selected
 * state of their images and wires the more image to the function view. The constructor maps 19
 * slots and hands slots 2 to 18 to the base class. It keeps the root and the more image itself,
 * then marks everything dirty. Each status setter ORs its own bit into mDirtyFlags and requests a
 * rebind through markDirty. executeBindings takes and clears the mask, then updates only the
 * images whose own bit or the full-rebind bit 0x10 is set.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.callback.PositionClickListener;

/**
 * activity_pipe_line: the more image (tag binding_1) runs the function view; each status flag
 * selects its image.
 */
public class PipeLineBindingImpl extends PipeLineBinding implements PositionClickListener.ItemClickCallback {
    /**
     * This screen has no included layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1, the root and the more image, are found by tag rather than by id, so they
        // are not listed here.
        sViewsWithIds.put(R.id.back_image, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.status_layout, 4);
        sViewsWithIds.put(R.id.status_text, 5);
        sViewsWithIds.put(R.id.fault_text, 6);
        sViewsWithIds.put(R.id.out_tds_value_text, 7);
        sViewsWithIds.put(R.id.in_tds_value_text, 8);
        sViewsWithIds.put(R.id.device_date_value_text, 9);
        sViewsWithIds.put(R.id.sync_time_button, 10);
        sViewsWithIds.put(R.id.out_temp_seek_bar, 11);
        sViewsWithIds.put(R.id.temp_level_value_text, 12);
        sViewsWithIds.put(R.id.temp_minus_button, 13);
        sViewsWithIds.put(R.id.temp_plus_button, 14);
        sViewsWithIds.put(R.id.temp_value_text, 15);
        sViewsWithIds.put(R.id.uv_light_image, 16);
        sViewsWithIds.put(R.id.water_supply_image, 17);
        sViewsWithIds.put(R.id.child_lock_image, 18);
    }

    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final ImageView mMoreImage;
    @Nullable
    private final View.OnClickListener mMoreClickListener;
    /**
     * Starts with all bits set; invalidateAll in the constructor replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public PipeLineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 19 slots: 0 is the root, 1 the more image, and 2 to 18 the views listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private PipeLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means there are no observable fields, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (Button) bindings[10]
                , (SeekBar) bindings[11]
                , (TextView) bindings[12]
                , (Button) bindings[13]
                , (Button) bindings[14]
                , (TextView) bindings[15]
                , (ImageView) bindings[16]
                , (ImageView) bindings[17]
                , (ImageView) bindings[18]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mMoreImage = (ImageView) bindings[1];
        this.mMoreImage.setTag(null);
        setRootTag(root);
        // The one listener, with source id 1; it is installed on the more image only when the 0x10
        // bit is set.
        this.mMoreClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone stands for a full rebind, and each status mask in executeBindings
            // includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled, so values must go through the typed setters.
        return false;
    }

    @Override
    public void setFunctionView(@Nullable FunctionView functionView) {
        // Only stores the value, with no dirty bit or rebind, because no bound view reads it;
        // onItemClick reads it at tap time.
        this.functionView = functionView;
    }

    @Override
    public void setUvLightStatus(@Nullable Boolean uvLightStatus) {
        this.uvLightStatus = uvLightStatus;
        markDirty(0x2L);
    }

    @Override
    public void setWaterSupplyStatus(@Nullable Boolean waterSupplyStatus) {
        this.waterSupplyStatus = waterSupplyStatus;
        markDirty(0x4L);
    }

    @Override
    public void setChildLockStatus(@Nullable Boolean childLockStatus) {
        this.childLockStatus = childLockStatus;
        markDirty(0x8L);
    }

    /**
     * ORs the flag in under the lock, then requests the rebind after the lock is released.
     */
    private void markDirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared in one locked step, so a bit set during this pass waits for the
            // next one.
            mDirtyFlags = 0;
        }
        // 0x12 is 0x10 | 0x2, so the UV image is rebound on a full rebind or after
        // setUvLightStatus. safeUnbox turns null into false, so an unset flag leaves the image
        // unselected.
        if ((dirtyFlags & 0x12L) != 0) {
            this.uvLightImage.setSelected(safeUnbox(uvLightStatus));
        }
        // 0x14 is 0x10 | 0x4, which covers a full rebind or setWaterSupplyStatus.
        if ((dirtyFlags & 0x14L) != 0) {
            this.waterSupplyImage.setSelected(safeUnbox(waterSupplyStatus));
        }
        // 0x18 is 0x10 | 0x8, which covers a full rebind or setChildLockStatus.
        if ((dirtyFlags & 0x18L) != 0) {
            this.childLockImage.setSelected(safeUnbox(childLockStatus));
        }
        // The listener reads functionView at tap time, so it is set only on a full rebind and
        // needs no update when the function view changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mMoreImage.setOnClickListener(mMoreClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // sourceId is ignored because only one listener exists. The field is read once, so a
        // concurrent null cannot slip past the check.
        FunctionView functionView = this.functionView;
        if (functionView != null) {
            functionView.performFunction();
        }
    }
}

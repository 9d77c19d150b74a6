/*
 * Pushes the subtitle, checked state and segment name into the item_device_config views. Each
 * setter stores its value, ORs one bit into mDirtyFlags under the instance lock, notifies
 * observers and requests a rebind. executeBindings later takes and clears the bits in one locked
 * step and updates only the views whose inputs changed. invalidateAll sets a separate bit, 0x8,
 * that all three masks in executeBindings include, so the first pass after construction writes
 * every view. The constructor relies on the mapBindings array arriving in the slot order its casts
 * use.
 */
package com.norroro.databinding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.device.bean.Segment;

public class DeviceConfigBindingImpl extends DeviceConfigBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression; the space view lands in slot 4 of
        // the mapBindings array and becomes the divider field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.space_view, 4);
    }

    public DeviceConfigBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 5-slot array: slot 0 is the root layout, slots 1 to 3
        // are the bound views, and slot 4 is the space view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeviceConfigBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views, before setRootTag marks the
        // root with this binding.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.checkedImage.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped; 0x8 alone still matches
                // the masks 0xc, 0xa and 0x9 below, so every view is rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches the layout's variable ids. An unknown id returns false so the caller can tell
        // the value was not taken, and a value of the wrong type throws ClassCastException at the
        // cast.
        if (40 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (44 == variableId) {
            setChecked((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setSegment((Segment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change before the rebind is scheduled.
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setChecked(@Nullable Boolean checked) {
        this.checked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setSegment(@Nullable Segment segment) {
        this.segment = segment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter running during this pass sets
            // fresh bits and schedules another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subtitle = this.subtitle;
        java.lang.String segmentName = null;
        java.lang.Boolean checked = this.checked;
        com.galdarix.healthywater.device.bean.Segment segment = this.segment;
        boolean checkedBoolean = false;

        // The 0xc mask is a segment change (0x4) or a full invalidate (0x8). A null segment leaves
        // segmentName null, so the name text is set to null.
        if ((dirtyFlags & 0xcL) != 0) {
                if (segment != null) {
                    // read segment.name
                    segmentName = segment.getName();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // read ViewDataBinding.safeUnbox(checked)
                checkedBoolean = ViewDataBinding.safeUnbox(checked);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, segmentName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            com.norroro.archs.adapter.BindingAdapters.setCheckedImage(this.checkedImage, checkedBoolean);
        }
        // The 0x9 mask is a subtitle change or a full invalidate. For example, setSubtitle after
        // the first pass leaves dirtyFlags at 0x1, so only this branch runs and the name and image
        // are left alone.
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subtitle
        flag 1 (0x2L): checked
        flag 2 (0x4L): segment
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Writes a fault message's device name and creation time into two text views of the
 * fragment_message_fault layout. The constructor maps sixteen view slots, passes fifteen of them
 * to the FragmentMessageFaultBinding constructor, keeps slot 0 as the root and schedules a first
 * pass. setMessageInfo raises bit 0x1 and invalidateAll raises bit 0x2, and each asks for a
 * rebind. executeBindings later swaps the bits out under the lock and refreshes both views
 * whenever either bit was set.
 */
package com.norroro.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

public class MessageFaultDetailBinding extends FragmentMessageFaultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewIds = new android.util.SparseIntArray();
    static {
        // Id-mapped views take slots 3 to 15. Slot 0 is the root, and slots 1 and 2 are the bound
        // views, tvDeviceName and tvTime, which have no entry here.
        sViewIds.put(R.id.glLeft32, 3);
        sViewIds.put(R.id.glRight32, 4);
        sViewIds.put(R.id.tvHonorific, 5);
        sViewIds.put(R.id.tvDevice, 6);
        sViewIds.put(R.id.tvLevel, 7);
        sViewIds.put(R.id.tvCause, 8);
        sViewIds.put(R.id.tvCauseDesc, 9);
        sViewIds.put(R.id.tvDisposition, 10);
        sViewIds.put(R.id.tvHelper, 11);
        sViewIds.put(R.id.viewLine, 12);
        sViewIds.put(R.id.tvPhone, 13);
        sViewIds.put(R.id.tvSupportTeam, 14);
        sViewIds.put(R.id.btnService, 15);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // dirty flags, see the flag mapping below
    private long mDirtyFlags = -1L;

    public MessageFaultDetailBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length, covering slots 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewIds));
    }
    private MessageFaultDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass parameters exactly. For instance
        // bindings[15] becomes btnService and bindings[1] becomes tvDeviceName, so reordering the
        // sViewIds slots requires the same change here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.support.constraint.Guideline) bindings[3]
            , (android.support.constraint.Guideline) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[12]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the root and the two text views that executeBindings writes have their tags
        // cleared. The other views come from ids, not binding tags.
        this.tvDeviceName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so that even a binding that never gets a message fills its two views once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any earlier bits are overwritten with 0x2, which still passes the 0x3 mask test
                // in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A fresh instance starts at -1, every bit set, so it reports pending work until its
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 17 is the only variable this binding accepts. Other ids give false, and a
        // non-MessageInfo value throws in the cast.
        if (17 == variableId) {
            setMessageInfo((com.galdarix.healthywater.data.bean.MessageInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageInfo(@Nullable com.galdarix.healthywater.data.bean.MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
        synchronized(this) {
            // Set with OR so that an invalidateAll bit already waiting is not dropped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields exist, because the constructor passed 0, so no id can reach a
        // case here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step. A setter that runs after this
            // point marks new work for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageInfoDeviceName = null;
        java.lang.String messageInfoCreateTime = null;
        com.galdarix.healthywater.data.bean.MessageInfo messageInfo = this.messageInfo;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null message leaves both strings null, so both views are cleared. For example,
                // setMessageInfo(null) sets 0x1, 0x1 & 0x3 = 1, and the null strings are written.
                if (messageInfo != null) {
                    // read messageInfo.deviceName
                    messageInfoDeviceName = messageInfo.getDeviceName();
                    // read messageInfo.createTime
                    messageInfoCreateTime = messageInfo.getCreateTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, messageInfoDeviceName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, messageInfoCreateTime);
        }
    }

    /* flag mapping
        flag 0 (0x1L): messageInfo
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Puts a MessageInfo's content, createTime and title into three text views, on top of
 * FragmentMessageActiveBinding. The constructor maps the root's views into an array, passes them
 * to the superclass and schedules a first binding. setMessageInfo sets dirty bit 0x1 and
 * invalidateAll sets bit 0x2, and both request a rebind. executeBindings takes and clears the bits
 * under the lock, and when either bit is set it writes the strings, or null when no message is
 * set.
 */
package com.norroro.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

public class MessageDetailBinding extends FragmentMessageActiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewIds = new android.util.SparseIntArray();
    static {
        // The ids fill slots 4 to 8 of the 9-slot binding array. Slot 0 is the root layout, and
        // slots 1 to 3 hold the three bound views, which have no entry here.
        sViewIds.put(R.id.glLeft32, 4);
        sViewIds.put(R.id.glRight32, 5);
        sViewIds.put(R.id.viewLine, 6);
        sViewIds.put(R.id.activity_text, 7);
        sViewIds.put(R.id.support_team_text, 8);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // dirty flags, see the flag mapping below
    private long mDirtyFlags = -1L;

    public MessageDetailBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size, one past the highest slot (8) used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewIds));
    }
    private MessageDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.support.constraint.Guideline) bindings[4]
            , (android.support.constraint.Guideline) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            );
        // Clears the tags on the bound views and the root, then stores this binding on root so
        // later lookups on that view return it.
        this.timeText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 on its own is enough, because executeBindings tests
                // both bits with the mask 0x3.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17 is handled. Any other id returns false, so the caller can tell this
        // binding has no such variable, and a value of the wrong type fails in the cast.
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
            // ORed so that a pending 0x2 from invalidateAll is kept until executeBindings takes
            // both bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so nothing is observed and this never reports a
        // change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock means a setMessageInfo during binding sets a fresh bit and
            // requests another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageInfoTitle = null;
        java.lang.String messageInfoCreateTime = null;
        java.lang.String messageInfoContent = null;
        com.galdarix.healthywater.data.bean.MessageInfo messageInfo = this.messageInfo;

        if ((dirtyFlags & 0x3L) != 0) {



                // After the constructor only 0x2 is set, and 0x2 & 0x3 = 2, so the views are still
                // written, with null text while no message exists.
                if (messageInfo != null) {
                    // read messageInfo.title
                    messageInfoTitle = messageInfo.getTitle();
                    // read messageInfo.createTime
                    messageInfoCreateTime = messageInfo.getCreateTime();
                    // read messageInfo.content
                    messageInfoContent = messageInfo.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, messageInfoContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, messageInfoCreateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, messageInfoTitle);
        }
    }

    /* flag mapping
        flag 0 (0x1L): messageInfo
        flag 1 (0x2L): null
    flag mapping end*/
}

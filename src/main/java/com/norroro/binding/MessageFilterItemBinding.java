/*
 * Binds one message's content and creation time into the tvContent and tvTime views of the
 * fragment_message_filter layout. The constructor maps nine slots, passes eight views to the
 * FragmentMessageFilterBinding constructor, keeps the root and requests a first pass.
 * setMessageInfo and invalidateAll each raise a dirty bit (0x1 and 0x2) and call requestRebind.
 * executeBindings copies and clears the bits under the lock, then sets both texts if either bit
 * was raised.
 */
package com.norroro.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

public class MessageFilterItemBinding extends FragmentMessageFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewIds = new android.util.SparseIntArray();
    static {
        // Slots 3 to 8 come from view ids. Slot 0 is the root, and slots 1 and 2, tvContent and
        // tvTime, are the bound views with no id entry.
        sViewIds.put(R.id.glLeft32, 3);
        sViewIds.put(R.id.glRight32, 4);
        sViewIds.put(R.id.tvHonorific, 5);
        sViewIds.put(R.id.tvSupport, 6);
        sViewIds.put(R.id.tvSupportTeam, 7);
        sViewIds.put(R.id.btnService, 8);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // dirty flags, see the flag mapping below
    private long mDirtyFlags = -1L;

    public MessageFilterItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 covers slots 0 to 8. A new id mapped to a higher slot would also need this size
        // raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewIds));
    }
    private MessageFilterItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The position of each cast decides which field it fills. Here bindings[1] feeds tvContent
        // and bindings[2] feeds tvTime, the two views executeBindings writes.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.support.constraint.Guideline) bindings[3]
            , (android.support.constraint.Guideline) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvContent.setTag(null);
        // Registering on root and then calling invalidateAll makes sure that a freshly built item
        // writes its texts once, even before a message is set.
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone stands for a full refresh. Clearing any 0x1 here is harmless, because
                // the mask 0x3 in executeBindings covers both.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since mDirtyFlags starts at -1, until the first
            // executeBindings zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 17 maps to a variable here. Other ids return false and change nothing.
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
            // ORing keeps a 0x2 from invalidateAll that is already waiting.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields passed up, no field is tracked, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a setMessageInfo that lands mid-pass
            // leaves its bit for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageInfoContent = null;
        java.lang.String messageInfoCreateTime = null;
        com.galdarix.healthywater.data.bean.MessageInfo messageInfo = this.messageInfo;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no message both strings stay null and the two texts are cleared. With a
                // message, both getters are read on each pass that has 0x1 or 0x2 set.
                if (messageInfo != null) {
                    // read messageInfo.content
                    messageInfoContent = messageInfo.getContent();
                    // read messageInfo.createTime
                    messageInfoCreateTime = messageInfo.getCreateTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, messageInfoContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, messageInfoCreateTime);
        }
    }

    /* flag mapping
        flag 0 (0x1L): messageInfo
        flag 1 (0x2L): null
    flag mapping end*/
}

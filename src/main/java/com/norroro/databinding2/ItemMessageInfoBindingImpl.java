/*
 * Implements the message row binding. The constructor maps the inflated hierarchy into an 11-slot
 * array, hands ten of those views to the base class and keeps the root SwipeItemLayout itself.
 * Changes are tracked in mDirtyFlags, a bit set guarded by synchronizing on this. setMessageInfo
 * and invalidateAll set bits and request a rebind; executeBindings later reads and clears the
 * bits, takes the fields off the MessageInfo and pushes them into the text, icon and unread-dot
 * views. Only the messageInfo variable is tracked, and no observable fields are registered.
 */
package com.norroro.databinding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.bean.MessageInfo;

public class ItemMessageInfoBindingImpl extends ItemMessageInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get their slots here, 6 to 10, after the
        // root at 0 and the expression-bound views at 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main, 6);
        sViewsWithIds.put(R.id.time_image, 7);
        sViewsWithIds.put(R.id.right_image, 8);
        sViewsWithIds.put(R.id.desc_text, 9);
        sViewsWithIds.put(R.id.delete_button, 10);
    }
    // views
    @NonNull
    private final com.galdarix.healthywater.widget.SwipeItemLayout swipeLayout;

    public ItemMessageInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the root, five expression-bound views and five id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemMessageInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because no observable objects are watched. Each index must match the
        // slot mapBindings filled; for example, slot 1 is the unread dot and slot 10 the delete
        // button.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );

        // The layout's binding tags were needed only to locate views in mapBindings, so clearing
        // them leaves each view's tag free.
        this.contentText.setTag(null);
        this.swipeLayout = (com.galdarix.healthywater.widget.SwipeItemLayout) bindings[0];
        this.swipeLayout.setTag(null);
        this.iconImage.setTag(null);
        this.unreadDot.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        // initialize
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and falls inside the 0x3 mask checked in
                // executeBindings, so the next pass rewrites every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones starting value before the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the id this class pairs with messageInfo, the same id passed to
        // notifyPropertyChanged. Any other id returns false so the caller knows this layout has no
        // such variable, and a non-MessageInfo value under 17 fails the cast.
        if (17 == variableId) {
            setMessageInfo((com.galdarix.healthywater.data.bean.MessageInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageInfo(@Nullable MessageInfo messageInfo) {
        // The field is written before the bit is set and the rebind requested, so the scheduled
        // pass reads the new message.
        this.messageInfo = messageInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass leaves
            // a fresh bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdarix.healthywater.data.bean.MessageInfo messageInfo = this.messageInfo;
        java.lang.String messageInfoContent = null;
        java.lang.String messageInfoTitle = null;
        java.lang.String messageInfoCreateTime = null;
        int colorValue = 0;
        boolean messageInfoStatusInt0Integer = false;
        int messageInfoStatus = 0;
        int messageInfoImage = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null message, every string stays null and status and image stay 0. The
                // texts are cleared, the icon gets a drawable from color 0, and the dot receives
                // true because status 0 equals 0.
                if (messageInfo != null) {
                    // read messageInfo.content
                    messageInfoContent = messageInfo.getContent();
                    // read messageInfo.status
                    messageInfoStatus = messageInfo.getStatus();
                    // read messageInfo.image
                    messageInfoImage = messageInfo.getImage();
                    // read messageInfo.createTime
                    messageInfoCreateTime = messageInfo.getCreateTime();
                    // read messageInfo.title
                    messageInfoTitle = messageInfo.getTitle();
                }


                // read messageInfo.status == 0
                messageInfoStatusInt0Integer = (messageInfoStatus) == (0);
                // read Converters.convertColorToDrawable(messageInfo.image)
                colorValue = messageInfoImage;
        }
        // Either bit passes the mask. After setMessageInfo only 0x1 is set, and 0x1 & 0x3 is
        // nonzero, so all five views are rewritten together with no per-field tracking.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, messageInfoContent);
            // The int from getImage is treated as a color: Converters.convertColorToDrawable wraps
            // it in a ColorDrawable before it is set on iconImage.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, android.databinding.adapters.Converters.convertColorToDrawable(colorValue));
            // Status 0 passes true to setVisible; any other status, such as 1, passes false.
            com.norroro.archs.adapter.BindingAdapters.setVisible(this.unreadDot, messageInfoStatusInt0Integer);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, messageInfoTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, messageInfoCreateTime);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageInfo
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing observable is registered, so no field change ever triggers
        // a rebind.
        return false;
    }
}

/*
 * Binds the message list layout, whose root view is the refresh layout. Bits in mDirtyFlags record
 * what changed: 0x1 marks a title bar notification, 0x2 a new message and 0x4 a full invalidation.
 * setMessage and the observer callbacks only set bits and request a rebind. executeBindings then
 * takes and clears the bits, hands the message to the title bar as its presenter, sets the
 * dot-more icon on a full invalidation, and runs the title bar's pending bindings last.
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
import android.widget.LinearLayout;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norroro.binding2.TitleBarImgBinding;

public class ActivityMessageListBindingImpl extends ActivityMessageListBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are four binding slots. Slot 0 is the SmartRefreshLayout, and slot 1 is the
        // LinearLayout inside it that holds the layout_title_bar_img include. The include's
        // binding goes into slot 2, and slot 3 is recycler_view, found by its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"layout_title_bar_img"},
            new int[] {2},
            new int[] {R.layout.layout_title_bar_img});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    @NonNull
    private final LinearLayout mRootLayout;
    
    /**
     * The value -1 sets every bit until invalidateAll in the constructor replaces it with 0x4.
     */
    private long mDirtyFlags = -1;
    
    public ActivityMessageListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMessageListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (SmartRefreshLayout) bindings[0]
            , (TitleBarImgBinding) bindings[2]
            );
        this.mRootLayout = (LinearLayout) bindings[1];
        this.mRootLayout.setTag(null);
        // The refresh layout is the root view in slot 0, so its tag is cleared along with the
        // inner LinearLayout's before setRootTag marks root as belonging to this binding.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // A full invalidation also resets the included title bar, so both bindings redraw
        // together.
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
        // Pending bindings in the nested title bar also count, so this can return true while
        // mDirtyFlags is 0.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 58, the id that setMessage notifies, is accepted. Other ids return false
            // without side effects.
            if (58 == variableId) {
                setMessage((FunctionView) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable FunctionView Message) {
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is forwarded so that the included title bar observes the same owner
        // as this binding.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChanged((TitleBarImgBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleBarChanged(TitleBarImgBinding TitleBar0, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Only field id 0 from the title bar is handled, and it sets bit 0x1.
                        // Other ids return false and leave the flags unchanged.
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
        synchronized(this) {
            // The snapshot and reset happen together under the lock, so flags set by another
            // thread mid-pass survive into the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FunctionView message = this.message;
        // The presenter is refreshed on a new message or on a full invalidation. A title bar
        // notification alone (0x1) skips this and only reaches executeBindingsOn.
        if ((dirtyFlags & 0x6L) != 0) {
            titleBar.setPresenter(message);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The icon depends on no variable, so it is set only when everything is invalidated,
            // which includes the first pass.
            titleBar.setIcon(getDrawableFromResource(getRoot(), R.drawable.icon_dot_more));
        }
        executeBindingsOn(titleBar);
    }
}

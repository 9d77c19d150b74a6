/*
 * Mirrors title, detail and an optional arrow into the row's views, and routes taps on the whole
 * row to the bound FunctionView. Setters store a value, set one bit in mDirtyFlags, notify
 * listeners and request a rebind. executeBindings takes and clears the bits under the lock and
 * refreshes only the views whose bits are set, with the invalidateAll bit covering all of them.
 * The click path is separate: the root's PositionClickListener is built with this binding as its
 * ItemClickCallback, and onItemClick reads deviceInfo at tap time.
 */
package com.norroro.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.callback.PositionClickListener;

public class DeviceInfoBindingImpl extends DeviceInfoBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;

    public DeviceInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: 0 is the root layout, 1 is detailView, 2 is arrowView and 3 is
        // titleView, all found by tag since no id table is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.arrowView.setTag(null);
        this.detailView.setTag(null);
        setRootTag(root);
        // listeners
        rootClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone makes every branch in executeBindings run, including the one that
                // attaches the click listener.
                mDirtyFlags = 0x10L;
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
        // Each id matches the one its setter passes to notifyPropertyChanged. Any other id returns
        // false, and a value of the wrong type makes the cast throw.
        if (58 == variableId) {
            setDeviceInfo((FunctionView) variable);
        }
        else if (32 == variableId) {
            setTitle((String) variable);
        }
        else if (37 == variableId) {
            setDetail((String) variable);
        }
        else if (52 == variableId) {
            setShowArrow((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfo(@Nullable FunctionView DeviceInfo) {
        this.deviceInfo = DeviceInfo;
        synchronized(this) {
            // No view-refresh mask in executeBindings includes 0x1, because deviceInfo is read at
            // click time instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setDetail(@Nullable String Detail) {
        this.detail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setShowArrow(@Nullable Boolean ShowArrow) {
        this.showArrow = ShowArrow;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together under the lock means a setter that runs
            // during the pass flags work for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FunctionView deviceInfo = this.deviceInfo;
        java.lang.String title = this.title;
        java.lang.String detail = this.detail;
        java.lang.Boolean showArrow = this.showArrow;
        android.graphics.drawable.Drawable arrowViewAndroidDrawableIconArrowGray = null;
        boolean showArrowBoolean = false;

        // 0x18 is showArrow or invalidateAll, so the arrow is recomputed on a full refresh even if
        // showArrow was never set.
        if ((dirtyFlags & 0x18L) != 0) {

            // safeUnbox turns a null showArrow into false, so an unset value leaves the arrow
            // image cleared.
            showArrowBoolean = android.databinding.ViewDataBinding.safeUnbox(showArrow);
            if((dirtyFlags & 0x18L) != 0) {
                if(showArrowBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // the arrow is only shown when showArrow is true, otherwise the image is cleared
            if(showArrowBoolean) {
                    // The drawable is looked up from resources on every pass that reaches this
                    // line, rather than being cached.
                    arrowViewAndroidDrawableIconArrowGray = getDrawableFromResource(this.arrowView, R.drawable.icon_arrow_gray);
            }
        }
        // For example, setTitle alone gives flags 0x2. 0x2 & 0x12 is non-zero, so titleView
        // updates, while 0x2 & 0x14 and 0x2 & 0x18 are 0, so detail and arrow are untouched.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // The listener is attached only on a full refresh; after the constructor's invalidateAll
        // it stays in place, and later setters leave it alone.
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.arrowView, arrowViewAndroidDrawableIconArrowGray);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.detailView, detail);
        }
    }
    // callback impls

    @Override
    public final void onItemClick(int position, android.view.View view) {


        // localize variables for thread safety
        // deviceInfo
        FunctionView deviceInfo = this.deviceInfo;
        // deviceInfo != null
        boolean deviceInfoJavaLangObjectNull = false;



        // A tap before deviceInfo is set, or after it is set to null, does nothing.
        deviceInfoJavaLangObjectNull = (deviceInfo) != (null);
        if (deviceInfoJavaLangObjectNull) {


            deviceInfo.performFunction();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this binding only changes through its setters.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceInfo
        flag 1 (0x2L): title
        flag 2 (0x4L): detail
        flag 3 (0x8L): showArrow
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): showArrow is false
        flag 6 (0x40L): showArrow is true
    flag mapping end*/
}

/*
 * Makes two image views in a LinearLayout call into the order view model when tapped. Each image
 * gets its own PositionClickListener, built with id 1 or 2 and this binding as the callback.
 * Clicks arrive at onItemClick, which switches on the id to choose the view-model method. The
 * listeners are attached in executeBindings only on full invalidation. The view model is read at
 * click time, so a new view model redirects later clicks without any change to the views.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.galdarix.healthywater.ui.callback.PositionClickListener;
import com.galdarix.healthywater.ui.order.OrderManageViewModel;
import com.norroro.archs.widget.PreImageView;

/**
 * Binds two preview images whose clicks reach the view model through PositionClickListener callbacks.
 */
public class OrderManageBindingImpl extends OrderManageBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final PreImageView mboundView1;
    @NonNull
    private final PreImageView mboundView2;
    /**
     * Bit 0x1 marks a view-model change and 0x2 marks full invalidation; -1 sets both until the
     * constructor runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // No includes and no id lookups; the three slots are the root and the two images.
        sViewsWithIds = null;
    }

    public OrderManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OrderManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mboundView1 = (PreImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (PreImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        // mCallback2 above carries id 2 and this one carries id 1. executeBindings attaches them
        // by id, not by field name.
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the bit that attaches the listeners. For example, setViewModel after
            // construction sets 0x1, and 0x1 & 0x2 = 0, so the listeners are not attached again.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 5 goes to setViewModel; any other id returns false.
        if (5 == variableId) {
            setViewModel((OrderManageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OrderManageViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        com.galdarix.healthywater.ui.order.OrderManageViewModel viewModel = this.viewModel;

        // The listeners never change, so they are set only when the full-invalidation bit is
        // present.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }

    // Callback id 1 belongs to the first image, id 2 to the second.
    @Override
    public final void onItemClick(int viewId, android.view.View callbackArg_0) {
        // If the view model is null at click time, either case does nothing; any id other than 1
        // or 2 is ignored.
        switch (viewId) {
            case 1:
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                OrderManageViewModel viewModel = null;


                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {


                    viewModel.onFirstImageClick();
                }

                break;
            case 2:
                // viewModel != null
                boolean viewModelJavaLangObjectNull_1 = false;
                // viewModel
                OrderManageViewModel viewModel_1 = null;


                viewModel_1 = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull_1 = (viewModel_1) != (null);


                if (viewModelJavaLangObjectNull_1) {


                    viewModel_1.onSecondImageClick();
                }

                break;
        }
    }
}

/*
 * Each button's PositionClickListener is created once in the constructor with a fixed position and
 * attached in executeBindings only on a full refresh. On a click, onItemClick reads the current
 * viewModel field and calls the IFavorView method chosen by that position, so a view model set
 * later takes effect without rewiring any listener.
 */
package com.norroro.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galdarix.healthywater.R;

/**
 * Binds a IFavorView to fragment_favor and routes the four button clicks through onItemClick.
 * Dirty bits: 0x1 viewModel, 0x2 full refresh. The view model itself is not observed.
 */
public class FragmentFavorBindingImpl extends FragmentFavorBinding implements com.galdarix.healthywater.ui.callback.PositionClickListener.ItemClickCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three views without binding expressions take slots 5 to 7; slots 0 to 4 are the root and
        // the four buttons whose tags are cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smart_refresh_layout, 5);
        sViewsWithIds.put(R.id.banner_view, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentFavorBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 8 slots, indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentFavorBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Local field count 0: nothing is registered, so onFieldChange never gets a change to
        // handle.
        super(bindingComponent, root, 0
            , (com.lany.banner.BannerView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.topButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.deleteButton.setTag(null);
        this.editButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 3);
        // Each listener carries the position that onItemClick switches on: 1 topButton, 2
        // editButton, 3 cancelButton, 4 deleteButton, as executeBindings pairs them.
        mCallback4 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 4);
        mCallback1 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 1);
        mCallback2 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 2);
        // Sets the full-refresh bit so the first executeBindings attaches the four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests.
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
        // Only id 2 (viewModel) belongs to this layout; any other id returns false.
        if (2 == variableId) {
            setViewModel((com.galdarix.healthywater.ui.favor.IFavorView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galdarix.healthywater.ui.favor.IFavorView viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings, so the pass this requests changes no view;
            // the new value still takes effect because onItemClick reads the field on each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
        synchronized(this) {
            // Taking and clearing under the lock keeps a bit set during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdarix.healthywater.ui.favor.IFavorView viewModel = this.viewModel;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // The listeners are final, so attaching them once on a full refresh is enough; a later
            // pass with only 0x1 set skips this block.
            this.topButton.setOnClickListener(mCallback1);
            this.cancelButton.setOnClickListener(mCallback3);
            this.deleteButton.setOnClickListener(mCallback4);
            this.editButton.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, android.view.View sourceView) {
        // Positions other than 1 to 4 match no case and do nothing.
        boolean viewModelNotNull = false;
        com.galdarix.healthywater.ui.favor.IFavorView viewModel = null;
    switch(position) {
        case 1 : {
            // localize variables for thread safety
            viewModel = this.viewModel;
            // viewModel != null
            viewModelNotNull = (viewModel) != (null);



            // With no view model set, the click is dropped without error.
            if (viewModelNotNull) {

                viewModel.launchWaterTop();
            }
            break;
        }
        case 2 : {
            // localize variables for thread safety
            viewModel = this.viewModel;
            // viewModel != null
            viewModelNotNull = (viewModel) != (null);



            if (viewModelNotNull) {

                // Example: a tap on editButton reaches here with position 2 and calls
                // launchHoserCustom.
                viewModel.launchHoserCustom();
            }
            break;
        }
        case 3 : {
            // localize variables for thread safety
            viewModel = this.viewModel;
            // viewModel != null
            viewModelNotNull = (viewModel) != (null);



            if (viewModelNotNull) {

                viewModel.launchWaterCase();
            }
            break;
        }
        case 4 : {
            // localize variables for thread safety
            viewModel = this.viewModel;
            // viewModel != null
            viewModelNotNull = (viewModel) != (null);



            if (viewModelNotNull) {

                // Reading this.viewModel into a local once per click keeps the null check and the
                // call on the same object.
                viewModel.launchWaterMall();
            }
            break;
        }
    }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

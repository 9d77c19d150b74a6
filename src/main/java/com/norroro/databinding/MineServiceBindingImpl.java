/*
 * Binds a screen with an included title bar, a text, a RecyclerView and a refresh layout to a view
 * model and a FunctionView presenter. Setters and observable-change handlers OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits and reads the view
 * model's hasOrder flag to drive the text and the list. It also passes a title and the presenter
 * into the title bar binding, then runs that binding. The title bar keeps its own dirty state, so
 * invalidateAll, hasPendingBindings and setLifecycleOwner all forward to it.
 */
package com.norroro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.service.MineServiceViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norroro.binding2.TitleBarBiBinding;

public class MineServiceBindingImpl extends ActivityMineServiceBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * Bits as the code uses them: 0x1 title bar change, 0x2 hasOrder observable, 0x4 view model,
     * 0x8 message, 0x10 full invalidation. The value -1 marks them all until the constructor runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // Five slots in all; slot 0, the root, includes the title bar layout into slot 3.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_title_bar_bi"}, new int[]{3}, new int[]{R.layout.layout_title_bar_bi});
        sViewsWithIds = new SparseIntArray();
        // Only the refresh layout is listed by id, in slot 4; the text and the list, in slots 1
        // and 2, are not in this table.
        sViewsWithIds.put(R.id.smart_refresh_layout, 4);
    }

    public MineServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MineServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching ids 0 to 2 in onFieldChange.
        // The views follow the base constructor's order, not slot order.
        super(bindingComponent, root, 3
                , (TextView) bindings[1], (RecyclerView) bindings[2]
                , (SmartRefreshLayout) bindings[4]
                , (TitleBarBiBinding) bindings[3]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x10, yet executeBindings tests masks 0x16 and 0x18, which both contain
            // it. For example, 0x10 & 0x16 = 0x10, which is nonzero, so a full invalidation reruns
            // every block.
            mDirtyFlags = 0x10L;
        }
        // The title bar is a nested binding with its own flags, so it has to be invalidated on its
        // own.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 24 and 58 go to the two setters; any other id changes nothing and returns false.
        if (24 == variableId) {
            setViewModel((MineServiceViewModel) variable);
        } else if (58 == variableId) {
            setMessage((FunctionView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineServiceViewModel ViewModel) {
        // Makes the view model observed field 2, so its property changes come back through
        // onFieldChange case 2 and set bit 0x4.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners on this binding that id 24 changed, then schedules a rebind rather than
        // running it here.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setMessage(@Nullable FunctionView message) {
        this.message = message;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId says which registered observable changed. Each handler marks a bit only for
        // fieldId 0 and returns false for any other fieldId.
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((TitleBarBiBinding) object, fieldId);
            case 1:
                return onChangeObservableFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModel((MineServiceViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleBar(TitleBarBiBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeObservableFlag(ObservableBoolean ObservableFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(MineServiceViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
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
        boolean viewModelHasOrderGet = false;
        android.databinding.ObservableBoolean viewModelHasOrder = null;
        MineServiceViewModel viewModel = this.viewModel;
        FunctionView message = this.message;

        // 0x16 covers the hasOrder observable (0x2), the view model (0x4) and full invalidation
        // (0x10). For example, a new view model sets 0x4, and 0x4 & 0x16 = 0x4, so hasOrder is
        // read again.
        if ((dirtyFlags & 0x16L) != 0) {


                if (viewModel != null) {
                    // read ViewModel.hasOrder
                    viewModelHasOrder = viewModel.getHasOrder();
                }
                // Points observed field 1 at the current view model's hasOrder observable, so its
                // later changes come in through onChangeObservableFlag as bit 0x2.
                updateRegistration(1, viewModelHasOrder);


            // With a null view model or a null observable, viewModelHasOrderGet stays false.
            if (viewModelHasOrder != null) {
                // read ViewModel.hasOrder.get()
                viewModelHasOrderGet = viewModelHasOrder.get();
            }
        }

        if ((dirtyFlags & 0x16L) != 0) {
            // The text and the list always get opposite flags, so hasOrder decides which of the
            // two setVisible treats as visible.
            com.norroro.archs.adapter.BindingAdapters.setVisible(this.titleText, !viewModelHasOrderGet);
            com.norroro.archs.adapter.BindingAdapters.setVisible(this.recyclerView, viewModelHasOrderGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The title comes from a string resource and depends on no variable, so it is set only
            // on full invalidation.
            titleBar.setTitle(getRoot().getResources().getString(R.string.add_order));
        }
        // 0x18 is the message bit 0x8 plus full invalidation 0x10.
        if ((dirtyFlags & 0x18L) != 0) {
            titleBar.setPresenter(message);
        }
        // Runs the title bar's pending bindings in this same pass, after its title and presenter
        // have been set.
        executeBindingsOn(titleBar);
    }
}

/*
 * Concrete binding for the smart purifier screen. The close image's click goes through a
 * PositionClickListener back to onItemClick, which runs refreshViewModel.performFunction. The
 * filter and statistics models are pushed into the two included layout bindings. Each setter sets
 * its own dirty bit and requests a rebind. executeBindings then tests bit masks to decide which
 * view updates to run, and it always runs both nested bindings afterwards. The dirty bits are 0x1
 * and 0x2 for changes in the statistics and filter layouts, 0x4, 0x10 and 0x20 for the statistics,
 * filter and refresh models, and 0x40 for a full invalidation.
 */
package com.norroro.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

/**
 * Implements ItemClickCallback so the PositionClickListener created in the constructor can call
 * onItemClick.
 */
public class SmartPurifierBindingImpl extends SmartPurifierBinding implements com.galdarix.healthywater.ui.callback.PositionClickListener.ItemClickCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares that the root in slot 0 contains two includes. The filter-healthy layout goes
        // into slot 2 and the water-statistics layout into slot 3, with the matching layout ids.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"layout_filter_healthy", "layout_water_statistics"},
            new int[] {2, 3},
            new int[] {com.galdarix.healthywater.R.layout.layout_filter_healthy,
                com.galdarix.healthywater.R.layout.layout_water_statistics});
        // Slots 4–19 hold views found by id. Slot 1 is closeImage, the only plain view that gets a
        // binding, for its click listener.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_image, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.space_title_view, 6);
        sViewsWithIds.put(R.id.status_layout, 7);
        sViewsWithIds.put(R.id.status_image, 8);
        sViewsWithIds.put(R.id.uv_text, 9);
        sViewsWithIds.put(R.id.exception_text, 10);
        sViewsWithIds.put(R.id.fault_text, 11);
        sViewsWithIds.put(R.id.status_text, 12);
        sViewsWithIds.put(R.id.out_tds_value_text, 13);
        sViewsWithIds.put(R.id.out_unit_text, 14);
        sViewsWithIds.put(R.id.out_tds_text, 15);
        sViewsWithIds.put(R.id.in_unit_text, 16);
        sViewsWithIds.put(R.id.in_tds_value_text, 17);
        sViewsWithIds.put(R.id.in_tds_text, 18);
        sViewsWithIds.put(R.id.refresh_button, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * The array has 20 slots, indices 0 to 19, matching the highest slot index plus one.
     */
    public SmartPurifierBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private SmartPurifierBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2. localFieldId 0 is statisticsLayout and 1 is
        // filterHealthyLayout, as dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.norroro.binding2.FilterHealthyBinding) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[19]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (com.norroro.binding2.WaterStatisticsBinding) bindings[3]
            );
        this.closeImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Passes 1 as the position, but onItemClick ignores it, so the listener simply forwards
        // clicks.
        mCallback1 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is part of all three masks in executeBindings, so the first pass sets
                // the click listener and passes both models to the included bindings.
                mDirtyFlags = 0x40L;
        }
        // Forwards the invalidation so the included layouts also rebind completely.
        filterHealthyLayout.invalidateAll();
        statisticsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while either included binding still has work, even if this
        // binding's own flags are clear.
        if (filterHealthyLayout.hasPendingBindings()) {
            return true;
        }
        if (statisticsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps the property ids 6, 35, 45 and 58 to their setters. Any other id leaves the
        // variable unset and returns false.
        if (6 == variableId) {
            setStatisticsViewModel((com.galdarix.healthywater.callback.FunctionView) variable);
        }
        else if (35 == variableId) {
            setPurifier((com.galdarix.healthywater.data.device.CentralWaterPurifier) variable);
        }
        else if (45 == variableId) {
            setFilterViewModel((com.galdarix.healthywater.callback.FunctionView) variable);
        }
        else if (58 == variableId) {
            setRefreshViewModel((com.galdarix.healthywater.callback.FunctionView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatisticsViewModel(@Nullable com.galdarix.healthywater.callback.FunctionView StatisticsViewModel) {
        this.statisticsViewModel = StatisticsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners under id 6, the same id that setVariable routes to this setter.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPurifier(@Nullable com.galdarix.healthywater.data.device.CentralWaterPurifier Purifier) {
        // Only stores the value. No dirty bit is set, no notification is sent and no rebind is
        // requested, and executeBindings does not read this field.
        this.purifier = Purifier;
    }
    @Override
    public void setFilterViewModel(@Nullable com.galdarix.healthywater.callback.FunctionView FilterViewModel) {
        this.filterViewModel = FilterViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setRefreshViewModel(@Nullable com.galdarix.healthywater.callback.FunctionView RefreshViewModel) {
        // Sets bit 0x20, which none of the masks 0x40, 0x50 or 0x44 contains, so a rebind started
        // only by this setter just runs the nested bindings. The click handler reads the field
        // when the click happens instead.
        this.refreshViewModel = RefreshViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the lifecycle owner on so that the included bindings observe with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        filterHealthyLayout.setLifecycleOwner(lifecycleOwner);
        statisticsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other slot id is ignored and returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeStatisticsLayout((com.norroro.binding2.WaterStatisticsBinding) object, fieldId);
            case 1 :
                return onChangeFilterHealthyLayout((com.norroro.binding2.FilterHealthyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatisticsLayout(com.norroro.binding2.WaterStatisticsBinding StatisticsLayout, int fieldId) {
        // Only field id 0 is handled. Other field ids return false and cause no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // No mask in executeBindings tests bit 0x1. Returning true still leads to a rebind,
            // and that pass runs executeBindingsOn for both included layouts.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeFilterHealthyLayout(com.norroro.binding2.FilterHealthyBinding FilterHealthyLayout, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and resets them in one locked step, so a change made during the pass
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies each model into a local once, so a setter called during the pass cannot switch
        // models partway through.
        com.galdarix.healthywater.callback.FunctionView statisticsViewModel = this.statisticsViewModel;
        com.galdarix.healthywater.callback.FunctionView filterViewModel = this.filterViewModel;
        com.galdarix.healthywater.callback.FunctionView refreshViewModel = this.refreshViewModel;

        // The click listener is attached only on an invalidation pass, because mCallback1 never
        // changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.closeImage.setOnClickListener(mCallback1);
        }
        // 0x50 is the filter-model bit 0x10 together with the invalidation bit 0x40. After
        // setFilterViewModel the flags are 0x10, and 0x10 & 0x50 = 0x10, so the model is pushed.
        if ((dirtyFlags & 0x50L) != 0) {

            this.filterHealthyLayout.setHealthyDevice(filterViewModel);
        }
        // 0x44 is the statistics-model bit 0x4 together with 0x40.
        if ((dirtyFlags & 0x44L) != 0) {

            this.statisticsLayout.setPresenter(statisticsViewModel);
        }
        // Runs after the variables above are pushed so that the included layouts bind the new
        // values. It runs on every pass, whatever the flags.
        executeBindingsOn(filterHealthyLayout);
        executeBindingsOn(statisticsLayout);
    }
    /**
     * Ignores position and the clicked view. The null check means a click does nothing until a
     * refresh model is set, and a model set later takes effect without a rebind.
     */
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // refreshViewModel != null
        boolean refreshViewModelJavaLangObjectNull = false;
        // refreshViewModel
        com.galdarix.healthywater.callback.FunctionView refreshViewModel = this.refreshViewModel;



        refreshViewModelJavaLangObjectNull = (refreshViewModel) != (null);
        if (refreshViewModelJavaLangObjectNull) {


            refreshViewModel.performFunction();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a central water purifier screen to six model variables and two included sub-layouts, and
 * sends clicks on two views back to model actions. Setters store a variable, set its bit in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * instance lock, then pushes only the affected values into the status text and the two included
 * bindings. The constructor builds two PositionClickListener instances, each holding a fixed flag,
 * and onItemClick turns that flag into a call on filterOne or waterQuality. The constructor ends
 * with invalidateAll so the first pass sets the 0x100 bit that attaches those listeners.
 */
package com.norroro.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.Action;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.data.device.CentralWaterPurifier;
import com.galdarix.healthywater.ui.callback.PositionClickListener;
import com.norroro.binding2.DoubleFunctionBinding;
import com.norroro.binding2.WaterStatisticsBinding;

/**
 * Implements ItemClickCallback so the PositionClickListener instances can call back into this
 * binding with their flag.
 */
public class CentralWaterPurifierBindingImpl extends CentralWaterPurifierBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 23 is the total number of binding slots. Slot 0, the root, holds the two included
        // layouts, which are placed in slots 4 and 5 and cast below to WaterStatisticsBinding and
        // DoubleFunctionBinding.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, new String[] {"layout_water_statistics", "layout_double_function"}, new int[] {4, 5}, new int[] {R.layout.layout_water_statistics,  R.layout.layout_double_function});
        // Views with ids go into slots 6 to 22. Slots 1 to 3 have no id entry here and are found
        // by their tags, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_image, 6);
        sViewsWithIds.put(R.id.title_text, 7);
        sViewsWithIds.put(R.id.space_title_view, 8);
        sViewsWithIds.put(R.id.status_layout, 9);
        sViewsWithIds.put(R.id.status_image, 10);
        sViewsWithIds.put(R.id.exception_text, 11);
        sViewsWithIds.put(R.id.fault_text, 12);
        sViewsWithIds.put(R.id.out_tds_value_text, 13);
        sViewsWithIds.put(R.id.out_tds_text, 14);
        sViewsWithIds.put(R.id.in_tds_value_text, 15);
        sViewsWithIds.put(R.id.in_tds_text, 16);
        sViewsWithIds.put(R.id.healthy_image, 17);
        sViewsWithIds.put(R.id.healthy_text, 18);
        sViewsWithIds.put(R.id.filter_percent_text, 19);
        sViewsWithIds.put(R.id.filter_bar, 20);
        sViewsWithIds.put(R.id.percent_value_text, 21);
        sViewsWithIds.put(R.id.right_image, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    @NonNull
    private final android.support.constraint.ConstraintLayout mConstraintRoot;
    @Nullable
    private final android.view.View.OnClickListener mSecondClickListener;
    @Nullable
    private final android.view.View.OnClickListener mFirstClickListener;
    /**
     * Starts at -1 so every bit reads dirty until invalidateAll replaces it with 0x100. Bits: 0x1
     * double function include, 0x2 water statistics include, 0x4 statusTwo, 0x8 filterTwo, 0x10
     * purifier, 0x20 waterQuality, 0x40 statusOne, 0x80 filterOne, 0x100 full rebind.
     */
    private long mDirtyFlags = -1L;

    public CentralWaterPurifierBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 23-slot array, which the private constructor
        // casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private CentralWaterPurifierBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two local field ids, 0 and 1, handled in onFieldChange. Each
        // bindings[n] index follows the slot table built in the static block.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (com.norroro.binding2.DoubleFunctionBinding) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.norroro.binding2.WaterStatisticsBinding) bindings[4]
            );
        // Slots 1, 2 and 3 were located by tag rather than by id, so their tags are cleared once
        // the views are held.
        this.toggleButton.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mConstraintRoot = (android.support.constraint.ConstraintLayout) bindings[3];
        this.mConstraintRoot.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        mSecondClickListener = new PositionClickListener(this, 2);
        // mSecondClickListener carries flag 2 and this one carries flag 1. executeBindings attaches
        // them so that toggleButton reports 1 and the constraint root reports 2.
        mFirstClickListener = new PositionClickListener(this, 1);
        // Sets the 0x100 bit so the first pass binds every variable and attaches the listeners
        // built above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are replaced. 0x100 alone is enough
                // because every mask in executeBindings includes it.
                mDirtyFlags = 0x100L;
        }
        // Included bindings keep their own dirty flags, so each is invalidated separately.
        waterStatisticsLayout.invalidateAll();
        doubleFunctionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock, and the included bindings are asked outside
            // it. Pending work in any one of the three makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (waterStatisticsLayout.hasPendingBindings()) {
            return true;
        }
        if (doubleFunctionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id matches the one its setter passes to notifyPropertyChanged. A value of the wrong
        // type throws ClassCastException at the cast, while null passes and clears the variable.
        // An unknown id returns false and changes nothing.
        boolean variableSet = true;
        if (43 == variableId) {
            setStatusTwo((Action) variable);
        }
        else if (6 == variableId) {
            setFilterTwo((FunctionView) variable);
        }
        else if (35 == variableId) {
            setPurifier((CentralWaterPurifier) variable);
        }
        else if (45 == variableId) {
            setWaterQuality((FunctionView) variable);
        }
        else if (19 == variableId) {
            setStatusOne((Action) variable);
        }
        else if (58 == variableId) {
            setFilterOne((FunctionView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatusTwo(@Nullable Action StatusTwo) {
        // Stores the value before raising the dirty bit, so a pass that sees the bit also sees the
        // new value. The five setters below follow the same steps, each with its own bit.
        this.mStatusTwo = StatusTwo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setFilterTwo(@Nullable FunctionView FilterTwo) {
        this.mFilterTwo = FilterTwo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPurifier(@Nullable CentralWaterPurifier Purifier) {
        this.mPurifier = Purifier;
        synchronized(this) {
            // The purifier bit is the one executeBindings uses to refresh statusText.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setWaterQuality(@Nullable FunctionView WaterQuality) {
        this.mWaterQuality = WaterQuality;
        synchronized(this) {
            // 0x20 is part of no mask in executeBindings. waterQuality is read only when the
            // constraint root is clicked.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setStatusOne(@Nullable Action StatusOne) {
        this.mStatusOne = StatusOne;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setFilterOne(@Nullable FunctionView FilterOne) {
        this.mFilterOne = FilterOne;
        synchronized(this) {
            // Likewise, 0x80 drives no view update. filterOne is read only when toggleButton is
            // clicked.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so both included bindings observe the same lifecycle as this one.
        waterStatisticsLayout.setLifecycleOwner(lifecycleOwner);
        doubleFunctionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class the change counts. An unknown local id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onDoubleFunctionChanged((DoubleFunctionBinding) object, fieldId);
            case 1 :
                return onWaterStatisticsChanged((WaterStatisticsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onDoubleFunctionChanged(DoubleFunctionBinding DoubleFunctionObj, int fieldId) {
        // Only field id 0 counts. Any other property change on the include is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onWaterStatisticsChanged(WaterStatisticsBinding WaterStatisticsObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 marks the water statistics include, mirroring the 0x1 bit used for the
                    // double function include.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step, so a setter that runs during this pass
        // sets its bit for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Action statusTwo = this.mStatusTwo;
        FunctionView filterTwo = this.mFilterTwo;
        CentralWaterPurifier purifier = this.mPurifier;
        FunctionView waterQuality = this.mWaterQuality;
        String centralWaterPurifierDeviceStatus = null;
        Action statusOne = this.mStatusOne;
        FunctionView filterOne = this.mFilterOne;

        // Each mask is one variable bit plus 0x100. For example, after setStatusOne
        // alone the flags are 0x40, so only setFirstFunction runs. After invalidateAll they are
        // 0x100, so every block runs.
        long dirtyFlagsPurifier = dirtyFlags & 0x110L;
        // For example, setPurifier followed by setFilterTwo leaves 0x18. dirtyFlagsPurifier is
        // then 0x10 and dirtyFlagsFilter is 0x8, so statusText and the water statistics presenter
        // update while both status masks are 0.
        long dirtyFlagsFilter = dirtyFlags & 0x108L;
        long dirtyFlagsStatusTwo = dirtyFlags & 0x104L;
        long dirtyFlagsStatusOne = dirtyFlags & 0x140L;
        if (dirtyFlagsPurifier != 0) {
            // With a null purifier the status stays null, and setText below then clears statusText
            // instead of leaving old text.
            if (purifier != null) {
                centralWaterPurifierDeviceStatus = purifier.getDeviceStatus();
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Listeners change only on a full rebind, so they are attached by the pass that
            // follows the constructor and again after any later invalidateAll.
            this.toggleButton.setOnClickListener(mFirstClickListener);
            this.mConstraintRoot.setOnClickListener(mSecondClickListener);
        }
        if (dirtyFlagsStatusOne != 0) {
            this.doubleFunctionLayout.setFirstFunction(statusOne);
        }
        if (dirtyFlagsStatusTwo != 0) {
            this.doubleFunctionLayout.setSecondFunction(statusTwo);
        }
        if (dirtyFlagsPurifier != 0) {
            TextViewBindingAdapter.setText(this.statusText, centralWaterPurifierDeviceStatus);
        }
        if (dirtyFlagsFilter != 0) {
            // The water statistics include receives filterTwo, not waterQuality.
            this.waterStatisticsLayout.setPresenter(filterTwo);
        }
        // Includes run after their variables are set above, so they render the new values in this
        // same pass.
        executeBindingsOn(waterStatisticsLayout);
        executeBindingsOn(doubleFunctionLayout);
    }
    /**
     * Flag 1 comes from toggleButton and runs filterOne, and flag 2 comes
     * from the constraint root and runs waterQuality. Each field is read once so the check and the
     * call share one reference. A null model or an unknown flag does nothing.
     */
    @Override
    public final void onItemClick(int flag, View view) {
        switch(flag) {
            case 1: {
                FunctionView filterOne = this.mFilterOne;
                boolean FilterOneNull = filterOne != null;
                 if (FilterOneNull) {
                    filterOne.performFunction();
                }
                break;
            }
            case 2: {
                FunctionView waterQuality = this.mWaterQuality;
                boolean WaterQualityNull = waterQuality != null;
                 if (WaterQualityNull) {
                    waterQuality.performFunction();
                }
                break;
            }
        }
    }
}

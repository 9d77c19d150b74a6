/*
 * Drives a progress bar, a percentage text and that text's color from a FilterData. setFilterData
 * sets bit 0x1 of mDirtyFlags and invalidateAll sets bit 0x2; both request a rebind.
 * executeBindings swaps the flags out under the lock and, when either bit is set, reads remained,
 * alarm, remainedPercent and possibly warning from the data. It then picks one of two color
 * resources and applies all three values. The extra bits 0x4 to 0x20 are written only into the
 * local copy of the flags, to record which branch was taken.
 */
package com.norroro.databinding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

public class FilterProgressItemBindingImpl extends FilterProgressItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; the root and both bound views are all found through their
        // tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FilterProgressItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are filled: the root at 0, the progress bar at 1 and the text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilterProgressItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Tags used for mapping are reset to null once each view is held in a field.
        this.progressBar.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.remainedPercentText.setTag(null);
        setRootTag(root);
        // Forces an initial bind, so the bar, text and color are set even before any FilterData
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only this one id is accepted; any other id returns false. A value of the wrong type
        // throws ClassCastException at the cast.
        if (16 == variableId) {
            setFilterData((com.galdarix.healthywater.device.FilterData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilterData(@Nullable com.galdarix.healthywater.device.FilterData filterData) {
        this.filterData = filterData;
        synchronized(this) {
            // OR keeps any pending invalidate bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String filterDataRemainedPercent = null;
        // These are the values bound when filterData is null: progress 0, null text, and no alarm.
        boolean filterDataAlarm = false;
        com.galdarix.healthywater.device.FilterData filterData = this.filterData;
        int filterDataRemained = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                if (filterData != null) {
                    // read filterData.remained
                    filterDataRemained = filterData.getRemained();
                    // read filterData.alarm
                    filterDataAlarm = filterData.getAlarm();
                    // read filterData.remainedPercent
                    filterDataRemainedPercent = filterData.getRemainedPercent();
                }
                // This check always passes inside the outer block. It records the alarm outcome in
                // the local flags as 0x20 for alarm and 0x10 otherwise, which then decides whether
                // warning is read.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (filterDataAlarm) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        boolean filterDataWarning = false;
        // the warning state is only read when there is no alarm
        if ((dirtyFlags & 0x10L) != 0) {


                // When filterData is null, warning stays false even though bit 0x10 is set.
                if (filterData != null) {
                    // read filterData.warning
                    filterDataWarning = filterData.getWarning();
                }
        }
        int remainedPercentTextAndroidColorColorFf7145Remained = 0;
        if ((dirtyFlags & 0x3L) != 0) {

                // An alarm forces the warning state. For example, alarm true sets 0x20, skips the
                // warning read, turns filterDataWarning true and selects color_ff7145.
                if (filterDataAlarm) {
                    filterDataWarning = true;
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    // Bits 0x8 and 0x4 are recorded only in the local copy and are not tested
                    // again in this method.
                    if (filterDataWarning) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // With no alarm, warning alone picks the color. For example, alarm false and
                // warning false set 0x10 and then 0x4, and select color_1cc367, which is also the
                // result when filterData is null.
                if (filterDataWarning) {
                    remainedPercentTextAndroidColorColorFf7145Remained = getColorFromResource(remainedPercentText, R.color.color_ff7145);
                }
                else {
                    remainedPercentTextAndroidColorColorFf7145Remained = getColorFromResource(remainedPercentText, R.color.color_1cc367);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The raw remained value is passed to the bar unchanged; the bar's maximum is not set
            // here.
            this.progressBar.setProgress(filterDataRemained);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remainedPercentText, filterDataRemainedPercent);
            // The color is applied in the same pass as the text, so both always come from one
            // snapshot of filterData.
            this.remainedPercentText.setTextColor(remainedPercentTextAndroidColorColorFf7145Remained);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterData
        flag 1 (0x2L): null
        flag 2 (0x4L): filterData.alarm ? true : filterData.warning == false
        flag 3 (0x8L): filterData.alarm ? true : filterData.warning == true
        flag 4 (0x10L): filterData.alarm == false
        flag 5 (0x20L): filterData.alarm == true
    flag mapping end*/
}

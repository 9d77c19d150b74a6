/*
 * Drives the statistics screen's click handling and its loading state. Three setters store
 * presenter, statisticsListener and loading, and each sets its own dirty bit (0x1, 0x2, 0x4)
 * before requesting a rebind; invalidateAll sets 0x8. executeBindings enables or disables
 * timeLabel from loading, and on a pass with 0x8 it attaches five click listeners. Each listener
 * carries a number, and onItemClick routes that number to presenter.performFunction() or to one
 * StatisticsListener callback. Both objects are read at click time, so replacing either one needs
 * no view update.
 */
package com.norroro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.galdarix.healthywater.ui.callback.PositionClickListener;

public class WaterStatisticsBindingImpl extends WaterStatisticsBinding implements PositionClickListener.ItemClickCallback{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 6 to 16 of the bindings array are filled by id. Slots 0 to 5 hold the root and the
        // five labels whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.galdarix.healthywater.R.id.bottom_layout, 6);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.time_text, 7);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.time_unit_text, 8);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.statistics_text, 9);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.statistics_unit_text, 10);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.back_image, 11);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.title_text, 12);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.last_image, 13);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.next_image, 14);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.current_time_text, 15);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.statistics_container, 16);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener refreshClickListener;
    /**
     * Built with number 5 in the constructor, attached to nextLabel, and routed to onNextClick.
     */
    @Nullable
    private final android.view.View.OnClickListener nextClickListener;
    /**
     * Built with number 1 and attached to timeLabel. It is the only listener routed to the
     * presenter instead of the statistics listener.
     */
    @Nullable
    private final android.view.View.OnClickListener presenterClickListener;
    /**
     * Built with number 3, attached to unitLabel, and routed to onPreviousClick.
     */
    @Nullable
    private final android.view.View.OnClickListener previousClickListener;
    /**
     * Built with number 2, attached to lastLabel, and routed to onLastClick.
     */
    @Nullable
    private final android.view.View.OnClickListener lastClickListener;

    public WaterStatisticsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 17 slots because the highest index used is 16, the statistics container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private WaterStatisticsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears tags on the root and on the five clickable labels after mapping; views mapped by
        // id are left as they are.
        this.timeLabel.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.unitLabel.setTag(null);
        this.nextLabel.setTag(null);
        this.lastLabel.setTag(null);
        this.refreshLabel.setTag(null);
        setRootTag(root);
        // listeners
        this.refreshClickListener = new PositionClickListener(this, 4);
        this.nextClickListener = new PositionClickListener(this, 5);
        this.presenterClickListener = new PositionClickListener(this, 1);
        this.previousClickListener = new PositionClickListener(this, 3);
        this.lastClickListener = new PositionClickListener(this, 2);
        // Sets bit 0x8, so the first executeBindings attaches the listeners and sets the enabled
        // state even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any pending bits. Nothing is lost, because 0x8
                // alone passes both masks used in executeBindings.
                mDirtyFlags = 0x8L;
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
        // Ids 57, 55 and 61 are the same ones each setter passes to notifyPropertyChanged. An
        // unknown id returns false, and a value of the wrong type throws ClassCastException.
        if (57 == variableId) {
            setPresenter((com.galdarix.healthywater.callback.FunctionView) variable);
        }
        else if (55 == variableId) {
            setStatisticsListener((com.galdarix.healthywater.ui.statistics.StatisticsListener) variable);
        }
        else if (61 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.galdarix.healthywater.callback.FunctionView presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x1, so the resulting pass changes no view. The
            // new presenter is used on the next timeLabel click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setStatisticsListener(@Nullable com.galdarix.healthywater.ui.statistics.StatisticsListener statisticsListener) {
        this.statisticsListener = statisticsListener;
        synchronized(this) {
            // Bit 0x2 likewise changes no view; onItemClick reads the new listener when a label is
            // clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setLoading(@Nullable java.lang.Boolean loading) {
        this.loading = loading;
        synchronized(this) {
            // Bit 0x4 falls in mask 0xc, so the next pass recomputes whether timeLabel is enabled.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the bits under the lock the setters use. A setter that
            // runs afterwards sets a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.galdarix.healthywater.callback.FunctionView presenter = this.presenter;
        final com.galdarix.healthywater.ui.statistics.StatisticsListener statisticsListener = this.statisticsListener;
        boolean notLoading = false;
        final java.lang.Boolean loading = this.loading;

        // Mask 0xc means loading (0x4) or a full refresh (0x8). Example: setLoading(true) gives
        // flags 0x4, loading unboxes to true, notLoading becomes false, and false is passed for
        // timeLabel. With setLoading(null), safeUnbox gives false, so notLoading is true.
        if ((dirtyFlags & 0xcL) != 0) {

                    // read !ViewDataBinding.safeUnbox(loading)
            notLoading = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!ViewDataBinding.safeUnbox(loading)));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.norroro.archs.adapter.BindingAdapters.setEnabled(this.timeLabel, notLoading);
        }
        // The listeners are final and fixed, so they are attached only on a pass with bit 0x8.
        // Passes triggered by the setters alone skip this block.
        if ((dirtyFlags & 0x8L) != 0) {

            this.timeLabel.setOnClickListener(this.presenterClickListener);
            this.unitLabel.setOnClickListener(this.previousClickListener);
            this.nextLabel.setOnClickListener(this.nextClickListener);
            this.lastLabel.setOnClickListener(this.lastClickListener);
            this.refreshLabel.setOnClickListener(this.refreshClickListener);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.galdarix.healthywater.callback.FunctionView presenter = this.presenter;
        // statisticsListener != null
        boolean statisticsListenerJavaLangObjectNull = false;
        // statisticsListener
        com.galdarix.healthywater.ui.statistics.StatisticsListener statisticsListener = this.statisticsListener;



        // presenter and statisticsListener were copied into locals above, so a setter running
        // during the click cannot swap the object between the null check and the call. Numbers
        // without a case fall through and do nothing.
        switch(sourceId) {
            case 1: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                // A null presenter makes the timeLabel click do nothing instead of throwing.
                if (presenterJavaLangObjectNull) {


                    presenter.performFunction();
                }
                break;
            }
            case 2: {
                // statisticsListener != null
                statisticsListenerJavaLangObjectNull = (statisticsListener) != (null);
                // Cases 2 to 5 repeat this null check, so with no statistics listener set, the
                // last, previous, refresh and next labels do nothing when clicked.
                if (statisticsListenerJavaLangObjectNull) {


                    statisticsListener.onLastClick();
                }
                break;
            }
            case 3: {
                // statisticsListener != null
                statisticsListenerJavaLangObjectNull = (statisticsListener) != (null);
                if (statisticsListenerJavaLangObjectNull) {


                    statisticsListener.onPreviousClick();
                }
                break;
            }
            case 4: {
                // statisticsListener != null
                statisticsListenerJavaLangObjectNull = (statisticsListener) != (null);
                if (statisticsListenerJavaLangObjectNull) {


                    statisticsListener.onRefreshClick();
                }
                break;
            }
            case 5: {
                // statisticsListener != null
                statisticsListenerJavaLangObjectNull = (statisticsListener) != (null);
                if (statisticsListenerJavaLangObjectNull) {


                    statisticsListener.onNextClick();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given a local field count of 0, so no observed field exists
        // and this returns false.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): statisticsListener
        flag 2 (0x4L): loading
        flag 3 (0x8L): null
    flag mapping end*/
}

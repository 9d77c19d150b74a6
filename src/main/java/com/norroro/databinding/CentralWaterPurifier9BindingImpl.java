/*
 * Each variable setter stores a value, ORs its bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears the bits under the lock and updates only the views and
 * child variables whose masks are hit. Both child bindings are invalidated, checked for pending
 * work, given the lifecycle owner and run together with this binding, so they refresh inside its
 * pass. Clicks on actionImage and the constraint root go through two PositionClickListener
 * instances back to onItemClick, which dispatches on the flag each was built with. invalidateAll
 * comes after the listeners are created, so the first pass has them to attach.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.callback.PositionClickListener;

/**
 * Binds the large purifier screen: two included child bindings, one status text and two click
 * targets. Pending work is kept as bits in mDirtyFlags: 0x1 and 0x2 for child changes, 0x4 to 0x80
 * one per variable setter, and 0x100 for a full rebind.
 */
public class CentralWaterPurifier9BindingImpl extends CentralWaterPurifier9Binding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Final and built once in the constructor; flag 1 routes its clicks to filterOne in
     * onItemClick.
     */
    @Nullable
    private final View.OnClickListener mFirstClickListener;
    /**
     * Flag 2 routes its clicks to the second case of onItemClick; it is attached to
     * mConstraintRoot.
     */
    @Nullable
    private final View.OnClickListener mSecondClickListener;
    /**
     * Slot 0, the layout's root; the include table places both nested layouts inside it.
     */
    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * Slot 3, found by tag; it receives the second click listener on a full rebind.
     */
    @NonNull
    private final ConstraintLayout mConstraintRoot;
    /**
     * Starts with every bit set and is replaced by 0x100 when the constructor calls invalidateAll.
     * Every read and write is inside synchronized(this), so a write from one thread is seen by a
     * read from another.
     */
    private long mDirtyFlags = -1L;
    static {
        // Sized 25 to hold binding indices 0 to 24, and must equal the count passed to
        // mapBindings. The two includes sit inside index 0 at indices 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // Names, slots and layout ids pair up by position. layout_water_statistics goes to slot 4
        // and layout_double_function to slot 5, which the constructor casts to
        // WaterStatisticsBinding and DoubleFunctionBinding.
        sIncludes.setIncludes(0, new String[] {"layout_water_statistics", "layout_double_function"}, new int[] {4, 5}, new int[] {R.layout.layout_water_statistics,  R.layout.layout_double_function});
        // Views found by id take indices 6 to 24. Indices 0 to 5 are absent here because they come
        // from binding tags and the include table.
        sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(R.id.quality_value_text, 17);
        sViewsWithIds.put(R.id.quality_text, 18);
        sViewsWithIds.put(R.id.healthy_image, 19);
        sViewsWithIds.put(R.id.healthy_text, 20);
        sViewsWithIds.put(R.id.filter_percent_text, 21);
        sViewsWithIds.put(R.id.filter_bar, 22);
        sViewsWithIds.put(R.id.percent_value_text, 23);
        sViewsWithIds.put(R.id.right_image, 24);
    }
    public CentralWaterPurifier9BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills one slot per index, so 25 must match sIncludes or indices up to 24
        // would not exist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private CentralWaterPurifier9BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, one per contained binding, matching
        // onFieldChange cases 0 and 1. The casts follow the index table, so a layout whose view
        // types differ fails here with ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (com.norroro.binding2.DoubleFunctionBinding) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[24]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.norroro.binding2.WaterStatisticsBinding) bindings[4]
            );
        // Clears the binding tags on the views that were located by tag, leaving the tag free for
        // other use.
        this.actionImage.setTag(null);
        // The cast from slot 0 needs the inflated root to be a LinearLayout, or construction
        // throws ClassCastException.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mConstraintRoot = (android.support.constraint.ConstraintLayout) bindings[3];
        this.mConstraintRoot.setTag(null);
        // statusText was also found by tag, in slot 2, so its tag is cleared with the others.
        this.statusText.setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // listeners
        mFirstClickListener = new PositionClickListener(this, 1);
        // The second argument is the flag handed back to onItemClick: 1 for the listener above, 2
        // for this one.
        mSecondClickListener = new PositionClickListener(this, 2);
        // Starts with everything dirty, so the first pass attaches the listeners and sets the text
        // and the child variables.
        invalidateAll();
    }

    /**
     * This replaces pending bits rather than merging them. That is enough because 0x100 alone
     * satisfies every mask in executeBindings. The children are invalidated too because they bind
     * in the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // Resets each child's own flags too, so its part of the pass also binds everything.
        waterStatisticsLayout.invalidateAll();
        doubleFunctionLayout.invalidateAll();
        // One request covers all three bindings, since executeBindings runs the children at its
        // end.
        requestRebind();
    }

    /**
     * True while this binding or either child has work. The checks stop at the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked first, under its lock; the children are only asked,
        // and each answers from its own state.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are 0; the statistics child is asked before
        // the double function child.
        if (waterStatisticsLayout.hasPendingBindings()) {
            return true;
        }
        if (doubleFunctionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its setter, and each id matches the one that setter passes to
     * notifyPropertyChanged. An unknown id stores nothing and returns false. A value of the wrong
     * type throws ClassCastException, and null is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // For example, setVariable(35, p) reaches setPurifier(p) and returns true, while
        // setVariable(7, p) touches no field and returns false.
        if (43 == variableId) {
            setStatusTwo((com.galdarix.healthywater.callback.Action) variable);
        }
        else if (6 == variableId) {
            setFilterTwo((com.galdarix.healthywater.callback.FunctionView) variable);
        }
        else if (35 == variableId) {
            setPurifier((com.galdarix.healthywater.data.device.CentralWaterPurifier) variable);
        }
        else if (45 == variableId) {
            setWaterQuality((com.galdarix.healthywater.callback.FunctionView) variable);
        }
        else if (19 == variableId) {
            setStatusOne((com.galdarix.healthywater.callback.Action) variable);
        }
        else if (58 == variableId) {
            setFilterOne((com.galdarix.healthywater.callback.FunctionView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before setting bit 0x4, so a pass that sees the bit also sees the value.
     */
    @Override
    public void setStatusTwo(@Nullable com.galdarix.healthywater.callback.Action StatusTwo) {
        this.statusTwo = StatusTwo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies property id 43, the same id that setVariable routes here.
        notifyPropertyChanged(43);
        // Setters called before the pass runs only add bits, so the single snapshot in
        // executeBindings covers all of them.
        super.requestRebind();
    }
    @Override
    public void setFilterTwo(@Nullable com.galdarix.healthywater.callback.FunctionView FilterTwo) {
        // Stores into waterQuality under bit 0x8. executeBindings reads that field for
        // setPresenter.
        this.waterQuality = FilterTwo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Id 6 matches the setVariable branch for this setter.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPurifier(@Nullable com.galdarix.healthywater.data.device.CentralWaterPurifier Purifier) {
        // Bit 0x10 is tested only by dirtyFlagsPurifier, so this setter refreshes statusText and
        // nothing else.
        this.purifier = Purifier;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setWaterQuality(@Nullable com.galdarix.healthywater.callback.FunctionView WaterQuality) {
        // Stores into filterTwo under bit 0x20. No mask in executeBindings tests 0x20, because
        // onItemClick reads the field only at click time.
        this.filterTwo = WaterQuality;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setStatusOne(@Nullable com.galdarix.healthywater.callback.Action StatusOne) {
        // Bit 0x40 leads only to doubleFunctionLayout.setFirstFunction in the next pass.
        this.statusOne = StatusOne;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setFilterOne(@Nullable com.galdarix.healthywater.callback.FunctionView FilterOne) {
        // Bit 0x80 is not tested in executeBindings either, because onItemClick flag 1 reads
        // filterOne when clicked.
        this.filterOne = FilterOne;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Forwards the owner to both children so they observe with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base class is set first, then each child, so all three observe through the same
        // owner; a null owner is forwarded to the children as well.
        super.setLifecycleOwner(lifecycleOwner);
        waterStatisticsLayout.setLifecycleOwner(lifecycleOwner);
        doubleFunctionLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 and 1 are the two observed children. Any other id returns false and leaves
     * the flags unchanged.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId refers to the base class's observer slots, and the constructor asked for 2
        // of them.
        switch (localFieldId) {
            case 0 :
                // The object is cast to the child type for its slot; the wrong type here throws
                // ClassCastException.
                return onDoubleFunctionChanged((com.norroro.binding2.DoubleFunctionBinding) object, fieldId);
            case 1 :
                return onWaterStatisticsChanged((com.norroro.binding2.WaterStatisticsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1, and other ids return false. No block in executeBindings tests
     * 0x1, but the bit keeps hasPendingBindings true until the next pass.
     */
    private boolean onDoubleFunctionChanged(com.norroro.binding2.DoubleFunctionBinding DoubleFunctionObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same shape as onDoubleFunctionChanged, with bit 0x2 for the water statistics child.
     */
    private boolean onWaterStatisticsChanged(com.norroro.binding2.WaterStatisticsBinding WaterStatisticsObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, then reads the variables. A setter that runs
     * after the snapshot sets its bit again and gets another pass, so no change is dropped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read into a local once, so every block below uses the same value even
        // if a setter runs during the pass.
        com.galdarix.healthywater.callback.Action statusTwo = this.statusTwo;
        com.galdarix.healthywater.callback.FunctionView filterTwo = this.waterQuality;
        com.galdarix.healthywater.data.device.CentralWaterPurifier purifier = this.purifier;
        com.galdarix.healthywater.callback.FunctionView waterQuality = this.filterTwo;
        // Stays null unless the purifier block below fills it.
        java.lang.String centralWaterPurifierDeviceStatus = null;
        com.galdarix.healthywater.callback.Action statusOne = this.statusOne;
        com.galdarix.healthywater.callback.FunctionView filterOne = this.filterOne;

        // Each mask pairs one variable bit with 0x100. For example, after setPurifier alone
        // dirtyFlags is 0x10, so only the status text is rebound. After invalidateAll it is 0x100,
        // so every block runs.
        long dirtyFlagsPurifier = dirtyFlags & 0x110L;
        // Worked example: after setStatusOne and setStatusTwo, dirtyFlags is 0x44. 0x44 & 0x140 is
        // 0x40 and 0x44 & 0x104 is 0x4, both nonzero, while 0x44 & 0x110 and 0x44 & 0x108 are 0,
        // so only the two child functions are set.
        long dirtyFlagsFilter = dirtyFlags & 0x108L;
        long dirtyFlagsStatusTwo = dirtyFlags & 0x104L;
        long dirtyFlagsStatusOne = dirtyFlags & 0x140L;
        if (dirtyFlagsPurifier != 0) {
            // With a null purifier the status stays null and is still passed to setText.
            if (purifier != null) {
                // Only the device status string is taken from the model.
                centralWaterPurifierDeviceStatus = purifier.getDeviceStatus();
            }
        }
        // The listeners are final and never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            this.actionImage.setOnClickListener(mFirstClickListener);
            this.mConstraintRoot.setOnClickListener(mSecondClickListener);
        }
        if (dirtyFlagsStatusOne != 0) {
            // A statusOne that was never set is passed on as null.
            this.doubleFunctionLayout.setFirstFunction(statusOne);
        }
        if (dirtyFlagsStatusTwo != 0) {
            // statusTwo goes to the second function slot, under bit 0x4 or a full rebind.
            this.doubleFunctionLayout.setSecondFunction(statusTwo);
        }
        if (dirtyFlagsPurifier != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text matches the
            // current text.
            TextViewBindingAdapter.setText(this.statusText, centralWaterPurifierDeviceStatus);
        }
        if (dirtyFlagsFilter != 0) {
            this.waterStatisticsLayout.setPresenter(filterTwo);
        }
        // The children run after their variables are set above, so they bind this pass's values.
        executeBindingsOn(waterStatisticsLayout);
        executeBindingsOn(doubleFunctionLayout);
    }
    /**
     * flag is the id given to PositionClickListener: 1 from actionImage and 2 from the constraint
     * root. Each case reads its field once, so the null check and the call use the same reference.
     * A null model or any other flag does nothing.
     */
    @Override
    public final void onItemClick(int flag, View view) {
        switch(flag) {
            case 1: {
                com.galdarix.healthywater.callback.FunctionView filterOne = this.filterOne;
                boolean FilterOneNull = filterOne != null;
                 if (FilterOneNull) {
                    // Called from a View click listener, so it runs on the UI thread.
                    filterOne.performFunction();
                }
                break;
            }
            case 2: {
                com.galdarix.healthywater.callback.FunctionView filterTwo = this.filterTwo;
                boolean FilterTwoNull = filterTwo != null;
                 if (FilterTwoNull) {
                    filterTwo.performFunction();
                }
                break;
            }
        }
    }
}

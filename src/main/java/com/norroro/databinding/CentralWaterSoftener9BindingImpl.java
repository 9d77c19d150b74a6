/*
 * Binds the activity_central_water_softener_9 layout to its four variables through a bitmask of
 * dirty flags. Setters and include-change callbacks set bits under the object lock and request a
 * rebind. executeBindings later takes and clears the mask, pushes the two Action models into the
 * double-function include and the secondary handler into the water-statistics include, then
 * flushes both includes. Each push happens only when its own bit or the full-rebind bit 0x40 is
 * set. The primary handler is pushed nowhere; onItemClick reads it when actionImage's listener
 * fires.
 */
package com.norroro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.Action;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.callback.PositionClickListener;

/**
 * The class is its own item-click callback, so the single listener created in the constructor
 * routes back into onItemClick here.
 */
public class CentralWaterSoftener9BindingImpl extends CentralWaterSoftener9Binding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 23 slots, for binding indexes 0 to 22. Slot 0 is the root, which declares the
        // two includes placed in slots 2 and 3 from their own layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0,
                new String[]{"layout_water_statistics", "layout_double_function"},
                new int[]{2, 3},
                new int[]{R.layout.layout_water_statistics, R.layout.layout_double_function});
        // Maps view ids to the slots 4 to 22 that mapBindings fills by id. Slots 0 and 1 have no
        // entry here, so those views are found through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_image, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.space_title_view, 6);
        sViewsWithIds.put(R.id.status_layout, 7);
        sViewsWithIds.put(R.id.status_image, 8);
        sViewsWithIds.put(R.id.exception_text, 9);
        sViewsWithIds.put(R.id.status_text, 10);
        sViewsWithIds.put(R.id.fault_text, 11);
        sViewsWithIds.put(R.id.out_tds_value_text, 12);
        sViewsWithIds.put(R.id.out_tds_text, 13);
        sViewsWithIds.put(R.id.in_tds_value_text, 14);
        sViewsWithIds.put(R.id.in_tds_text, 15);
        sViewsWithIds.put(R.id.quality_value_text, 16);
        sViewsWithIds.put(R.id.quality_text, 17);
        sViewsWithIds.put(R.id.healthy_image, 18);
        sViewsWithIds.put(R.id.healthy_text, 19);
        sViewsWithIds.put(R.id.filter_percent_text, 20);
        sViewsWithIds.put(R.id.salt_healthy_value_text, 21);
        sViewsWithIds.put(R.id.right_image, 22);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created once in the constructor with position 1, and only attached to actionImage during a
     * full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // bit flags: 0x1/0x2 included layouts, 0x4..0x20 variables, 0x40 full rebind
    private long mDirtyFlags = -1L;

    public CentralWaterSoftener9BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns the 23-slot array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private CentralWaterSoftener9BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields and matches the two cases in onFieldChange.
        // Slot 1 becomes actionImage, and slots 2 and 3 become the included bindings.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[20]
                , (com.norroro.binding2.DoubleFunctionBinding) bindings[3]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.TextView) bindings[21]
                , (android.view.View) bindings[6]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[5]
                , (com.norroro.binding2.WaterStatisticsBinding) bindings[2]
        );
        // The two tag-found views, actionImage and the root, have their tags reset to null once
        // they are mapped.
        this.actionImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view's tag so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // This must run after mCallback1 is assigned, because the full-rebind pass attaches that
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than OR-ing into it, which also drops the initial -1 value.
            // 0x40 alone passes every test in executeBindings.
            mDirtyFlags = 0x40L;
        }
        // The includes are invalidated too, so their views are fully redone when executeBindings
        // flushes them.
        waterStatisticsLayout.invalidateAll();
        doubleFunctionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked under the lock; the includes are asked afterwards without it, and
        // pending work in either one makes this binding pending.
        if (waterStatisticsLayout.hasPendingBindings()) {
            return true;
        }
        if (doubleFunctionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false and changes nothing. A known id with an object of the wrong
        // type throws in the cast before its setter runs.
        boolean variableSet = true;
        if (43 == variableId) {
            setSecondaryModel((Action) variable);
        } else if (6 == variableId) {
            setSecondaryHandler((FunctionView) variable);
        } else if (19 == variableId) {
            setPrimaryModel((Action) variable);
        } else if (58 == variableId) {
            setPrimaryHandler((FunctionView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter runs in the same order: store the field, set its bit under the lock, notify
     * property id 43, then request a rebind. Here the bit is 0x4.
     */
    @Override
    public void setSecondaryModel(@Nullable Action SecondaryModel) {
        this.secondaryModel = SecondaryModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        // This only schedules the work; the view changes happen later in executeBindings.
        super.requestRebind();
    }

    @Override
    public void setSecondaryHandler(@Nullable FunctionView SecondaryHandler) {
        this.secondaryHandler = SecondaryHandler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setPrimaryModel(@Nullable Action PrimaryModel) {
        this.primaryModel = PrimaryModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Sets bit 0x20, which is in no mask that executeBindings tests. The new handler takes effect
     * because onItemClick reads the field on every click.
     */
    @Override
    public void setPrimaryHandler(@Nullable FunctionView PrimaryHandler) {
        this.primaryHandler = PrimaryHandler;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Passes the owner on to both includes so they share this binding's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        waterStatisticsLayout.setLifecycleOwner(lifecycleOwner);
        doubleFunctionLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the double-function include and 1 is the water-statistics include; any
     * other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDoubleFunctionLayout((com.norroro.binding2.DoubleFunctionBinding) object, fieldId);
            case 1:
                return onChangeWaterStatisticsLayout((com.norroro.binding2.WaterStatisticsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDoubleFunctionLayout(com.norroro.binding2.DoubleFunctionBinding DoubleFunctionLayout, int fieldId) {
        // Only fieldId 0 marks the include as changed, setting 0x1 and returning true. Any other
        // field id returns false and leaves the mask as it is.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWaterStatisticsLayout(com.norroro.binding2.WaterStatisticsBinding WaterStatisticsLayout, int fieldId) {
        // Same rule as above, using bit 0x2 for the water-statistics include.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a setter that runs during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied once, so every branch below uses the same values even if a setter
        // runs in the meantime.
        Action secondaryModel = this.secondaryModel;
        FunctionView secondaryHandler = this.secondaryHandler;
        Action primaryModel = this.primaryModel;
        FunctionView primaryHandler = this.primaryHandler;

        if ((dirtyFlags & 0x40L) != 0) {
            this.actionImage.setOnClickListener(mCallback1);
        }
        // 0x50 is 0x40 plus 0x10. For example, setPrimaryModel alone leaves the mask at 0x10,
        // which passes this test but fails 0x44, 0x48 and 0x40, so only the first function is
        // pushed.
        if ((dirtyFlags & 0x50L) != 0) {
            this.doubleFunctionLayout.setFirstFunction(primaryModel);
        }
        // 0x44 is the full-rebind bit plus the secondary-model bit 0x4.
        if ((dirtyFlags & 0x44L) != 0) {
            this.doubleFunctionLayout.setSecondFunction(secondaryModel);
        }
        // 0x48 is the full-rebind bit plus the secondary-handler bit 0x8.
        if ((dirtyFlags & 0x48L) != 0) {
            this.waterStatisticsLayout.setPresenter(secondaryHandler);
        }
        // Flushes the includes in the same pass, water statistics first, after the values above
        // have been pushed into them.
        executeBindingsOn(waterStatisticsLayout);
        executeBindingsOn(doubleFunctionLayout);
    }
    // Listener Stub Implementations

    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // Read when the click happens, so a handler set after the last rebind still applies. The
        // position and view arguments are ignored.
        FunctionView presenter = this.primaryHandler;

        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        // If no primary handler is set, the click does nothing.
        if (presenterJavaLangObjectNull) {


            presenter.performFunction();
        }
    }
}

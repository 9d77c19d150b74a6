/*
 * Binds the activity_central_water_softener layout to its four variables by recording changes as
 * bits in a dirty mask. Setters and include-change callbacks OR in their bit under the object
 * lock, then request a rebind. executeBindings takes and clears the mask, pushes each Action model
 * into the double-function include and the secondary handler into the water-statistics include
 * when that value's bit or the full-rebind bit 0x40 is set, and then flushes both includes. The
 * primary handler is never pushed; onItemClick reads it each time actionImage's listener fires.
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
 * Serving as the callback for its own listener lets the actionImage click come back to onItemClick
 * in this object.
 */
public class CentralWaterSoftenerBindingImpl extends CentralWaterSoftenerBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 21 slots, for indexes 0 to 20. Slot 0 is the root, which declares the two
        // includes that fill slots 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0,
                new String[]{"layout_water_statistics", "layout_double_function"},
                new int[]{2, 3},
                new int[]{R.layout.layout_water_statistics, R.layout.layout_double_function});
        // Id-based lookups cover slots 4 to 20 only. Slots 0 and 1, the root and actionImage, are
        // found through their layout tags instead.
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
        sViewsWithIds.put(R.id.healthy_image, 16);
        sViewsWithIds.put(R.id.healthy_text, 17);
        sViewsWithIds.put(R.id.filter_percent_text, 18);
        sViewsWithIds.put(R.id.salt_healthy_value_text, 19);
        sViewsWithIds.put(R.id.right_image, 20);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Built once with position 1 and attached only when the full-rebind bit is set, so it is never
     * replaced.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // bit flags: 0x1/0x2 included layouts, 0x4..0x20 variables, 0x40 full rebind
    private long mDirtyFlags = -1L;

    public CentralWaterSoftenerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 21-slot array from the view tree under root for the private
        // constructor to unpack.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private CentralWaterSoftenerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 matches the two local fields handled in onFieldChange. Slot 1 supplies
        // actionImage, and slots 2 and 3 supply the included bindings.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[18]
                , (com.norroro.binding2.DoubleFunctionBinding) bindings[3]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.TextView) bindings[19]
                , (android.view.View) bindings[6]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[5]
                , (com.norroro.binding2.WaterStatisticsBinding) bindings[2]
        );
        // Nulls the tags on the two tag-found views once they are mapped.
        this.actionImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Saves this binding on the root view's tag so it can be found from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // Kept after mCallback1 is created, because the first pass attaches it under bit 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment, not an OR: it discards the starting -1 and any earlier bits, and
            // 0x40 on its own satisfies every test in executeBindings.
            mDirtyFlags = 0x40L;
        }
        // Both includes are also invalidated, so flushing them in executeBindings redoes all of
        // their views.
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
        // The includes are checked outside the lock, after this binding's own mask; any pending
        // work in them counts as pending here.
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
        // Ids other than the four handled here return false and change nothing. A wrong object
        // type for a known id fails in the cast.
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
     * Stores the value, ORs in 0x4 under the lock, notifies property id 43, then requests a
     * rebind; the three setters below follow the same order with their own bits and ids.
     */
    @Override
    public void setSecondaryModel(@Nullable Action SecondaryModel) {
        this.secondaryModel = SecondaryModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        // No view changes happen here; they wait for executeBindings.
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
     * Bit 0x20 is in no mask that executeBindings tests. The handler still takes effect because
     * onItemClick reads this field on each click.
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
     * The lifecycle owner is shared with both includes.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        waterStatisticsLayout.setLifecycleOwner(lifecycleOwner);
        doubleFunctionLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 maps to the double-function include and 1 to the water-statistics include;
     * other ids return false.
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
        // Only fieldId 0 counts as a change, setting 0x1 and returning true. Every other field id
        // returns false without touching the mask.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWaterStatisticsLayout(com.norroro.binding2.WaterStatisticsBinding WaterStatisticsLayout, int fieldId) {
        // The water-statistics include follows the same rule, with bit 0x2.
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
        // The mask is read and zeroed under one lock, so bits set by a concurrent setter go to the
        // next pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied once so every branch below works from the same snapshot.
        Action secondaryModel = this.secondaryModel;
        FunctionView secondaryHandler = this.secondaryHandler;
        Action primaryModel = this.primaryModel;
        FunctionView primaryHandler = this.primaryHandler;

        // The listener never changes after construction, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            this.actionImage.setOnClickListener(mCallback1);
        }
        // 0x50 is 0x40 plus 0x10. A mask of 0x10 from setPrimaryModel alone passes here but fails
        // 0x44, 0x48 and 0x40, so only setFirstFunction runs.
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
        // The includes run their own pending bindings last, water statistics first, so they see
        // the values pushed above.
        executeBindingsOn(waterStatisticsLayout);
        executeBindingsOn(doubleFunctionLayout);
    }
    // Listener Stub Implementations

    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // Uses the handler present at click time; the position and view arguments are ignored.
        FunctionView presenter = this.primaryHandler;

        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        // When the handler is null the click is ignored.
        if (presenterJavaLangObjectNull) {


            presenter.performFunction();
        }
    }
}

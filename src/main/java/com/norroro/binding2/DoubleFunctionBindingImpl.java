/*
 * Wires two frames to two Action callbacks. Each frame gets its own PositionClickListener, built
 * with this binding as the callback and a position number, and onItemClick picks the Action by
 * that number and calls apply on it. Setters store the Action, set a dirty bit, notify and request
 * a rebind. No view shows the Actions, so executeBindings does work only on the invalidateAll bit,
 * when it attaches both listeners. Because onItemClick reads the fields at tap time, a replaced
 * Action takes effect on the next tap.
 */
package com.norroro.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.Action;
import com.galdarix.healthywater.ui.callback.PositionClickListener;

public class DoubleFunctionBindingImpl extends DoubleFunctionBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // settings_text is located by id into slot 3; the root and the two frames come from tags,
        // which fills the four-slot array below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settings_text, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener secondFunctionClickListener;
    @Nullable
    private final android.view.View.OnClickListener firstFunctionClickListener;

    public DoubleFunctionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slots are: 0 the root LinearLayout, 1 firstFunctionView, 2 secondFunctionView and 3
        // settingsText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DoubleFunctionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[3]
            );
        // settingsText was found by id, so only the tagged views have their tags cleared.
        this.secondFunctionView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstFunctionView.setTag(null);
        setRootTag(root);
        // listeners
        secondFunctionClickListener = new PositionClickListener(this, 2);
        firstFunctionClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that executeBindings tests, so this is what attaches the
                // click listeners.
                mDirtyFlags = 0x4L;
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
        // The ids match those each setter passes to notifyPropertyChanged; an unrecognised id
        // returns false.
        if (43 == variableId) {
            setSecondFunction((Action) variable);
        }
        else if (19 == variableId) {
            setFirstFunction((Action) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSecondFunction(@Nullable Action SecondFunction) {
        this.secondFunction = SecondFunction;
        synchronized(this) {
            // Marks the change so that hasPendingBindings reports true until the next pass,
            // although no view depends on this value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setFirstFunction(@Nullable Action FirstFunction) {
        this.firstFunction = FirstFunction;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Action secondFunction = this.secondFunction;
        Action firstFunction = this.firstFunction;
        // The listeners are attached once on a full refresh and then left alone; setting a new
        // Action does not reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.secondFunctionView.setOnClickListener(secondFunctionClickListener);
            this.firstFunctionView.setOnClickListener(firstFunctionClickListener);
        }
    }
    // callback impls

    @Override
    public final void onItemClick(int position, android.view.View view) {

        // localize variables for thread safety
        // firstFunction
        Action firstFunction = this.firstFunction;
        // firstFunction != null
        boolean firstFunctionJavaLangObjectNull = false;
        // secondFunction
        Action secondFunction = this.secondFunction;
        // secondFunction != null
        boolean secondFunctionJavaLangObjectNull = false;



        // Any position other than 1 or 2 matches no case and does nothing.
        switch(position) {
            case 1: {


                firstFunctionJavaLangObjectNull = (firstFunction) != (null);
                // A tap before the Action is set, or after it is set to null, is ignored.
                if (firstFunctionJavaLangObjectNull) {


                    firstFunction.apply();
                }
                break;
            }
            case 2: {


                secondFunctionJavaLangObjectNull = (secondFunction) != (null);
                if (secondFunctionJavaLangObjectNull) {


                    secondFunction.apply();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so only the setters mark this binding dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): secondFunction
        flag 1 (0x2L): firstFunction
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}

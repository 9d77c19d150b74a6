/*
 * Fills the title, editor, creation time and category text views of the detail screen from an
 * ActiveInfoBean. setActiveInfo stores the bean, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2 instead. executeBindings takes a snapshot of the bits under the
 * object's lock and clears them. If either bit was set, it copies four getters of the bean into
 * the views. The other mapped views get no values here and are only exposed as fields: the guides,
 * the function layout, the contact and apply texts, the web view and the included title.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;

public class ActiveDetailBindingImpl extends ActiveDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 5 to 11 of the bindings array. Slots 0 to 4 hold the root and the
        // four text views that receive values, and their tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.galdarix.healthywater.R.id.title_include, 5);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.left_14_guide, 6);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.right_14_guide, 7);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.function_layout, 8);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.contact_text, 9);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.apply_text, 10);
        sViewsWithIds.put(com.galdarix.healthywater.R.id.web_view, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ActiveDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests a 12-slot array because the highest slot used is 11, the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActiveDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (Guideline) bindings[6]
            , (Guideline) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.webkit.WebView) bindings[11]
            );
        // Clears the tags of the root and the four bound text views once their slots are filled;
        // the views found by id are not touched.
        this.editorText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.createTimeText.setTag(null);
        this.titleText.setTag(null);
        this.categoryText.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first executeBindings writes the text views even if
        // setActiveInfo is never called. With no bean set, those views get null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bit is dropped. Nothing is lost, because
                // executeBindings treats 0x1 and 0x2 alike through mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value of the field, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 7, the same id that setActiveInfo sends in notifyPropertyChanged. Any
        // other id returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (7 == variableId) {
            setActiveInfo((com.galdarix.healthywater.data.favor.ActiveInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActiveInfo(@Nullable com.galdarix.healthywater.data.favor.ActiveInfoBean activeInfo) {
        // The field is written before the bit is set, so a rebind that sees bit 0x1 reads the new
        // bean.
        this.activeInfo = activeInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits under the lock the setters use. A setter that runs after this
        // point sets a fresh bit and schedules another pass, so no change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdarix.healthywater.data.favor.ActiveInfoBean activeInfo = this.activeInfo;
        java.lang.String activeInfoEditor = null;
        java.lang.String activeInfoCreateTime = null;
        java.lang.String activeInfoCategory = null;
        java.lang.String activeInfoTitle = null;

        // Mask 0x3 covers both bits. For example, after setActiveInfo the flags are 0x1, and 0x1 &
        // 0x3 = 0x1, so the bean is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves all four strings null, which blanks the four text views
                // below.
                if (activeInfo != null) {
                    // read activeInfo.editor
                    activeInfoEditor = activeInfo.getEditor();
                    // read activeInfo.createTime
                    activeInfoCreateTime = activeInfo.getCreateTime();
                    // read activeInfo.category
                    activeInfoCategory = activeInfo.getCategory();
                    // read activeInfo.title
                    activeInfoTitle = activeInfo.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.editorText, activeInfoEditor);
            TextViewBindingAdapter.setText(this.createTimeText, activeInfoCreateTime);
            TextViewBindingAdapter.setText(this.titleText, activeInfoTitle);
            TextViewBindingAdapter.setText(this.categoryText, activeInfoCategory);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the super constructor was given zero local fields, so no observed
        // field exists whose change could need a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activeInfo
        flag 1 (0x2L): null
    flag mapping end*/
}

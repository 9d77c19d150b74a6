/*
 * Maps the article detail views into an array by index, tracks pending work in a bit mask, and
 * copies an ArticleBean's create time, title and source into three TextViews. setArticle and
 * invalidateAll set bits in mDirtyFlags under the object's lock and ask for a rebind;
 * executeBindings later takes and clears the mask under the same lock and, when either bit is set,
 * reads the three getters and passes the results to TextViewBindingAdapter.setText. setVariable
 * lets generic code set the article by its numeric id 59.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.favor.ArticleBean;

public class ArticleDetailBindingImpl extends ArticleDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 3 (root layout, title, source and time texts) are not listed; the constructor
        // clears the tags on exactly those views, so they are found by tag rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_include, 4);
        sViewsWithIds.put(R.id.left_guide, 5);
        sViewsWithIds.put(R.id.right_guide, 6);
        sViewsWithIds.put(R.id.like_layout, 7);
        sViewsWithIds.put(R.id.like_image, 8);
        sViewsWithIds.put(R.id.like_number_text, 9);
        sViewsWithIds.put(R.id.read_number_text, 10);
        sViewsWithIds.put(R.id.read_image, 11);
        sViewsWithIds.put(R.id.web_view, 12);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout constraintLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ArticleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, covering slots 0 through 12, the highest being
        // web_view at 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ArticleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the ArticleBean is never observed, so changing an article that is
        // already set does not refresh the views until setArticle is called again.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.support.constraint.Guideline) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.webkit.WebView) bindings[12]
            );
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.sourceText.setTag(null);
        this.createTimeText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Guarantees the first executeBindings writes the three texts even if setArticle is never
        // called, in which case they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; plain assignment drops any earlier bits, which
                // changes nothing here because the 0x3 mask in executeBindings covers both.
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
        // setVariable(59, bean) calls setArticle and returns true; any other id returns false and
        // changes nothing, and a non-ArticleBean value under 59 throws ClassCastException.
        switch (variableId) {
        // 59: id of the article variable
        case 59 :
            setArticle((ArticleBean) variable);
            break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    @Override
    public void setArticle(@Nullable ArticleBean article) {
        // The field is written before the bit is set, so the executeBindings pass that the bit
        // triggers reads the new article.
        this.article = article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 59 on this binding are told first; requestRebind schedules
        // executeBindings rather than running it here.
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed in one locked step, so a setter on another thread sets
            // a fresh bit that causes another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String articleCreateTime = null;
        com.galdarix.healthywater.data.favor.ArticleBean article = this.article;
        java.lang.String articleTitle = null;
        java.lang.String articleSource = null;

        // 0x3 combines the article bit 0x1 and the full-refresh bit 0x2: after setArticle alone
        // (0x1) or invalidateAll alone (0x2) the texts are rewritten, and with neither bit the
        // pass does nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null article the three strings stay null, and the TextViews are still
                // updated, so their text is cleared rather than left stale.
                if (article != null) {
                    // read article.createTime
                    articleCreateTime = article.getCreateTime();
                    // read article.title
                    articleTitle = article.getTitle();
                    // read article.source
                    articleSource = article.getSource();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, articleSource);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createTimeText, articleCreateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, articleTitle);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): null
    flag mapping end*/
}

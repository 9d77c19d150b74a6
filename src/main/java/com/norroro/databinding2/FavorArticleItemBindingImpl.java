/*
 * Fills a favorite-article row from an ArticleBean: cover image, creation time, title and source.
 * setArticle stores the bean, sets bit 0x1 under the instance lock, notifies observers and
 * schedules a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears the
 * bits. Either bit (mask 0x3) makes it reread all four article fields and rewrite all four views,
 * so binding a new bean always refreshes the whole row.
 */
package com.norroro.databinding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

public class FavorArticleItemBindingImpl extends FavorArticleItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // The guideline ids have no expressions and take slots 5 and 6, after the root (0) and the
        // four bound views (1 to 4).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_14_guide, 5);
        sViewsWithIds.put(R.id.right_14_guide, 6);
    }

    public FavorArticleItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array whose order the private constructor's casts rely on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FavorArticleItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.support.constraint.Guideline) bindings[5]
            , (android.support.constraint.Guideline) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // image is already assigned by the super call, so its tag can be cleared before rootLayout
        // is read from slot 0.
        this.image.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.createTimeText.setTag(null);
        this.titleText.setTag(null);
        this.sourceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x2, which is enough to pass the 0x3 test in
                // executeBindings.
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
        // Any other id returns false without touching the article, and a value of the wrong type
        // throws ClassCastException at the cast.
        if (59 == variableId) {
            setArticle((com.galdarix.healthywater.data.favor.ArticleBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArticle(@Nullable com.galdarix.healthywater.data.favor.ArticleBean article) {
        this.article = article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setArticle call during the pass queues another
            // rebind rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.String articleCreateTime = null;
        java.lang.String articleTitle = null;
        java.lang.String coverImageUrl = null;
        java.lang.String articleSource = null;
        com.galdarix.healthywater.data.favor.ArticleBean article = this.article;

        // For example, after setArticle the flags are 0x1, and 0x1 & 0x3 is nonzero, so all four
        // fields are read.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null article leaves all four strings null, so the texts are set to null and
                // loadImage receives a null url.
                if (article != null) {
                    // read article.createTime
                    articleCreateTime = article.getCreateTime();
                    // read article.title
                    articleTitle = article.getTitle();
                    // read article.img
                    coverImageUrl = article.getImg();
                    // read article.source
                    articleSource = article.getSource();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Loads the cover with icon_place_holder passed for both drawable parameters of
            // loadImage; both drawables are fetched again on every pass.
            com.norroro.archs.adapter.BindingAdapters.loadImage(this.image, coverImageUrl, getDrawableFromResource(this.image, R.drawable.icon_place_holder), getDrawableFromResource(this.image, R.drawable.icon_place_holder));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createTimeText, articleCreateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, articleTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, articleSource);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): null
    flag mapping end*/
}

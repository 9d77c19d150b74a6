/*
 * Fills a cover image and a count text from the article variable; the other mapped views go into
 * the base class's fields untouched. The public constructor has mapBindings collect ten slots, and
 * the private one casts them in the base constructor's parameter order, which differs from slot
 * order. setArticle marks bit 0x1 and invalidateAll marks 0x2. Under either bit, executeBindings
 * reads the article's fields and then calls loadImage and setText, with the create time going into
 * countText.
 */
package com.norroro.databinding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

/**
 * Binds one article's cover image and create time into this layout. The guidelines, title, like
 * and read views are only looked up and never receive values here.
 */
public class ItemWaterTopBindingImpl extends ItemWaterTopBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    static {
        // No included layouts, so mapBindings receives null here.
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0–2 hold the tagged views (root,
        // cover image, count text) and slots 3–9 hold the views found by these ids. Keep these
        // indices in step with the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_14_guide, 3);
        sViewsWithIds.put(R.id.right_14_guide, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.like_image, 6);
        sViewsWithIds.put(R.id.like_number_text, 7);
        sViewsWithIds.put(R.id.read_image, 8);
        sViewsWithIds.put(R.id.read_number_text, 9);
    }

    public ItemWaterTopBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the total slot count: three tagged views plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemWaterTopBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order, by slot: 1 cover image, 3 left_14_guide, 6 like image, 7 like number, 8
        // read image, 9 read number, 4 right_14_guide, 2 count text, 5 title text; reordering one
        // list without the other puts a view in the wrong field or fails a cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.support.constraint.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.support.constraint.Guideline) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // The tags mapBindings used to locate these views are cleared once the views are held in
        // fields.
        this.coverImage.setTag(null);
        // The root is kept only in this class, not passed to the base constructor.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // The first rebind fills every view. This also replaces the all-ones starting value of
        // mDirtyFlags, because field initializers run before this constructor body.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit from the mapping below. Every 0x3 check in
                // executeBindings accepts it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so only this binding's own flags count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 59 is the article variable id. Any other id returns false and leaves nothing set.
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
        // Stored before the flag is set, so the pass this call schedules sees the new article.
        this.article = article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told of the change under the same id that setVariable accepts.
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
            // Flags are read and cleared under the lock, so a setter that runs during this pass
            // marks a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String articleCreateTime = null;
        java.lang.String coverImageUrl = null;
        // Read once into a local, so both getters and the later calls work on the same article.
        com.galdarix.healthywater.data.favor.ArticleBean article = this.article;

        // 0x3 means the article changed (0x1) or a full refresh is due (0x2). A null article
        // leaves both values null, so the image and text are cleared rather than kept.
        if ((dirtyFlags & 0x3L) != 0) {
                if (article != null) {
                    // read article.createTime
                    articleCreateTime = article.getCreateTime();
                    // read article.img
                    coverImageUrl = article.getImg();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same placeholder drawable is passed for both drawable arguments.
            com.norroro.archs.adapter.BindingAdapters.loadImage(this.coverImage, coverImageUrl, getDrawableFromResource(this.coverImage, R.drawable.icon_place_holder), getDrawableFromResource(this.coverImage, R.drawable.icon_place_holder));
            // Example: an article with create time T and image U gives loadImage(coverImage, U,
            // placeholder, placeholder) and shows T; a later null article sets 0x1 and both views
            // get null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, articleCreateTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): null
    flag mapping end*/
}

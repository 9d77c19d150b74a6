/*
 * Declares the typed binding for the item_item_favor_article layout. It holds an image, two
 * guidelines and text views for creation time, title and source, plus one bindable ArticleBean. A
 * subclass passes the views to the protected constructor and implements setArticle, and getArticle
 * returns the field that setter stores. The inflate overloads inflate that layout through
 * DataBindingUtil, either into a parent or detached, and cast the result to this type. The bind
 * overloads attach to a view that is already inflated.
 */
package com.norroro.databinding2;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.data.favor.ArticleBean;

public abstract class FavorArticleItemBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.support.constraint.Guideline leftGuide;
    @NonNull
    public final android.support.constraint.Guideline rightGuide;
    @NonNull
    public final android.widget.TextView createTimeText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView sourceText;
    @Bindable
    protected com.galdarix.healthywater.data.favor.ArticleBean article;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The views must arrive in the declared
     * order, because the two Guideline parameters and the three TextView parameters can be swapped
     * without a compile error.
     */
    protected FavorArticleItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView image
        , android.support.constraint.Guideline leftGuide
        , android.support.constraint.Guideline rightGuide
        , android.widget.TextView createTimeText
        , android.widget.TextView titleText
        , android.widget.TextView sourceText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.leftGuide = leftGuide;
        this.rightGuide = rightGuide;
        this.createTimeText = createTimeText;
        this.titleText = titleText;
        this.sourceText = sourceText;
    }
    public abstract void setArticle(@Nullable ArticleBean article);
    @Nullable
    public ArticleBean getArticle() {
        return article;
    }

    @NonNull
    public static FavorArticleItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingUtil component; the overload below takes an explicit one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FavorArticleItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // If the runtime maps this layout id to another binding class, the cast throws
        // ClassCastException.
        return (FavorArticleItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.galdarix.healthywater.R.layout.item_item_favor_article, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FavorArticleItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FavorArticleItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent and attachToRoot false, so the caller must add the
        // root view to a parent.
        return (FavorArticleItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.galdarix.healthywater.R.layout.item_item_favor_article, null, false, bindingComponent);
    }
    public static FavorArticleItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FavorArticleItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view should be the root of an item_item_favor_article inflation so the mapping can find
        // the tagged views.
        return (FavorArticleItemBinding)bind(bindingComponent, view, com.galdarix.healthywater.R.layout.item_item_favor_article);
    }
}

/*
 * Exposes the item_water_top layout as typed references to its image, text and guideline views,
 * plus one ArticleBean variable. A concrete subclass locates the views and passes them to the
 * constructor, which stores each in a final field. The static inflate and bind overloads build or
 * attach a binding for the layout, using the default DataBindingComponent when none is passed. The
 * article is supplied through the abstract setArticle.
 */
package com.norroro.databinding2;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.favor.ArticleBean;

public abstract class ItemWaterTopBinding extends ViewDataBinding {

    /**
     * The article the row displays; it is null until it is set.
     */
    @Bindable
    protected ArticleBean article;

    @NonNull
    public final ImageView coverImage;

    /**
     * Guidelines are layout helpers rather than content views, yet they are exposed as final
     * references like the others.
     */
    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView tagImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView dateText;

    /**
     * Views are assigned by position, and the ImageView, TextView and Guideline types each repeat.
     * A subclass must keep this exact argument order, or views land in the wrong fields without a
     * compile error.
     */
    protected ItemWaterTopBinding(DataBindingComponent __bindingComponent, View __root, int __localFieldCount, ImageView coverImage, Guideline startGuideline, ImageView arrowImage, TextView titleText, ImageView tagImage, TextView subtitleText, Guideline endGuideline, TextView countText, TextView dateText) {
        super(__bindingComponent, __root, __localFieldCount);
        this.coverImage = coverImage;
        this.startGuideline = startGuideline;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
        this.tagImage = tagImage;
        this.subtitleText = subtitleText;
        this.endGuideline = endGuideline;
        this.countText = countText;
        this.dateText = dateText;
    }

    @Nullable
    public ArticleBean getArticle() {
        return this.article;
    }

    /**
     * Abstract, so the concrete binding decides how a new article reaches the views.
     */
    public abstract void setArticle(@Nullable ArticleBean article);

    @NonNull
    public static ItemWaterTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ItemWaterTopBinding>inflate(inflater, R.layout.item_water_top, root, attachToRoot, component);
    }

    @NonNull
    public static ItemWaterTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // A null parent with attachToRoot false returns a detached row without parent layout
        // params.
        return DataBindingUtil.<ItemWaterTopBinding>inflate(inflater, R.layout.item_water_top, null, false, component);
    }

    @NonNull
    public static ItemWaterTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil.getDefaultComponent(), so every
        // inflate path meets at DataBindingUtil.inflate with item_water_top.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemWaterTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemWaterTopBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // Valid only for a view inflated from item_water_top, since the layout id determines the
        // binding type cast here.
        return (ItemWaterTopBinding)bind(component, view, R.layout.item_water_top);
    }

    public static ItemWaterTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}

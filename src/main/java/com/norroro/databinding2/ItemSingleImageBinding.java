/*
 * Base for a one-image row: holds the image view and the bindable item string, and leaves setItem
 * to a subclass that reloads the image when item changes.
 */
package com.norroro.databinding2;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

/**
 * Binding for R.layout.item_single_image: one image, loaded from the bindable url item.
 */
public abstract class ItemSingleImageBinding extends ViewDataBinding {
    public final ImageView image;
    /**
     * Null until setItem is called; getItem returns it unchanged.
     */
    @Bindable
    protected String item;

    protected ItemSingleImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

    public abstract void setItem(@Nullable String item);

    @Nullable
    public String getItem() {
        return item;
    }
}

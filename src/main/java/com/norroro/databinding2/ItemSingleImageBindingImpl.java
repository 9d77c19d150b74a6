/*
 * Builds the single-image binding from two slots, the root and the image, both found by their tags
 * because mapBindings gets no ids or includes. Setting item, directly or through setVariable,
 * marks bit 0x1, notifies observers of the property and schedules a rebind, while invalidateAll
 * marks bit 0x2. When either bit is set, executeBindings passes item and the placeholder drawable
 * to the shared loadImage adapter.
 */
package com.norroro.databinding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

/**
 * Loads item (an image url) into the image, with the place holder while it loads or when it fails.
 */
public class ItemSingleImageBindingImpl extends ItemSingleImageBinding {
    /**
     * Starts as all ones and is replaced by 0x2 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSingleImageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemSingleImageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 63 is the only id accepted; a non-String value for it throws ClassCastException.
        if (63 == variableId) {
            setItem((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable String item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts, so observers hear of the change before the
        // views are rebound.
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.norroro.archs.adapter.BindingAdapters.loadImage(this.image, item,
                getDrawableFromResource(this.image, R.drawable.icon_place_holder),
                getDrawableFromResource(this.image, R.drawable.icon_place_holder));
        }
    }
}

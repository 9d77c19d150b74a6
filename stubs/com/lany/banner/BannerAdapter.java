// Stand-in for lany's banner library (not served by the registry): the adapter that fills each
// page of a BannerView from one item of its list.
package com.lany.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class BannerAdapter<T> {

    final List<T> items;

    public BannerAdapter(List<T> items) {
        this.items = items;
    }

    protected abstract void bindImage(ImageView view, T item);

    protected abstract void bindTitle(TextView view, T item);

    public abstract void onItemClicked(int position, T item);
}

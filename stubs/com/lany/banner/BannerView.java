// Stand-in for lany's BannerView (not served by the registry): a swipeable pager with one page
// (image and title) per adapter item; a tap on a page reports its position and item.
package com.lany.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {

    private final ViewPager pager;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public <T> void setAdapter(final BannerAdapter<T> adapter) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final T item = adapter.items.get(position);
                LinearLayout page = new LinearLayout(container.getContext());
                page.setOrientation(LinearLayout.VERTICAL);
                ImageView image = new ImageView(container.getContext());
                TextView title = new TextView(container.getContext());
                page.addView(image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
                page.addView(title);
                adapter.bindImage(image, item);
                adapter.bindTitle(title, item);
                page.setOnClickListener(v -> adapter.onItemClicked(position, item));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}

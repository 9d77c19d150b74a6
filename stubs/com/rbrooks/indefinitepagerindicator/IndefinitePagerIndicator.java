// Stand-in for rbrooks' IndefinitePagerIndicator (not served by the registry): one dot per item of
// the attached RecyclerView, the first visible item's dot highlighted.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class IndefinitePagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private int selected;

    public IndefinitePagerIndicator(Context context) {
        super(context);
    }

    /**
     * Reads none of the custom XML attributes (dot colours, radii, dot count) that the library's
     * indicator takes from the layout, so colours and sizes here stay fixed.
     */
    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    selected = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                }
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        float radius = getHeight() / 4f;
        float start = (getWidth() - 4 * radius * (count - 1)) / 2f;
        // Draws one dot for every item, where the library shows only a bounded window of dots that
        // shrink toward the edges.
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + 4 * radius * i, getHeight() / 2f, radius, paint);
        }
    }
}

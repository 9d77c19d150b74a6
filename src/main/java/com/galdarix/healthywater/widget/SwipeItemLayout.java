/*
 * Lays its children out in one horizontal run and reveals the menu by scrolling the row's content
 * to the left. The first child is as wide as the row, so the others start beyond its right edge.
 * The nested listener is added to a RecyclerView and picks which row to drive. On a down it
 * records the row under the finger and that row's scroll. It intercepts moves past the touch slop
 * and scrolls the row by the finger's travel. On release it settles the row fully open or shut.
 * The remembered row lives in the listener and outlasts each gesture.
 */
package com.galdarix.healthywater.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child fills the row and whose other children form a menu at its right
 * end, shown by swiping the row left.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sums the measured widths of every child after the first, so the result is valid only after a
     * measure pass.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            // Each child gets an unspecified height and reports its natural height, and the row
            // takes the tallest. A 60px content child beside a 72px button gives a 72px row.
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child spans the full row height. Children after the first are placed from x
            // equal to the row width onward, so they stay off-screen until the row scrolls.
            child.layout(left, 0, left + child.getMeasuredWidth(), b - t);
            left += child.getMeasuredWidth();
        }
    }

    void swipeTo(int offset) {
        // Clamps to 0..menuWidth. With a 160px menu, an offset of 200 scrolls to 160 and -30
        // scrolls to 0.
        scrollTo(Math.max(0, Math.min(menuWidth(), offset)), 0);
    }

    /** Swipes the row under the finger open or shut; a new touch shuts the row left open. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private SwipeItemLayout row;
        private float downX;
        private int downScroll;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                // A down anywhere else shuts the row left open, including on empty space where
                // child is null.
                if (row != null && row != child) {
                    row.swipeTo(0);
                }
                row = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                downX = event.getX();
                downScroll = row == null ? 0 : row.getScrollX();
                return false;
            }
            // Claims the gesture only after horizontal travel beyond the slop, leaving taps and
            // vertical scrolls to the RecyclerView.
            return event.getActionMasked() == MotionEvent.ACTION_MOVE && row != null
                    && Math.abs(event.getX() - downX) > touchSlop;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            if (row == null) {
                return;
            }
            // The offset is the scroll at the down plus the leftward travel. A row open at 160 and
            // dragged 50px to the right gives 110.
            int offset = downScroll + (int) (downX - event.getX());
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                row.swipeTo(offset);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Settles open when more than half the menu shows. With a 160px menu, an offset of
                // 81 opens and 80 shuts.
                row.swipeTo(offset * 2 > row.menuWidth() ? row.menuWidth() : 0);
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}

// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by any registry).
// A FrameLayout that keeps the refresh/load-more state. Its content follows a pull: pulled down
// far enough where nothing under the finger can scroll further up, it refreshes; pulled up where
// nothing can scroll further down, it loads more (each only while enabled, load-more only while
// more data is left). autoRefresh and autoLoadMore start the same from code; the listeners run on
// the main thread, finish* end the states.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private int[] primaryColorIds = new int[0];
    private final int touchSlop;
    private float downX;
    private float downY;
    /** The pull under way: 1 down (refresh), -1 up (load more), 0 none. */
    private int pull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The created header and footer are discarded in this stub, so no header or footer view is
        // ever shown; SmartRefreshLayout adds them to the layout as the views a pull reveals.
        if (headerCreator != null) headerCreator.createRefreshHeader(context, this);
        if (footerCreator != null) footerCreator.createRefreshFooter(context, this);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... ids) {
        // The ids are only stored in this stub, unlike SmartRefreshLayout, which resolves them to
        // colours and applies them to its header and footer.
        primaryColorIds = ids;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public boolean isEnableRefresh() { return enableRefresh; }
    public boolean isEnableLoadMore() { return enableLoadMore; }
    public boolean isRefreshing() { return refreshing; }
    public boolean isLoading() { return loading; }
    public boolean isNoMoreData() { return noMoreData; }

    /** Takes the touch over from the content once it turns into a pull that the content cannot scroll. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            pull = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pull = pullOf(event);
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) pull = pullOf(event);
                if (pull != 0) offsetContent(Math.max(0f, (event.getY() - downY) * pull) * pull / 2);
                return true;
            case MotionEvent.ACTION_UP:
                float moved = (event.getY() - downY) * pull / 2;
                if (pull == 1 && moved >= trigger()) autoRefresh();
                if (pull == -1 && moved >= trigger()) autoLoadMore();
                // fall through: the content goes back
            case MotionEvent.ACTION_CANCEL:
                pull = 0;
                for (int i = 0; i < getChildCount(); i++) getChildAt(i).animate().translationY(0f);
                return true;
            default:
                return true;
        }
    }

    /** The pull this move starts, or 0: it must be mostly vertical and past the slop. */
    private int pullOf(MotionEvent event) {
        float dy = event.getY() - downY;
        if (Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(event.getX() - downX) || refreshing || loading) return 0;
        if (dy > 0 && enableRefresh && !canScroll(this, -1, downX, downY)) return 1;
        if (dy < 0 && enableLoadMore && !noMoreData && !canScroll(this, 1, downX, downY)) return -1;
        return 0;
    }

    /** Whether the view or one of its children under the point can still scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) return true;
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()
                    && canScroll(child, direction, x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY())) {
                return true;
            }
        }
        return false;
    }

    private void offsetContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(offset);
    }

    /** How far the content must follow a pull before the release refreshes or loads. */
    private float trigger() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    public boolean autoRefresh() {
        // Unlike autoLoadMore, this does not check enableRefresh in this stub; SmartRefreshLayout
        // starts an automatic refresh only while refresh is enabled.
        if (refreshing || loading) return false;
        refreshing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return true;
    }

    public boolean autoLoadMore() {
        if (refreshing || loading || noMoreData || !enableLoadMore) return false;
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) loadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return true;
    }

    public RefreshLayout finishRefresh(boolean success) {
        // The state clears at once and success is ignored in this stub; SmartRefreshLayout first
        // lets the header show a success or failure finish, then closes it.
        refreshing = false;
        return this;
    }

    public RefreshLayout finishLoadMore(boolean success) {
        loading = false;
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        return this;
    }
}

// Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview): a plain RecyclerView that adds
// pull-down refresh (drag down by more than 60dp while at the top, then release) and load-more (the last
// item comes into view while scrolling down, or the list stops scrolling with the last item in view,
// unless setNoMore(true)). No header or footer views are added, so adapter positions are the caller's own.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean noMore;
    private boolean refreshing;
    private boolean loadingMore;

    private final float refreshDistance;
    private float lastY = -1;
    private float pullDistance;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    /** The indicators are not drawn by this stand-in. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Starts a refresh at once: onRefresh() runs before this returns. */
    public void refresh() {
        if (loadingListener == null) return;
        refreshing = true;
        loadingListener.onRefresh();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = ev.getRawY();
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!canScrollVertically(-1)) {
                    pullDistance = Math.max(0, pullDistance + dy);
                } else {
                    pullDistance = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pullDistance > refreshDistance) refresh();
                lastY = -1;
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                pullDistance = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) checkLoadMore();
    }

    private void checkLoadMore() {
        if (loadingListener == null || noMore || loadingMore || refreshing) return;
        Adapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        if (adapter == null || adapter.getItemCount() == 0 || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }
}

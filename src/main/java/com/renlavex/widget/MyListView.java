package com.renlavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fendefen.app.R;

/**
 * A ListView that loads more: when the user scrolls to its end while more is to come and no load
 * is running, it shows its loading footer and calls onLoadMore. onLoadComplete hides the footer.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {
	private View loadingFooter;
	private View loadingContent;
	private LoadDataListener loadDataListener;
	private boolean hasMore;
	private boolean loading;
	private int scrollState = SCROLL_STATE_IDLE;

	public interface LoadDataListener {
		void onLoadMore();
	}

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		loadingFooter = LayoutInflater.from(context).inflate(R.layout.item_list_loading, this, false);
		loadingContent = loadingFooter.findViewById(R.id.list_loading_content);
		loadingContent.setVisibility(View.GONE);
		addFooterView(loadingFooter, null, false);
		super.setOnScrollListener(this);
	}

	public void setLoadDataListener(LoadDataListener listener) {
		this.loadDataListener = listener;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * Ends the running load and hides the loading footer.
	 */
	public void onLoadComplete(boolean success) {
		loading = false;
		loadingContent.setVisibility(View.GONE);
	}

	/**
	 * Shows the loading footer at once, for a load the caller starts itself.
	 */
	public void showLoading() {
		loading = true;
		loadingContent.setVisibility(View.VISIBLE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
				&& getLastVisiblePosition() >= getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a scroll by the user asks for more, not a layout pass.
		if (scrollState != SCROLL_STATE_IDLE && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}

	private void loadMore() {
		if (!hasMore || loading || loadDataListener == null) {
			return;
		}
		showLoading();
		loadDataListener.onLoadMore();
	}
}

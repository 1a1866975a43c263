/*
 * A WebView that passes each onScrollChanged to one callback set by setScrollCallback. A later
 * call replaces the callback, and null stops the calls.
 */
package com.fendefen.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells its scroll callback each time its content scrolls.
 */
public class ObservableWebView extends WebView {
	private ScrollCallback scrollCallback;

	public interface ScrollCallback {
		void onScroll(int l, int t, int oldl, int oldt);
	}

	public ObservableWebView(Context context) {
		super(context);
	}

	public ObservableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setScrollCallback(ScrollCallback scrollCallback) {
		this.scrollCallback = scrollCallback;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// super runs first, so the WebView's own scroll handling is done before the callback gets
		// the new and old offsets.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollCallback != null) {
			scrollCallback.onScroll(l, t, oldl, oldt);
		}
	}
}

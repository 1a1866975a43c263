/*
 * Connects a MyOrderFragment to views found by resource id under the given source, and sends
 * clicks on the retry text to the fragment's onClick. unbind clears the three fields that bind
 * filled.
 */
package com.fendefen.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyOrderFragment$$ViewBinder<T extends MyOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, so bind fails at once when the layout lacks
    // any of these views. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.common_click_retry_tv, "field 'commonClickRetryTv' and method 'onClick'");
    target.commonClickRetryTv = finder.castView(view, R.id.common_click_retry_tv, "field 'commonClickRetryTv'");
    // The debouncing listener collapses rapid repeated taps on the retry text, so onClick receives
    // a single call for them.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
    target.commonNoDataLayout = finder.castView(view, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
  }

  /**
   * Nulling the fields drops the fragment's references to views that are no longer bound.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.commonClickRetryTv = null;
    target.commonNoDataLayout = null;
  }
}

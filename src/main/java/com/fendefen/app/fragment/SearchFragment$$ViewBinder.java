/*
 * Fills the list, swipe-refresh and empty-state fields of the fragment from its inflated layout;
 * `bind` finds each view by id, casts it and assigns it, and `unbind` clears them.
 */
package com.fendefen.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fendefen.app.R;
import com.renlavex.widget.MyListView;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.common_swiperefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.common_swiperefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
    target.commonNoDataLayout = finder.castView(view, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
  }

  /**
   * Nulls all three fields so the fragment no longer holds views once its layout is gone, and the
   * search callback's `listView == null` check can tell.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeRefresh = null;
    target.commonNoDataLayout = null;
  }
}

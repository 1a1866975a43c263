/*
 * Binds MainFrm's list view, swipe-refresh layout and no-data layout to its fields by resource ID.
 * The bind call must run before the fragment uses these fields, and unbind clears them so the
 * views are not kept after the fragment's view is gone.
 */
package com.fendefen.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

@SuppressWarnings("unchecked")
public class MainFrm$$ViewBinder<T extends MainFrm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is absent from the inflated layout, so each view is
    // mandatory.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.common_swiperefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.common_swiperefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
    target.commonNoDataLayout = finder.castView(view, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
  }

  /**
   * After this call the three fields are null, and code that runs later must not touch them.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeRefresh = null;
    target.commonNoDataLayout = null;
  }
}

/*
 * Looks up LineDetailsActivity's title, summary and step list views into its fields and sends taps
 * on the back row to its onClick.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

/**
 * Binds LineDetailsActivity's views and clicks. Each id must exist in its layout.
 */
public class LineDetailsActivity$$ViewBinder<T extends com.fendefen.app.ui.LineDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    // The back row gets a debounced listener, so a repeat tap that comes before the first is
    // handled is ignored.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all three view fields; the listener set on the back row stays on that view.
   */
  @Override
  public void unbind(T target) {
    target.headTitle = null;
    target.tvSummary = null;
    target.listView = null;
  }
}

/*
 * Binds GoLineActivity's header, list, empty-state, select-all and header-row views into its
 * fields, and sends clicks on four views to its single onClick method. bind looks up each id under
 * source through the finder, casts the view to the field's type and stores it. A required view
 * that is missing makes the lookup fail. unbind nulls the same five fields. The debounced click
 * listeners stay on the views after unbind.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class GoLineActivity$$ViewBinder<T extends com.fendefen.app.ui.GoLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
    target.commonNoDataLayout = finder.castView(view, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
    // The select-all row is both a stored field and a click target, so one lookup feeds the field
    // and the listener.
    view = finder.findRequiredView(source, R.id.ischeck_lin, "field 'ischeckLin' and method 'onClick'");
    target.ischeckLin = finder.castView(view, R.id.ischeck_lin, "field 'ischeckLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel, "field 'rel'");
    target.rel = finder.castView(view, R.id.rel, "field 'rel'");
    // The back, delete and retry views are bound only for clicks and no field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_txt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_click_retry_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headTitle = null;
    target.listView = null;
    target.commonNoDataLayout = null;
    target.ischeckLin = null;
    target.rel = null;
  }
}

/*
 * Binds the activity's header title, delete icon, list and no-data layout to its fields, and sends
 * clicks on the delete icon, the return area and the retry text to the activity's single onClick
 * method. Each click goes through a DebouncingOnClickListener, which drops repeat clicks that
 * arrive in quick succession. findRequiredView fails with the given description if a view id is
 * absent from the inflated layout.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class ZuiJinSelectActivity$$ViewBinder<T extends ZuiJinSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.select_img, "field 'selectImg' and method 'onClick'");
    target.selectImg = finder.castView(view, R.id.select_img, "field 'selectImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
    target.commonNoDataLayout = finder.castView(view, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.common_click_retry_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the four view fields are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.headTitle = null;
    target.selectImg = null;
    target.listView = null;
    target.commonNoDataLayout = null;
  }
}

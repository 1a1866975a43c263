/*
 * Attaches MyCollectActivity's list, title, empty-state layout and retry text to its fields, and
 * routes taps on the retry text and back row to target.onClick. Each lookup requires the id to
 * exist in source and casts the view to the field's type, so a layout without one of these ids
 * fails at bind time. The retry text is both a field and a click target, so a single lookup serves
 * both. unbind nulls the four fields but leaves the click listeners in place.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyCollectActivity$$ViewBinder<T extends com.fendefen.app.ui.MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.common_click_retry_tv, "field 'commonClickRetryTv' and method 'onClick'");
    target.commonClickRetryTv = finder.castView(view, R.id.common_click_retry_tv, "field 'commonClickRetryTv'");
    // The listener is set on the retry view found just above, and debouncing keeps a quick double
    // tap from sending two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
    target.commonNoDataLayout = finder.castView(view, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this, any use of these fields, such as a late network callback touching listView,
    // would find null.
    target.headTitle = null;
    target.listView = null;
    target.commonClickRetryTv = null;
    target.commonNoDataLayout = null;
  }
}

/*
 * Looks up BusLineActivity's views by id, assigns them to its fields and routes clicks on four
 * views to its onClick. Each click goes through a DebouncingOnClickListener. unbind clears only
 * the fields.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BusLineActivity$$ViewBinder<T extends BusLineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For ButterKnife.bind(this) the source is the activity itself. Each description string names
   * the field or method and is used in the error raised when the id is absent from the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
    target.commonNoDataLayout = finder.castView(view, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
    // ischeck_lin is both a field and a click target, so the same view is stored and also given a
    // listener.
    view = finder.findRequiredView(source, R.id.ischeck_lin, "field 'ischeckLin' and method 'onClick'");
    target.ischeckLin = finder.castView(view, R.id.ischeck_lin, "field 'ischeckLin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rel, "field 'rel'");
    target.rel = finder.castView(view, R.id.rel, "field 'rel'");
    // return_lin, delete_txt and common_click_retry_tv only get listeners and have no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_txt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.common_click_retry_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the five bound fields but leaves the click listeners attached to the views.
   */
  @Override public void unbind(T target) {
    target.headTitle = null;
    target.listView = null;
    target.commonNoDataLayout = null;
    target.ischeckLin = null;
    target.rel = null;
  }
}

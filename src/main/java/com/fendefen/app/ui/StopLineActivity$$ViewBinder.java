/*
 * Binds StopLineActivity's view fields from its layout and routes four views' clicks to the
 * activity's one onClick, which tells them apart by view id. Each lookup goes through
 * findRequiredView, so a missing id stops binding with the quoted text naming the field or method.
 * Clicks pass through DebouncingOnClickListener, which drops repeat clicks that arrive in quick
 * succession. unbind clears only the fields; the listeners stay on the views.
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

public class StopLineActivity$$ViewBinder<T extends StopLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
    target.commonNoDataLayout = finder.castView(view, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
    // ischeck_lin is both a field and a click target, so one lookup serves both and its
    // description names both.
    view = finder.findRequiredView(source, R.id.ischeck_lin, "field 'ischeckLin' and method 'onClick'");
    target.ischeckLin = finder.castView(view, R.id.ischeck_lin, "field 'ischeckLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rel, "field 'rel'");
    target.rel = finder.castView(view, R.id.rel, "field 'rel'");
    // return_lin, delete_txt and common_click_retry_tv get no field; they exist here only so that
    // their clicks reach onClick.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_txt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.common_click_retry_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls the five bound fields, so views reached after unbind will throw NullPointerException.
   */
  @Override public void unbind(T target) {
    target.headTitle = null;
    target.listView = null;
    target.commonNoDataLayout = null;
    target.ischeckLin = null;
    target.rel = null;
  }
}

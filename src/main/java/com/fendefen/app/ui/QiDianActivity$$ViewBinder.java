/*
 * Looks up five views of QiDianActivity by id, casts each to its field's type and stores it, then
 * gives three clickable rows a listener that forwards to target.onClick, where the view id decides
 * between back, device location and map. unbind nulls the five fields, and the listeners stay on
 * the views.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

/**
 * Binds QiDianActivity's views and clicks. Each id must exist in its layout.
 */
public class QiDianActivity$$ViewBinder<T extends com.fendefen.app.ui.QiDianActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted descriptions are used only in the error raised when an id is missing or its view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.select_edt, "field 'selectEdt'");
    target.selectEdt = finder.castView(view, R.id.select_edt, "field 'selectEdt'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.historylist_view, "field 'history_list'");
    target.history_list = finder.castView(view, R.id.historylist_view, "field 'history_list'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // All three rows share one handler method, so a row added here also needs a case in onClick's
    // switch, or its taps do nothing.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mylocal_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.local_lin, "method 'onClick'");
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
    target.selectEdt = null;
    target.listView = null;
    target.history_list = null;
    target.tvType = null;
  }
}

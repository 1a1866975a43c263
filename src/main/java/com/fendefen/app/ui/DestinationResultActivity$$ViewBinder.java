/*
 * Binds the search-result screen's title, destination text and line list. Clicks on the back and
 * clear views are routed to one handler, and the three fields are cleared on `unbind`.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class DestinationResultActivity$$ViewBinder<T extends DestinationResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `target` is final because both click listeners call its `onViewClicked`.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_destinationSt, "field 'tvDestinationSt'");
    target.tvDestinationSt = finder.castView(view, R.id.tv_destinationSt, "field 'tvDestinationSt'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The two clickable ids get only listeners and no field, and both reach the same handler.
    view = finder.findRequiredView(source, R.id.iv_desfanhui, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared; the listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvDestinationSt = null;
    target.listView = null;
  }
}

/*
 * Binds the destination-search screen's views to their fields and sends clicks on three views to
 * one click handler. `bind` looks up each view by id in `source`, casts it to the field's type and
 * assigns it; `unbind` clears the same six fields. The activity's `ButterKnife.bind(this)` call
 * runs `bind` after the layout is set.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;
import com.renlavex.widget.MyListView;

public class DestinationActivity$$ViewBinder<T extends DestinationActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * `target` is final because the anonymous click listeners below keep it and call its
   * `onViewClicked`.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with an error naming the quoted field if the layout has no view
    // with this id. `castView` fails in the same way if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    // This one view both fills the `tvCancel` field and gets a click listener, so its description
    // names both.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // ButterKnife's debouncing listener collapses rapid repeat clicks before it passes the view on
    // to `doClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_destination, "field 'lvDestination'");
    target.lvDestination = finder.castView(view, R.id.lv_destination, "field 'lvDestination'");
    view = finder.findRequiredView(source, R.id.text_commonuse, "field 'textCommonuse'");
    target.textCommonuse = finder.castView(view, R.id.text_commonuse, "field 'textCommonuse'");
    view = finder.findRequiredView(source, R.id.commonuseListView, "field 'commonuseLv'");
    target.commonuseLv = finder.castView(view, R.id.commonuseListView, "field 'commonuseLv'");
    view = finder.findRequiredView(source, R.id.fl_no_result, "field 'tvNoResult'");
    target.tvNoResult = finder.castView(view, R.id.fl_no_result, "field 'tvNoResult'");
    // These ids only get click listeners, so no field is assigned and `unbind` leaves them alone.
    view = finder.findRequiredView(source, R.id.iv_desfanhui, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_maplocation, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the six bound fields are set to null; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.editSearch = null;
    target.tvCancel = null;
    target.lvDestination = null;
    target.textCommonuse = null;
    target.commonuseLv = null;
    target.tvNoResult = null;
  }
}

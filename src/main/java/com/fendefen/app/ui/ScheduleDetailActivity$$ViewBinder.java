/*
 * Connects ScheduleDetailActivity's annotated fields to views in its layout, and sends the back
 * button's clicks to onViewClicked. bind must run after the content view is set, because every
 * lookup is for a required view. unbind later clears the same six fields.
 */
package com.fendefen.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class ScheduleDetailActivity$$ViewBinder<T extends ScheduleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field description if the ID is absent from source,
   * so binding stops at the first missing view. castView then assigns the view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_startStation, "field 'tvStartStation'");
    target.tvStartStation = finder.castView(view, R.id.tv_startStation, "field 'tvStartStation'");
    view = finder.findRequiredView(source, R.id.tv_endStation, "field 'tvEndStation'");
    target.tvEndStation = finder.castView(view, R.id.tv_endStation, "field 'tvEndStation'");
    view = finder.findRequiredView(source, R.id.tv_carid, "field 'tvCarid'");
    target.tvCarid = finder.castView(view, R.id.tv_carid, "field 'tvCarid'");
    view = finder.findRequiredView(source, R.id.rl_bus_line, "field 'rlBusLine'");
    target.rlBusLine = finder.castView(view, R.id.rl_bus_line, "field 'rlBusLine'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The back button is not kept in a field; it is looked up only so a listener can be attached.
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself.
    view = finder.findRequiredView(source, R.id.iv_fanhui, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases only the six field references; the listener stays on the back button view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvStartStation = null;
    target.tvEndStation = null;
    target.tvCarid = null;
    target.rlBusLine = null;
    target.recyclerView = null;
  }
}

/*
 * Fills the eight view fields of one timetable row holder from that row's inflated view, and
 * clears them again on unbind. No listeners are attached here; the adapter sets the row's click
 * handling each time the row is bound.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class ScheduleDetailActivity$TimeTableHodler$$ViewBinder<T extends ScheduleDetailActivity.TimeTableHodler> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the itemView passed in from the holder's constructor, so each ID is looked up within
   * that single row, not the whole screen. A missing ID fails with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = finder.castView(view, R.id.tv_arrive_time, "field 'tvArriveTime'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_stcnt, "field 'tvStcnt'");
    target.tvStcnt = finder.castView(view, R.id.tv_stcnt, "field 'tvStcnt'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.linear, "field 'linear'");
    target.linear = finder.castView(view, R.id.linear, "field 'linear'");
    view = finder.findRequiredView(source, R.id.lin_detail, "field 'linDetail'");
    target.linDetail = finder.castView(view, R.id.lin_detail, "field 'linDetail'");
  }

  /**
   * Nulls every field set in bind, in the same order, so the holder stops referencing the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.tvStationName = null;
    target.tvDesc = null;
    target.tvArriveTime = null;
    target.tvTime = null;
    target.tvStcnt = null;
    target.tvDistance = null;
    target.linear = null;
    target.linDetail = null;
  }
}

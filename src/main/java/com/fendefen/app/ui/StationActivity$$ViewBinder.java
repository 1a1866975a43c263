/*
 * Binds StationActivity's views once its layout is inflated. It looks up three views by resource
 * ID into the activity's fields. It attaches debouncing click listeners to four views, and every
 * listener forwards to onViewClicked, where the view ID picks the action. unbind nulls the three
 * view fields, but the listeners stay attached to their views.
 */
package com.fendefen.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class StationActivity$$ViewBinder<T extends StationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // One lookup serves both the field and the listener, so the description names both uses. If
    // the view is absent, findRequiredView reports the failure with this text.
    view = finder.findRequiredView(source, R.id.tv_common_use, "field 'tvCommonUse' and method 'onViewClicked'");
    target.tvCommonUse = finder.castView(view, R.id.tv_common_use, "field 'tvCommonUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, map and destination views are only clicked and are never stored, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.station_fanhui, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_loc, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_distination, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvStationName = null;
    target.recyclerView = null;
    target.tvCommonUse = null;
  }
}

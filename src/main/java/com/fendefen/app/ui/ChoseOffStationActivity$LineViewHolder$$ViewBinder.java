/*
 * Fills a LineViewHolder's station-name and boarding-marker TextViews from its row view, and
 * unbind sets both back to null. There are no click bindings here because the adapter sets the
 * row's click listener itself.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class ChoseOffStationActivity$LineViewHolder$$ViewBinder<T extends com.fendefen.app.ui.ChoseOffStationActivity.LineViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails if the row layout lacks this id rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.tv_onbus_station, "field 'tvOnbusStation'");
    target.tvOnbusStation = finder.castView(view, R.id.tv_onbus_station, "field 'tvOnbusStation'");
  }

  @Override
  public void unbind(T target) {
    target.tvStationName = null;
    target.tvOnbusStation = null;
  }
}

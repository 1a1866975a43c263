/*
 * Fills the five view fields of a LinestViewHolder from one row view passed as source, and unbind
 * clears the same five. Unlike the activity binder, it sets no click listeners.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

/**
 * Each lookup fails with an error naming the field if the row layout lacks the id, so every row
 * passed as source must contain all five ids.
 */
public class RouteDetailsActivity$LinestViewHolder$$ViewBinder<T extends RouteDetailsActivity.LinestViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.spaceLine, "field 'spaceLine'");
    target.spaceLine = finder.castView(view, R.id.spaceLine, "field 'spaceLine'");
    view = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.lineView = finder.castView(view, R.id.lineView, "field 'lineView'");
    view = finder.findRequiredView(source, R.id.imageIndicater, "field 'imageIndicater'");
    target.imageIndicater = finder.castView(view, R.id.imageIndicater, "field 'imageIndicater'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the holder's references to the row's views once unbinding
    // happens.
    target.tvIndex = null;
    target.tvStationName = null;
    target.spaceLine = null;
    target.lineView = null;
    target.imageIndicater = null;
  }
}

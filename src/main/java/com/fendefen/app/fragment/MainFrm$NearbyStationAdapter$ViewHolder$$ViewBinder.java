/*
 * Fills the four view fields of the row holder from the source by resource id, and nulls them in
 * unbind.
 */
package com.fendefen.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class MainFrm$NearbyStationAdapter$ViewHolder$$ViewBinder<T extends MainFrm.NearbyStationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.image_loc, "field 'imageLoc'");
    target.imageLoc = finder.castView(view, R.id.image_loc, "field 'imageLoc'");
    // The id name differs from the field name. The lookup goes by R.id.tv_fequent, while failure
    // messages quote the field name tvFrequent.
    view = finder.findRequiredView(source, R.id.tv_fequent, "field 'tvFrequent'");
    target.tvFrequent = finder.castView(view, R.id.tv_fequent, "field 'tvFrequent'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all four fields lets the detached views be collected while the holder object itself
    // lives on.
    target.tvStationName = null;
    target.imageLoc = null;
    target.tvFrequent = null;
    target.tvDistance = null;
  }
}

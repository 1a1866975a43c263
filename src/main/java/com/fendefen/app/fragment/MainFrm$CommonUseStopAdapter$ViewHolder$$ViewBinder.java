/*
 * Binds the name text, the two image views and the container of one row of MainFrm's stop adapter
 * onto its ViewHolder by resource ID. Each view is looked up as required, so a row layout missing
 * any of the four IDs fails during bind. The unbind method sets all four fields back to null.
 */
package com.fendefen.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

@SuppressWarnings("unchecked")
public class MainFrm$CommonUseStopAdapter$ViewHolder$$ViewBinder<T extends MainFrm.CommonUseStopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.image_loc, "field 'imageLoc'");
    target.imageLoc = finder.castView(view, R.id.image_loc, "field 'imageLoc'");
    view = finder.findRequiredView(source, R.id.image_show, "field 'imageShow'");
    target.imageShow = finder.castView(view, R.id.image_show, "field 'imageShow'");
    // The container view is bound last, but only the IDs decide which view each field gets, so the
    // order of lookups does not matter.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.imageLoc = null;
    target.imageShow = null;
    target.container = null;
  }
}

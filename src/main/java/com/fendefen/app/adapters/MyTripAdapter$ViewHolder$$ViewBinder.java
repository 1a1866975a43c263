/*
 * Connects the three TextView fields of MyTripAdapter.ViewHolder to the views with matching ids in
 * a row layout. bind looks up each view in source and casts it into the holder, and unbind clears
 * those fields again.
 */
package com.fendefen.app.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class MyTripAdapter$ViewHolder$$ViewBinder<T extends MyTripAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup raises an error naming the quoted field when source lacks that id. A
    // row layout without tv_origin, tv_end or tv_id therefore stops binding at that view.
    view = finder.findRequiredView(source, R.id.tv_origin, "field 'mTvOrigin'");
    target.mTvOrigin = finder.castView(view, R.id.tv_origin, "field 'mTvOrigin'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'mTvEnd'");
    target.mTvEnd = finder.castView(view, R.id.tv_end, "field 'mTvEnd'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'mTvId'");
    target.mTvId = finder.castView(view, R.id.tv_id, "field 'mTvId'");
  }

  @Override public void unbind(T target) {
    target.mTvOrigin = null;
    target.mTvEnd = null;
    target.mTvId = null;
  }
}

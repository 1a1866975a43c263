/*
 * Binds the from and to text views of one row of MainFrm's line adapter onto its ViewHolder by
 * resource ID. The unbind method nulls both fields, and both views are required, so a row layout
 * lacking either ID fails at bind time.
 */
package com.fendefen.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

@SuppressWarnings("unchecked")
public class MainFrm$CommonUseLineAdapter$ViewHolder$$ViewBinder<T extends MainFrm.CommonUseLineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.tv_to, "field 'tvTo'");
    target.tvTo = finder.castView(view, R.id.tv_to, "field 'tvTo'");
  }

  @Override public void unbind(T target) {
    target.tvFrom = null;
    target.tvTo = null;
  }
}

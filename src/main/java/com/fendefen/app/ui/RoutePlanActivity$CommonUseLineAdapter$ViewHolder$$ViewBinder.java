/*
 * Fills the from and to text fields of a CommonUseLineAdapter row holder from the row view, and
 * fails with the field name in the message if either id is missing. The holder's constructor
 * triggers this through ButterKnife.bind(this, itemView), and unbind sets both fields back to
 * null.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class RoutePlanActivity$CommonUseLineAdapter$ViewHolder$$ViewBinder<T extends RoutePlanActivity.CommonUseLineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
        target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
        view = finder.findRequiredView(source, R.id.tv_to, "field 'tvTo'");
        target.tvTo = finder.castView(view, R.id.tv_to, "field 'tvTo'");
    }

    @Override
    public void unbind(T target) {
        target.tvFrom = null;
        target.tvTo = null;
    }
}

/*
 * Binds the eight views of a recent-search row into a MySearchAdapter holder when the holder's
 * constructor calls ButterKnife.bind. Each lookup fails with the field's name if its id is absent,
 * and unbind sets all eight back to null.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class RoutePlanActivity$MySearchAdapter$ViewHolder$$ViewBinder<T extends RoutePlanActivity.MySearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The holder's itemView field is typed View, so the found view is stored without a
        // castView step. It is the child whose id is itemView, not necessarily the row root passed
        // in as source.
        view = finder.findRequiredView(source, R.id.itemView, "field 'itemView'");
        target.itemView = view;
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.txt, "field 'txt'");
        target.txt = finder.castView(view, R.id.txt, "field 'txt'");
        view = finder.findRequiredView(source, R.id.txt1, "field 'txt1'");
        target.txt1 = finder.castView(view, R.id.txt1, "field 'txt1'");
        view = finder.findRequiredView(source, R.id.lin, "field 'lin'");
        target.lin = finder.castView(view, R.id.lin, "field 'lin'");
        view = finder.findRequiredView(source, R.id.data_txt, "field 'dataTxt'");
        target.dataTxt = finder.castView(view, R.id.data_txt, "field 'dataTxt'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        view = finder.findRequiredView(source, R.id.tv_deleteAll, "field 'tvDeleteAll'");
        target.tvDeleteAll = finder.castView(view, R.id.tv_deleteAll, "field 'tvDeleteAll'");
    }

    @Override
    public void unbind(T target) {
        target.itemView = null;
        target.img = null;
        target.txt = null;
        target.txt1 = null;
        target.lin = null;
        target.dataTxt = null;
        target.tvDelete = null;
        target.tvDeleteAll = null;
    }
}

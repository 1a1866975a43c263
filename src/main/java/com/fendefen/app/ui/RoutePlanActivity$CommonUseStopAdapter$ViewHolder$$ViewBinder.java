/*
 * Looks up the name label, the two images and the container inside a stop row and stores each in
 * the CommonUseStopAdapter holder, cast to the field's declared type. The holder's constructor
 * runs this through ButterKnife.bind. A row layout that lacks any of the four ids stops binding
 * with an error naming the field, and unbind clears all four references.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class RoutePlanActivity$CommonUseStopAdapter$ViewHolder$$ViewBinder<T extends RoutePlanActivity.CommonUseStopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.image_loc, "field 'imageLoc'");
        target.imageLoc = finder.castView(view, R.id.image_loc, "field 'imageLoc'");
        view = finder.findRequiredView(source, R.id.image_show, "field 'imageShow'");
        target.imageShow = finder.castView(view, R.id.image_show, "field 'imageShow'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.imageLoc = null;
        target.imageShow = null;
        target.container = null;
    }
}

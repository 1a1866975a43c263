/*
 * Binds the five views of a frequent-items section row onto the FrequentAdapter holder when its
 * constructor calls ButterKnife.bind: the type label, the more button, the container, the left
 * icon and the child container. Each lookup is required, so a missing id fails at once with the
 * field named in the message, rather than leaving a null for getView to hit later. unbind nulls
 * the same five fields.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class RoutePlanActivity$FrequentAdapter$ViewHolder$$ViewBinder<T extends RoutePlanActivity.FrequentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
        target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft'");
        target.imageLeft = finder.castView(view, R.id.image_left, "field 'imageLeft'");
        view = finder.findRequiredView(source, R.id.childContainer, "field 'childContainer'");
        target.childContainer = finder.castView(view, R.id.childContainer, "field 'childContainer'");
    }

    @Override
    public void unbind(T target) {
        target.tvType = null;
        target.tvMore = null;
        target.container = null;
        target.imageLeft = null;
        target.childContainer = null;
    }
}

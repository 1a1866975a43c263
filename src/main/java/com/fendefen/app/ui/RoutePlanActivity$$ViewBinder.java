/*
 * Wires RoutePlanActivity's views to its fields by id. bind looks up the list and the
 * swipe-refresh layout in source and casts each one to its field's type. It also attaches a
 * debounced click listener to the back button that calls onViewClicked. ButterKnife.bind(this) in
 * onCreate runs bind, and findRequiredView fails with an error naming the field when an id is
 * absent. unbind drops only the two field references; the click listener stays on its view.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class RoutePlanActivity$$ViewBinder<T extends RoutePlanActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.common_swiperefresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.common_swiperefresh, "field 'swipeRefresh'");
        view = finder.findRequiredView(source, R.id.iv_desfanhui, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.swipeRefresh = null;
    }
}

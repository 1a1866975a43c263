/*
 * Binds the route map screen's views: it finds the title text and map view by id, failing if
 * either is missing, and routes back-button clicks to onViewClicked. unbind clears both fields but
 * leaves the click listener attached.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.fendefen.app.R;

public class RouteDetialsMapActivity$$ViewBinder<T extends RouteDetialsMapActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.iv_desfanhui, "method 'onViewClicked'");
        // The debouncing listener ignores further taps until the current click is handled, so
        // finish is not queued twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.mapView = null;
    }
}

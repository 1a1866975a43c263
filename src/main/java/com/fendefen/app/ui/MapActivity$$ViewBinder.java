/*
 * Connects MapActivity's layout to its fields. bind finds each id in the given source and casts it
 * into the matching field. On sure_txt and return_lin it also sets a click listener that forwards
 * to the activity's onClick. unbind sets all six fields back to null, so they cannot be used after
 * it.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.fendefen.app.R;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source; the quoted text names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.sure_txt, "field 'sureTxt' and method 'onClick'");
    target.sureTxt = finder.castView(view, R.id.sure_txt, "field 'sureTxt'");
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_lin, "field 'bottomLin'");
    target.bottomLin = finder.castView(view, R.id.bottom_lin, "field 'bottomLin'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.return_lin, "field 'returnLin' and method 'onClick'");
    target.returnLin = finder.castView(view, R.id.return_lin, "field 'returnLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_txt, "field 'addressTxt'");
    target.addressTxt = finder.castView(view, R.id.address_txt, "field 'addressTxt'");
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
  }

  @Override public void unbind(T target) {
    target.sureTxt = null;
    target.bottomLin = null;
    target.headTitle = null;
    target.returnLin = null;
    target.addressTxt = null;
    target.mMapView = null;
  }
}

/*
 * Binds a cell holder of the city grid: bind finds the city name text and the clickable row
 * container in the inflated cell view and stores them in the holder, and unbind nulls both. Both
 * ids must exist in the cell layout.
 */
package com.fendefen.app.ui;

import android.view.View;

import com.fendefen.app.R;

public class ChangeCityActivity$GridAdapter$ViewHolder$$ViewBinder <T extends com.fendefen.app.ui.ChangeCityActivity.GridAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.city_txt, "field 'cityTxt'");
		target.cityTxt = finder.castView(view, R.id.city_txt, "field 'cityTxt'");
		view = finder.findRequiredView(source, R.id.item_lin, "field 'item_lin'");
		target.item_lin = finder.castView(view, R.id.item_lin, "field 'item_lin'");
	}

	@Override public void unbind(T target) {
		target.cityTxt = null;
		target.item_lin = null;
	}
}

/*
 * Binds ChangeCityActivity's views and click handlers to its layout. bind looks up each required
 * view by id and casts it into the matching activity field. It then puts debounced click listeners
 * on the back, cancel-search and locate views, and all three call the activity's single onClick,
 * which switches on the view id. unbind nulls the nine view fields, which releases the activity's
 * references to them, but it leaves the click listeners on their views.
 */
package com.fendefen.app.ui;

import android.view.View;

import com.fendefen.app.R;

public class ChangeCityActivity$$ViewBinder <T extends com.fendefen.app.ui.ChangeCityActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required: the text after the id names the field or method that is
		// reported if the id is missing from the inflated layout.
		view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
		// castView casts to the field's declared widget type, so a layout element of another class
		// is reported against this same id and field name.
		target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
		view = finder.findRequiredView(source, R.id.city_grid, "field 'cityGrid'");
		target.cityGrid = finder.castView(view, R.id.city_grid, "field 'cityGrid'");
		view = finder.findRequiredView(source, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
		target.commonNoDataLayout = finder.castView(view, R.id.common_no_data_layout, "field 'commonNoDataLayout'");
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.currentcity_txt, "field 'currentcityTxt'");
		target.currentcityTxt = finder.castView(view, R.id.currentcity_txt, "field 'currentcityTxt'");
		view = finder.findRequiredView(source, R.id.local_city, "field 'localCity'");
		target.localCity = finder.castView(view, R.id.local_city, "field 'localCity'");
		view = finder.findRequiredView(source, R.id.selectcity_edt, "field 'selectcityEdt'");
		target.selectcityEdt = finder.castView(view, R.id.selectcity_edt, "field 'selectcityEdt'");
		view = finder.findRequiredView(source, R.id.recyclerView_search, "field 'recyclerViewSearch'");
		target.recyclerViewSearch = finder.castView(view, R.id.recyclerView_search, "field 'recyclerViewSearch'");
		view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
		target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
		// The three click targets reuse the local view variable, and every listener calls the same
		// target.onClick, so the activity must tell them apart by view.getId().
		view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
		// DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
		// thread has run, so a fast double tap reaches onClick once.
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.exit_txt, "method 'onClick'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.lin_loc, "method 'onClick'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onClick(p0);
				}
			});
	}

	/**
	 * Only the fields are cleared; the listeners attached in bind stay on their views.
	 */
	@Override public void unbind(T target) {
		target.headTitle = null;
		target.cityGrid = null;
		target.commonNoDataLayout = null;
		target.recyclerView = null;
		target.currentcityTxt = null;
		target.localCity = null;
		target.selectcityEdt = null;
		target.recyclerViewSearch = null;
		target.coordinatorLayout = null;
	}
}

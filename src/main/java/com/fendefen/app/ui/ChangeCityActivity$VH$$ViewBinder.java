/*
 * Binds a row holder of the alphabetical list. The section letter (the catalog id) and the title
 * are cast to TextView. The two divider views are stored as plain View with no cast, because those
 * fields are declared as View. unbind nulls all four.
 */
package com.fendefen.app.ui;

import android.view.View;

import com.fendefen.app.R;

public class ChangeCityActivity$VH$$ViewBinder <T extends com.fendefen.app.ui.ChangeCityActivity.VH> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.catalog, "field 'tvLetter'");
		target.tvLetter = finder.castView(view, R.id.catalog, "field 'tvLetter'");
		view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.line, "field 'line'");
		target.line = view;
		view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
		target.line1 = view;
	}

	@Override public void unbind(T target) {
		target.tvLetter = null;
		target.tvTitle = null;
		target.line = null;
		target.line1 = null;
	}
}

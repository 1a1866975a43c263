/*
 * Looks up five views of a NonetMapActivity by id and stores them in its fields, casting each to
 * the field's type. img and return_lin get debouncing click listeners that forward to
 * target.onClick. unbind clears the five fields but not the listeners.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class NonetMapActivity$$ViewBinder<T extends NonetMapActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.city_txt, "field 'cityTxt'");
    target.cityTxt = finder.castView(view, R.id.city_txt, "field 'cityTxt'");
    view = finder.findRequiredView(source, R.id.num_txt, "field 'numTxt'");
    target.numTxt = finder.castView(view, R.id.num_txt, "field 'numTxt'");
    // img is both stored and made clickable, so one lookup serves both purposes.
    view = finder.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cityLin is the container to which the activity later appends its rows, so it must exist in
    // the layout.
    view = finder.findRequiredView(source, R.id.city_lin, "field 'cityLin'");
    target.cityLin = finder.castView(view, R.id.city_lin, "field 'cityLin'");
    // return_lin is looked up only to attach its listener; the target has no field for it.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.headTitle = null;
    target.cityTxt = null;
    target.numTxt = null;
    target.img = null;
    target.cityLin = null;
  }
}

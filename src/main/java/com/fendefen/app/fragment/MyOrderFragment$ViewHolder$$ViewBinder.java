/*
 * Fills the nameTxt, numTxt and priceTxt fields of MyOrderFragment.ViewHolder from the views with
 * matching ids under a shop row view, and nulls them again in unbind.
 */
package com.fendefen.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class MyOrderFragment$ViewHolder$$ViewBinder<T extends MyOrderFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout without any of these three ids fails here with an
   * error naming the field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.num_txt, "field 'numTxt'");
    target.numTxt = finder.castView(view, R.id.num_txt, "field 'numTxt'");
    view = finder.findRequiredView(source, R.id.price_txt, "field 'priceTxt'");
    target.priceTxt = finder.castView(view, R.id.price_txt, "field 'priceTxt'");
  }

  @Override public void unbind(T target) {
    target.nameTxt = null;
    target.numTxt = null;
    target.priceTxt = null;
  }
}

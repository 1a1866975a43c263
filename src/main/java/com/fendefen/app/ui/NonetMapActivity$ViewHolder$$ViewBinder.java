/*
 * Binds the three text views of a single row into a NonetMapActivity.ViewHolder. Here source is
 * the row view, so the ids resolve within that row only. No click listeners are set, and unbind
 * nulls the three fields.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fendefen.app.R;

public class NonetMapActivity$ViewHolder$$ViewBinder<T extends NonetMapActivity.ViewHolder> implements ViewBinder<T> {
  /**
   * Because lookups search within source, repeating the same ids across rows is fine: each holder
   * finds only its own row's views.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_txt, "field 'cityTxt'");
    target.cityTxt = finder.castView(view, R.id.city_txt, "field 'cityTxt'");
    view = finder.findRequiredView(source, R.id.num_txt, "field 'numTxt'");
    target.numTxt = finder.castView(view, R.id.num_txt, "field 'numTxt'");
    view = finder.findRequiredView(source, R.id.delete_txt, "field 'deleteTxt'");
    target.deleteTxt = finder.castView(view, R.id.delete_txt, "field 'deleteTxt'");
  }

  @Override public void unbind(T target) {
    target.cityTxt = null;
    target.numTxt = null;
    target.deleteTxt = null;
  }
}

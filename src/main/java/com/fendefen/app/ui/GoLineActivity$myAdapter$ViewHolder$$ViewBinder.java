/*
 * Fills one route row's ViewHolder with its two labels, view button, row container, check area and
 * check image, each looked up by id under the row view passed as source. unbind clears the same
 * six fields. No listeners are set here; the adapter attaches them each time a row is bound.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class GoLineActivity$myAdapter$ViewHolder$$ViewBinder<T extends com.fendefen.app.ui.GoLineActivity.myAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt, "field 'txt'");
    target.txt = finder.castView(view, R.id.txt, "field 'txt'");
    view = finder.findRequiredView(source, R.id.txt1, "field 'txt1'");
    target.txt1 = finder.castView(view, R.id.txt1, "field 'txt1'");
    view = finder.findRequiredView(source, R.id.see_txt, "field 'seeTxt'");
    target.seeTxt = finder.castView(view, R.id.see_txt, "field 'seeTxt'");
    view = finder.findRequiredView(source, R.id.item_lin, "field 'itemLin'");
    target.itemLin = finder.castView(view, R.id.item_lin, "field 'itemLin'");
    // The lookup runs inside the row view, so this ischeck_lin is the row's own check area and not
    // the activity's select-all row with the same id.
    view = finder.findRequiredView(source, R.id.ischeck_lin, "field 'ischeckLin'");
    target.ischeckLin = finder.castView(view, R.id.ischeck_lin, "field 'ischeckLin'");
    view = finder.findRequiredView(source, R.id.ischecked_img, "field 'ischeckedImg'");
    target.ischeckedImg = finder.castView(view, R.id.ischecked_img, "field 'ischeckedImg'");
  }

  @Override
  public void unbind(T target) {
    target.txt = null;
    target.txt1 = null;
    target.seeTxt = null;
    target.itemLin = null;
    target.ischeckLin = null;
    target.ischeckedImg = null;
  }
}

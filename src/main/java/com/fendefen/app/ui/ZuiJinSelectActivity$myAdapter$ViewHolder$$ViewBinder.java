/*
 * Fills the list row holder's fields from the row view by id, casting each to the field's declared
 * type, and clears them again on unbind. The description strings are used only in the error raised
 * when a required view is missing from the row layout.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class ZuiJinSelectActivity$myAdapter$ViewHolder$$ViewBinder<T extends ZuiJinSelectActivity.myAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemView, "field 'view'");
    // The row's itemView id is stored as a plain View, so it needs no cast.
    target.view = view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.txt, "field 'txt'");
    target.txt = finder.castView(view, R.id.txt, "field 'txt'");
    view = finder.findRequiredView(source, R.id.txt1, "field 'txt1'");
    target.txt1 = finder.castView(view, R.id.txt1, "field 'txt1'");
    view = finder.findRequiredView(source, R.id.lin, "field 'lin'");
    target.lin = finder.castView(view, R.id.lin, "field 'lin'");
    view = finder.findRequiredView(source, R.id.data_txt, "field 'dataTxt'");
    target.dataTxt = finder.castView(view, R.id.data_txt, "field 'dataTxt'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_deleteAll, "field 'tvDeleteAll'");
    target.tvDeleteAll = finder.castView(view, R.id.tv_deleteAll, "field 'tvDeleteAll'");
  }

  @Override public void unbind(T target) {
    target.view = null;
    target.img = null;
    target.txt = null;
    target.txt1 = null;
    target.lin = null;
    target.dataTxt = null;
    target.tvDelete = null;
    target.tvDeleteAll = null;
  }
}

/*
 * Fills the fields of one recent-search row holder in AllSearchActivity.MySearchAdapter from its
 * inflated row view, and clears them again. bind looks up each of the eight ids in source through
 * the ButterKnife finder and casts the typed ones to their field types. The quoted field name is
 * used in the error when an id is missing or has the wrong type. unbind sets all eight fields back
 * to null, so the holder no longer keeps the row's views.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class AllSearchActivity$MySearchAdapter$ViewHolder$$ViewBinder<T extends AllSearchActivity.MySearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemView, "field 'itemView'");
    // itemView is typed as a plain View, so it needs no cast, unlike the other seven.
    target.itemView = view;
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
    target.itemView = null;
    target.img = null;
    target.txt = null;
    target.txt1 = null;
    target.lin = null;
    target.dataTxt = null;
    target.tvDelete = null;
    target.tvDeleteAll = null;
  }
}

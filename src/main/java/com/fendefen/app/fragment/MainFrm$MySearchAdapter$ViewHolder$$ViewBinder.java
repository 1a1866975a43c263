/*
 * Wires eight views of a search list row into its holder fields by id, and releases them in
 * unbind. The holder relies on bind having run first. Each lookup is required, so a row layout
 * missing one of these ids stops bind there with an error naming the field.
 */
package com.fendefen.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class MainFrm$MySearchAdapter$ViewHolder$$ViewBinder<T extends MainFrm.MySearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemView, "field 'itemView'");
    // itemView is stored as a plain View with no cast, so a view of any type with this id is
    // accepted.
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
    // The delete and delete-all views are both required, so every row layout bound through this
    // class must contain both ids.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_deleteAll, "field 'tvDeleteAll'");
    target.tvDeleteAll = finder.castView(view, R.id.tv_deleteAll, "field 'tvDeleteAll'");
  }

  @Override
  public void unbind(T target) {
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

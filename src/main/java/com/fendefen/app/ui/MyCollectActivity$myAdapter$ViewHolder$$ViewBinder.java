/*
 * Attaches the six views of a collection list row to the fields of MyCollectActivity's adapter
 * ViewHolder. The holder's constructor calls ButterKnife.bind(this, view), which runs bind once
 * per inflated row. Every id is required, so a row layout without one of them fails when the
 * holder is created. No listeners are set here; the row's click is attached later by the adapter
 * each time it binds data. unbind clears all six fields.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendefen.app.R;
import com.renlavex.widget.RoundImageView;

public class MyCollectActivity$myAdapter$ViewHolder$$ViewBinder<T extends com.fendefen.app.ui.MyCollectActivity.myAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.data_txt, "field 'dataTxt'");
    target.dataTxt = finder.castView(view, R.id.data_txt, "field 'dataTxt'");
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.item_lin, "field 'itemLin'");
    target.itemLin = finder.castView(view, R.id.item_lin, "field 'itemLin'");
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the holder's references to the row's views.
    target.headImg = null;
    target.nameTxt = null;
    target.dataTxt = null;
    target.contentTxt = null;
    target.img = null;
    target.itemLin = null;
  }
}

/*
 * Connects CollectDetailsActivity's header and detail views to its fields and sends clicks on
 * three container views to its onClick method. Each view is found by id in the source with
 * findRequiredView, so a layout missing any of these ids fails during binding instead of leaving a
 * null field. unbind nulls the eight view fields and leaves the listeners in place.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;
import com.renlavex.widget.RoundImageView;

public class CollectDetailsActivity$$ViewBinder<T extends com.fendefen.app.ui.CollectDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view's found object is cast to the declared field type by castView, so a layout view of
    // another type fails here.
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.select_img, "field 'selectImg'");
    target.selectImg = finder.castView(view, R.id.select_img, "field 'selectImg'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.data_txt, "field 'dataTxt'");
    target.dataTxt = finder.castView(view, R.id.data_txt, "field 'dataTxt'");
    view = finder.findRequiredView(source, R.id.tagname_txt, "field 'tagnameTxt'");
    target.tagnameTxt = finder.castView(view, R.id.tagname_txt, "field 'tagnameTxt'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.day_txt, "field 'dayTxt'");
    target.dayTxt = finder.castView(view, R.id.day_txt, "field 'dayTxt'");
    // The back container is one of three views routed to the same onClick, which branches on the
    // view id.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The right-hand header container opens the delete and update dialog in onClick.
    view = finder.findRequiredView(source, R.id.right_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The tag row opens the tag editing screen in onClick.
    view = finder.findRequiredView(source, R.id.tag_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here, and the debouncing click listeners attached in bind stay on
    // the views.
    target.headTitle = null;
    target.selectImg = null;
    target.headImg = null;
    target.nameTxt = null;
    target.dataTxt = null;
    target.tagnameTxt = null;
    target.img = null;
    target.dayTxt = null;
  }
}

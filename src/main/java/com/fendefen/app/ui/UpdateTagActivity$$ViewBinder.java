/*
 * Connects UpdateTagActivity's header, back icon, left and right labels, tag name label and tag
 * input to its fields, and routes clicks on right_txt and return_lin to onClick. unbind nulls the
 * six field references.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class UpdateTagActivity$$ViewBinder<T extends com.fendefen.app.ui.UpdateTagActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id looked up here is required, so a layout lacking any of them makes bind fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.return_img, "field 'returnImg'");
    target.returnImg = finder.castView(view, R.id.return_img, "field 'returnImg'");
    view = finder.findRequiredView(source, R.id.left_txt, "field 'leftTxt'");
    target.leftTxt = finder.castView(view, R.id.left_txt, "field 'leftTxt'");
    // right_txt is stored, so onCreate can show it, and is also clickable.
    view = finder.findRequiredView(source, R.id.right_txt, "field 'rightTxt' and method 'onClick'");
    target.rightTxt = finder.castView(view, R.id.right_txt, "field 'rightTxt'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tagname_txt, "field 'tagnameTxt'");
    target.tagnameTxt = finder.castView(view, R.id.tagname_txt, "field 'tagnameTxt'");
    view = finder.findRequiredView(source, R.id.tag_edt, "field 'tagEdt'");
    target.tagEdt = finder.castView(view, R.id.tag_edt, "field 'tagEdt'");
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The listeners on right_txt and return_lin stay attached after unbind.
   */
  @Override public void unbind(T target) {
    target.headTitle = null;
    target.returnImg = null;
    target.leftTxt = null;
    target.rightTxt = null;
    target.tagnameTxt = null;
    target.tagEdt = null;
  }
}

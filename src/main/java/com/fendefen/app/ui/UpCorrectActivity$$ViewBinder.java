/*
 * Attaches UpCorrectActivity's title label and two text inputs to its fields and routes the back
 * and submit buttons to onViewClicked. unbind releases the three field references.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class UpCorrectActivity$$ViewBinder<T extends com.fendefen.app.ui.UpCorrectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, so the layout must contain title, edit_msg,
   * tv_connect, back and btn_submit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.edit_msg, "field 'editMsg'");
    target.editMsg = finder.castView(view, R.id.edit_msg, "field 'editMsg'");
    view = finder.findRequiredView(source, R.id.tv_connect, "field 'tvConnect'");
    target.tvConnect = finder.castView(view, R.id.tv_connect, "field 'tvConnect'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * The listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.editMsg = null;
    target.tvConnect = null;
  }
}

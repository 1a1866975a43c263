/*
 * Copies the two views of the fragment's layout into its scodeImg and tvDesc fields. ButterKnife's
 * findRequiredView throws when either id is missing from the layout.
 */
package com.fendefen.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class FaXianFragment$$ViewBinder<T extends FaXianFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scode_img, "field 'scodeImg'");
    target.scodeImg = finder.castView(view, R.id.scode_img, "field 'scodeImg'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  /**
   * Sets both fields to null so the fragment no longer holds views from a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.scodeImg = null;
    target.tvDesc = null;
  }
}

/*
 * Binds the tv_destination TextView of a MyAdapter row into its holder's mTvXianLu field when the
 * holder is created, and nulls it again on unbind.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class MyHomeActivity$MyAdapter$ViewHolder$$ViewBinder<T extends MyHomeActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_destination, "field 'mTvXianLu'");
    target.mTvXianLu = finder.castView(view, R.id.tv_destination, "field 'mTvXianLu'");
  }

  @Override
  public void unbind(T target) {
    target.mTvXianLu = null;
  }
}

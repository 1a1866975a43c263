/*
 * Binds five child views of a list row holder from the given source into the holder's fields, and
 * clears them again in unbind. bind must run before the holder reads any of these fields. unbind
 * sets each field back to null so the holder keeps no reference to the views once released.
 */
package com.fendefen.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class MainFrm$FrequentAdapter$ViewHolder$$ViewBinder<T extends MainFrm.FrequentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView fails, quoting the field
    // description, if the id is absent from source.
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft'");
    target.imageLeft = finder.castView(view, R.id.image_left, "field 'imageLeft'");
    view = finder.findRequiredView(source, R.id.childContainer, "field 'childContainer'");
    target.childContainer = finder.castView(view, R.id.childContainer, "field 'childContainer'");
  }

  @Override
  public void unbind(T target) {
    target.tvType = null;
    target.tvMore = null;
    target.container = null;
    target.imageLeft = null;
    target.childContainer = null;
  }
}

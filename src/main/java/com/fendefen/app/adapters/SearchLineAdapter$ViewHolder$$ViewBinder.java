/*
 * Connects the four TextView fields of SearchLineAdapter.ViewHolder to the views with ids
 * quick_txt, title_txt, content_txt and status_txt in a row. bind looks up each view in source and
 * casts it into the holder, and unbind sets all four back to null.
 */
package com.fendefen.app.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class SearchLineAdapter$ViewHolder$$ViewBinder<T extends SearchLineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id raises an error naming the quoted field, so every row layout must contain all
    // four views, status_txt included.
    view = finder.findRequiredView(source, R.id.quick_txt, "field 'quickTxt'");
    target.quickTxt = finder.castView(view, R.id.quick_txt, "field 'quickTxt'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.status_txt, "field 'statusTxt'");
    target.statusTxt = finder.castView(view, R.id.status_txt, "field 'statusTxt'");
  }

  @Override public void unbind(T target) {
    target.quickTxt = null;
    target.titleTxt = null;
    target.contentTxt = null;
    target.statusTxt = null;
  }
}

/*
 * Looks up CaptureActivity's title and preview views by id and stores them in its fields, and
 * sends clicks on the back area to its onClick; unbind clears only the two fields.
 */
package com.renlavex.zxing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

/**
 * Binds CaptureActivity's views and clicks. Each id must exist in its layout.
 */
public class CaptureActivity$$ViewBinder<T extends com.renlavex.zxing.activity.CaptureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.preview_view, "field 'previewView'");
    target.previewView = finder.castView(view, R.id.preview_view, "field 'previewView'");
    // findRequiredView fails the bind when the id is absent; the debouncing listener drops a
    // second click that arrives before it re-enables itself.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headTitle = null;
    target.previewView = null;
  }
}

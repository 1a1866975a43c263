/*
 * Wires NotifyActivity's message text into its tvMsg field and forwards taps on the acknowledge
 * button to target.onClick through a debouncing listener; unbind clears only tvMsg.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

/**
 * Binds NotifyActivity's views and clicks. Each id must exist in its layout.
 */
public class NotifyActivity$$ViewBinder<T extends com.fendefen.app.ui.NotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    // The button gets a listener but no field, so unbind has nothing of it to reset.
    view = finder.findRequiredView(source, R.id.btn_know, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvMsg = null;
  }
}

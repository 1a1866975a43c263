/*
 * Binds SubwayActivity's web view and title fields, sends iv_desfanhui clicks to onViewClicked
 * through a debouncing listener, and nulls both fields on unbind. Both ids are required, so
 * binding fails if the layout lacks either one.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class SubwayActivity$$ViewBinder<T extends SubwayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The back image gets no field, only a click route.
    view = finder.findRequiredView(source, R.id.iv_desfanhui, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.title = null;
  }
}

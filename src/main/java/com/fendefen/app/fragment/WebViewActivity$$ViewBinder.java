/*
 * Binds WebViewActivity's three annotated view fields to the views with matching ids and clears
 * them again on unbind.
 */
package com.fendefen.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fendefen.app.R;
import com.fendefen.app.views.ObservableWebView;
import com.yanzhenjie.statusview.StatusView;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the id is absent, and castView converts
    // the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.statusView, "field 'statusView'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind at the end of the activity's onDestroy.
    target.webview = null;
    target.statusView = null;
    target.root = null;
  }
}

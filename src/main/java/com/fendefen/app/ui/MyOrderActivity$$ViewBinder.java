/*
 * Looks up each required view in a MyOrderActivity's view tree by id, casts it, and stores it in
 * the target's matching field. Clicks on tab0, tab1 and return_lin all go to target.onClick
 * through debouncing listeners. The description string passed with each lookup names the field or
 * method, and it appears in the error if that view is absent. unbind clears the six view fields
 * but leaves the listeners attached to the views.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;
import com.renlavex.widget.NoScrollViewPager;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ViewBinder<T> {
  /**
   * The one view local is reused for every lookup. The anonymous listeners capture target, which
   * is why it is final.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.tab0, "field 'tab0' and method 'onClick'");
    target.tab0 = finder.castView(view, R.id.tab0, "field 'tab0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onClick'");
    target.tab1 = finder.castView(view, R.id.tab1, "field 'tab1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // indicater is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.indicater, "field 'indicater'");
    target.indicater = view;
    view = finder.findRequiredView(source, R.id.lin, "field 'lin'");
    target.lin = finder.castView(view, R.id.lin, "field 'lin'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // return_lin has no field on the target, so only its click listener is set.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.headTitle = null;
    target.tab0 = null;
    target.tab1 = null;
    target.indicater = null;
    target.lin = null;
    target.viewPager = null;
  }
}

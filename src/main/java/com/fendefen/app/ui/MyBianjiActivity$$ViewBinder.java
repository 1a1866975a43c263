/*
 * Attaches the views of MyBianjiActivity's layout to the activity's fields and wires its three
 * tappable rows to one click handler. bind looks up each id in source, which throws if the id is
 * absent, then casts the view to the field's type. Each row gets a debouncing listener that
 * forwards the tapped view to target.onClick, which tells the rows apart by id. unbind clears only
 * the three text fields and leaves the listeners on the views.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class MyBianjiActivity$$ViewBinder<T extends com.fendefen.app.ui.MyBianjiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.home_txt, "field 'homeTxt'");
    target.homeTxt = finder.castView(view, R.id.home_txt, "field 'homeTxt'");
    view = finder.findRequiredView(source, R.id.company_txt, "field 'companyTxt'");
    target.companyTxt = finder.castView(view, R.id.company_txt, "field 'companyTxt'");
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    // A debouncing listener suppresses rapid repeat taps, so a double tap does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.company_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be collected once the activity is gone.
    target.headTitle = null;
    target.homeTxt = null;
    target.companyTxt = null;
  }
}

/*
 * Binds UpdateInfoActivity's header, input fields, code button and phone-number panel, and sends
 * clicks on edt, getnum_txt, return_lin and sure_txt to the activity's single onClick. unbind
 * clears the six field references.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class UpdateInfoActivity$$ViewBinder<T extends com.fendefen.app.ui.UpdateInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    // edt is both a field and a click target. The same view is stored and given a listener, which
    // is how a tap on the non-focusable birthday field reaches onClick.
    view = finder.findRequiredView(source, R.id.edt, "field 'edt' and method 'onClick'");
    target.edt = finder.castView(view, R.id.edt, "field 'edt'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.number_edt, "field 'numberEdt'");
    target.numberEdt = finder.castView(view, R.id.number_edt, "field 'numberEdt'");
    // getnumTxt is likewise stored and clickable. The activity disables it while the countdown
    // runs, and a disabled view delivers no clicks to this listener.
    view = finder.findRequiredView(source, R.id.getnum_txt, "field 'getnumTxt' and method 'onClick'");
    target.getnumTxt = finder.castView(view, R.id.getnum_txt, "field 'getnumTxt'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.updatephone_lin, "field 'updatephoneLin'");
    target.updatephoneLin = finder.castView(view, R.id.updatephone_lin, "field 'updatephoneLin'");
    // return_lin and sure_txt only need listeners, so no field is assigned for them.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sure_txt, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.headTitle = null;
    target.edt = null;
    target.phoneEdt = null;
    target.numberEdt = null;
    target.getnumTxt = null;
    target.updatephoneLin = null;
  }
}

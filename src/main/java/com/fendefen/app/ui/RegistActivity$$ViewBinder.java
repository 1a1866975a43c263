/*
 * Connects RegistActivity's layout to the activity. It assigns the phone, password and
 * verification-code inputs and the code-request text view to the activity's fields. Clicks on the
 * code-request view, the back row and the submit view all go to the activity's single onClick
 * through debounced listeners. bind must run after the layout is inflated, and unbind clears only
 * the four field references.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class RegistActivity$$ViewBinder<T extends com.fendefen.app.ui.RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted member when the id is absent from the
    // layout, so every bound id must exist.
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.password_edt, "field 'passwordEdt'");
    target.passwordEdt = finder.castView(view, R.id.password_edt, "field 'passwordEdt'");
    view = finder.findRequiredView(source, R.id.number_edt, "field 'numberEdt'");
    target.numberEdt = finder.castView(view, R.id.number_edt, "field 'numberEdt'");
    // This one lookup serves both the field assignment and the click listener, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.getnum_txt, "field 'getnumTxt' and method 'onClick'");
    target.getnumTxt = finder.castView(view, R.id.getnum_txt, "field 'getnumTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_txt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners attached in bind stay on the views; only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.phoneEdt = null;
    target.passwordEdt = null;
    target.numberEdt = null;
    target.getnumTxt = null;
  }
}

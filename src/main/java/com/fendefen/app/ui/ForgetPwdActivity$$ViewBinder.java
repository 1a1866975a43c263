/*
 * Connects ForgetPwdActivity's layout to its fields and its click handler. bind looks up each view
 * by id and casts it into the matching field. It routes clicks on the code, return and submit
 * views to the single onClick. unbind clears the four view fields afterward.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView puts its description string into the error raised when the id is missing
   * from the source, so a missing view fails at bind time rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.password_edt, "field 'passwordEdt'");
    target.passwordEdt = finder.castView(view, R.id.password_edt, "field 'passwordEdt'");
    view = finder.findRequiredView(source, R.id.number_edt, "field 'numberEdt'");
    target.numberEdt = finder.castView(view, R.id.number_edt, "field 'numberEdt'");
    view = finder.findRequiredView(source, R.id.getnum_txt, "field 'getnumTxt' and method 'onClick'");
    target.getnumTxt = finder.castView(view, R.id.getnum_txt, "field 'getnumTxt'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap yields one onClick call. All
    // three listeners share that handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.return_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_txt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.phoneEdt = null;
    target.passwordEdt = null;
    target.numberEdt = null;
    target.getnumTxt = null;
  }
}

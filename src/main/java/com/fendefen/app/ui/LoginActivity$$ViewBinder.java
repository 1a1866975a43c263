/*
 * Binds LoginActivity's phone and password inputs and its forgot-password text into fields. It
 * also gives seven views debounced listeners that all call target.onClick with the tapped view:
 * back, forgot-password, login, register and three third-party login rows. Every lookup is
 * required, so a layout without any of these ids makes bind fail. unbind nulls only the three
 * stored fields. The listeners remain on the views.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class LoginActivity$$ViewBinder<T extends com.fendefen.app.ui.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.password_edt, "field 'passwordEdt'");
    target.passwordEdt = finder.castView(view, R.id.password_edt, "field 'passwordEdt'");
    // The forgot-password text is both stored and clickable, so one lookup serves the field and
    // the listener.
    view = finder.findRequiredView(source, R.id.forget_txt, "field 'forgetTxt' and method 'onClick'");
    target.forgetTxt = finder.castView(view, R.id.forget_txt, "field 'forgetTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining six views are looked up only to attach listeners, and none of them is kept in
    // a field.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_txt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_txt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weibo_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.phoneEdt = null;
    target.passwordEdt = null;
    target.forgetTxt = null;
  }
}

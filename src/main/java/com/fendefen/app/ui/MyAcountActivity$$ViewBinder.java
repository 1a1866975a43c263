/*
 * Looks up MyAcountActivity's title and its phone, nickname and birthday text views into fields,
 * and sends taps on four rows to one onClick, which picks the action by view id.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

/**
 * Binds MyAcountActivity's views and clicks. Each id must exist in its layout.
 */
public class MyAcountActivity$$ViewBinder<T extends com.fendefen.app.ui.MyAcountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    // Each of the four rows gets its own debounced listener calling the same onClick, so a double
    // tap on a row does not open the edit screen twice.
    view = finder.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // phone_rel, nickname_rel and birthday_rel must each exist in the layout, even though only
    // their clicks are bound and no field keeps them.
    view = finder.findRequiredView(source, R.id.phone_rel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickname_rel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.birthday_rel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the four text view fields; the row listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.headTitle = null;
    target.tvPhone = null;
    target.tvNickname = null;
    target.tvBirthday = null;
  }
}

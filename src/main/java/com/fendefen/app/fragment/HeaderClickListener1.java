package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 1 to MainFrm.headerClick1, keeping a strong reference to the fragment.
 */
final class HeaderClickListener1 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener1(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener1(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick1(frm, view);
  }
}

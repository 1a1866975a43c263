package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 10 to MainFrm.headerClick10, keeping a strong reference to the
 * fragment.
 */
final class HeaderClickListener10 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener10(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener10(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick10(frm, view);
  }
}

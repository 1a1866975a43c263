package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 14 to MainFrm.headerClick14, keeping a strong reference to the
 * fragment.
 */
final class HeaderClickListener14 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener14(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener14(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick14(frm, view);
  }
}

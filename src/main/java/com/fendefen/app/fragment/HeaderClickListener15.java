package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 15 to MainFrm.headerClick15, keeping a strong reference to the
 * fragment.
 */
final class HeaderClickListener15 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener15(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener15(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick15(frm, view);
  }
}

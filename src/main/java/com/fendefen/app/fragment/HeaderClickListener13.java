package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 13 to MainFrm.headerClick13, keeping a strong reference to the
 * fragment.
 */
final class HeaderClickListener13 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener13(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener13(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick13(frm, view);
  }
}

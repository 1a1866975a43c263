package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 8 to MainFrm.headerClick8, keeping a strong reference to the fragment.
 */
final class HeaderClickListener8 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener8(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener8(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick8(frm, view);
  }
}

package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 3 to MainFrm.headerClick3, keeping a strong reference to the fragment.
 */
final class HeaderClickListener3 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener3(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener3(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick3(frm, view);
  }
}

package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 4 to MainFrm.headerClick4, keeping a strong reference to the fragment.
 */
final class HeaderClickListener4 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener4(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener4(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick4(frm, view);
  }
}

package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 5 to MainFrm.headerClick5, keeping a strong reference to the fragment.
 */
final class HeaderClickListener5 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener5(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener5(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick5(frm, view);
  }
}

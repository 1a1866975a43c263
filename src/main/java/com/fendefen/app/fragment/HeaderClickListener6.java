package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 6 to MainFrm.headerClick6, keeping a strong reference to the fragment.
 */
final class HeaderClickListener6 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener6(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener6(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick6(frm, view);
  }
}

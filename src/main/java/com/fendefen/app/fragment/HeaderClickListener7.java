package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 7 to MainFrm.headerClick7, keeping a strong reference to the fragment.
 */
final class HeaderClickListener7 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener7(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener7(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick7(frm, view);
  }
}

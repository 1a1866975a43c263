package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 2 to MainFrm.headerClick2, keeping a strong reference to the fragment.
 */
final class HeaderClickListener2 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener2(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener2(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick2(frm, view);
  }
}

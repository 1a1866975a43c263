package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 0 to MainFrm.headerClick0, keeping a strong reference to the fragment.
 */
final class HeaderClickListener0 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener0(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener0(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick0(frm, view);
  }
}

package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 12 to MainFrm.headerClick12, keeping a strong reference to the
 * fragment.
 */
final class HeaderClickListener12 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener12(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener12(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick12(frm, view);
  }
}

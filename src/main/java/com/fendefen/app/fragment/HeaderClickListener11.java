package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 11 to MainFrm.headerClick11, keeping a strong reference to the
 * fragment.
 */
final class HeaderClickListener11 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener11(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener11(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick11(frm, view);
  }
}

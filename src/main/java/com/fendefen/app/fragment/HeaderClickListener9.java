package com.fendefen.app.fragment;

import android.view.View;

/**
 * Forwards clicks on header 9 to MainFrm.headerClick9, keeping a strong reference to the fragment.
 */
final class HeaderClickListener9 implements View.OnClickListener {
  private final MainFrm frm;

  private HeaderClickListener9(MainFrm frm) {
    this.frm = frm;
  }

  public static View.OnClickListener create(MainFrm frm) {
    return new HeaderClickListener9(frm);
  }

  @Override public void onClick(View view) {
    MainFrm.headerClick9(frm, view);
  }
}

package com.fendefen.app.fragment;

import android.view.View;

import com.fendefen.app.beans.FrequentLine;

/**
 * Binds one line entry to its row click, forwarding both to CommonUseLineAdapter.getView0.
 */
final class CommonUseLineClickListener implements View.OnClickListener {
  private final MainFrm.CommonUseLineAdapter adapter;
  private final FrequentLine.LinesBean bean;

  private CommonUseLineClickListener(MainFrm.CommonUseLineAdapter adapter,
      FrequentLine.LinesBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  public static View.OnClickListener create(MainFrm.CommonUseLineAdapter adapter, FrequentLine.LinesBean bean) {
    return new CommonUseLineClickListener(adapter, bean);
  }

  /**
   * The bean is the one captured when the row was built, not read from the clicked view.
   */
  @Override public void onClick(View view) {
    MainFrm.CommonUseLineAdapter.getView0(adapter, bean, view);
  }
}

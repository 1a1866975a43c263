package com.fendefen.app.fragment;

import android.view.View;

/**
 * Sends add-line clicks to FrequentAdapter.addLine1, passing the line adapter that created it.
 */
final class FrequentAddLineClickListener implements View.OnClickListener {
  private final MainFrm.CommonUseLineAdapter adapter;

  private FrequentAddLineClickListener(MainFrm.CommonUseLineAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(MainFrm.CommonUseLineAdapter adapter) {
    return new FrequentAddLineClickListener(adapter);
  }

  @Override public void onClick(View view) {
    MainFrm.FrequentAdapter.addLine1(adapter, view);
  }
}

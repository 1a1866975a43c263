package com.fendefen.app.fragment;

import android.view.View;

/**
 * Click listener that forwards every click on its view to FrequentAdapter's addStop handler, along
 * with the captured adapter.
 */
final class MainFrm$FrequentAdapter$$Lambda$3 implements View.OnClickListener {
  private final MainFrm.CommonUseStopAdapter adapter;

  private MainFrm$FrequentAdapter$$Lambda$3(MainFrm.CommonUseStopAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener lambdaFactory$(MainFrm.CommonUseStopAdapter adapter) {
    return new MainFrm$FrequentAdapter$$Lambda$3(adapter);
  }

  @Override public void onClick(View view) {
    MainFrm.FrequentAdapter._lambda$addStop$2(adapter, view);
  }
}

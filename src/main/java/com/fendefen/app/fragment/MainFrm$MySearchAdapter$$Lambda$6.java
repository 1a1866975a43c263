package com.fendefen.app.fragment;

import android.view.View;

/**
 * Captures only the adapter, so the getView$5 handler gets no per-row data besides the clicked
 * view.
 */
final class MainFrm$MySearchAdapter$$Lambda$6 implements View.OnClickListener {
  private final MainFrm.MySearchAdapter adapter;

  private MainFrm$MySearchAdapter$$Lambda$6(MainFrm.MySearchAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener lambdaFactory$(MainFrm.MySearchAdapter adapter) {
    return new MainFrm$MySearchAdapter$$Lambda$6(adapter);
  }

  @Override public void onClick(View view) {
    MainFrm.MySearchAdapter._lambda$getView$5(adapter, view);
  }
}

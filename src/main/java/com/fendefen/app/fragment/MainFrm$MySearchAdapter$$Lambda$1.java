package com.fendefen.app.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * Click listener holding the adapter and a Bundle, both fixed at creation. Each click passes them
 * to MySearchAdapter's getView$0 handler.
 */
final class MainFrm$MySearchAdapter$$Lambda$1 implements View.OnClickListener {
  private final MainFrm.MySearchAdapter adapter;

  private final Bundle bundle;

  private MainFrm$MySearchAdapter$$Lambda$1(MainFrm.MySearchAdapter adapter, Bundle bundle) {
    this.adapter = adapter;
    this.bundle = bundle;
  }

  public static View.OnClickListener lambdaFactory$(MainFrm.MySearchAdapter adapter, Bundle bundle) {
    return new MainFrm$MySearchAdapter$$Lambda$1(adapter, bundle);
  }

  @Override public void onClick(View view) {
    MainFrm.MySearchAdapter._lambda$getView$0(adapter, bundle, view);
  }
}

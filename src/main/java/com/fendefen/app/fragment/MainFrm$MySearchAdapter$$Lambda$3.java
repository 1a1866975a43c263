package com.fendefen.app.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * Same captured pair as Lambda$1, but clicks go to the getView$2 handler, so the two listeners are
 * not interchangeable.
 */
final class MainFrm$MySearchAdapter$$Lambda$3 implements View.OnClickListener {
  private final MainFrm.MySearchAdapter adapter;

  private final Bundle bundle;

  private MainFrm$MySearchAdapter$$Lambda$3(MainFrm.MySearchAdapter adapter, Bundle bundle) {
    this.adapter = adapter;
    this.bundle = bundle;
  }

  public static View.OnClickListener lambdaFactory$(MainFrm.MySearchAdapter adapter, Bundle bundle) {
    return new MainFrm$MySearchAdapter$$Lambda$3(adapter, bundle);
  }

  @Override public void onClick(View view) {
    MainFrm.MySearchAdapter._lambda$getView$2(adapter, bundle, view);
  }
}

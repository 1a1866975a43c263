package com.fendefen.app.fragment;

import com.fendefen.app.common.HttpUtils;

/**
 * HttpUtils callback for deleteAll. The response string is passed as received, with the adapter,
 * to its handler.
 */
final class MainFrm$MySearchAdapter$$Lambda$7 implements HttpUtils.Callback {
  private final MainFrm.MySearchAdapter adapter;

  private MainFrm$MySearchAdapter$$Lambda$7(MainFrm.MySearchAdapter adapter) {
    this.adapter = adapter;
  }

  public static HttpUtils.Callback lambdaFactory$(MainFrm.MySearchAdapter adapter) {
    return new MainFrm$MySearchAdapter$$Lambda$7(adapter);
  }

  @Override public void callback(String response) {
    MainFrm.MySearchAdapter._lambda$deleteAll$6(adapter, response);
  }
}

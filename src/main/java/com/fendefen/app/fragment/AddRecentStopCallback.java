package com.fendefen.app.fragment;

import com.fendefen.app.common.HttpUtils;

/**
 * Passes the raw HTTP response string unchanged to MainFrm.addRecentstop17.
 */
final class AddRecentStopCallback implements HttpUtils.Callback {
  private final MainFrm frm;

  private AddRecentStopCallback(MainFrm frm) {
    this.frm = frm;
  }

  public static HttpUtils.Callback create(MainFrm frm) {
    return new AddRecentStopCallback(frm);
  }

  @Override public void callback(String response) {
    MainFrm.addRecentstop17(frm, response);
  }
}

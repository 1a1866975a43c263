package com.fendefen.app.fragment;

import android.widget.TextView;

import com.fendefen.app.beans.NearbyStop;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.utils.AppSubscribtion;

/**
 * Response callback for addCommonUseStop. It keeps the subscription, TextView and stop from when
 * the request was made, so the handler gets those original objects even if the row has since been
 * rebound.
 */
final class MainFrm$NearbyStationAdapter$$Lambda$4 implements HttpUtils.Callback {
  private final MainFrm.NearbyStationAdapter adapter;

  private final AppSubscribtion subscribtion;

  private final TextView textView;

  private final NearbyStop stop;

  private MainFrm$NearbyStationAdapter$$Lambda$4(MainFrm.NearbyStationAdapter adapter,
      AppSubscribtion subscribtion, TextView textView, NearbyStop stop) {
    this.adapter = adapter;
    this.subscribtion = subscribtion;
    this.textView = textView;
    this.stop = stop;
  }

  public static HttpUtils.Callback lambdaFactory$(MainFrm.NearbyStationAdapter adapter,
      AppSubscribtion subscribtion, TextView textView, NearbyStop stop) {
    return new MainFrm$NearbyStationAdapter$$Lambda$4(adapter, subscribtion, textView, stop);
  }

  @Override public void callback(String response) {
    MainFrm.NearbyStationAdapter._lambda$addCommonUseStop$3(adapter, subscribtion, textView, stop, response);
  }
}

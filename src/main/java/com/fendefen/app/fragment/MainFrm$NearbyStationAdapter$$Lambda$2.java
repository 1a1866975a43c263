package com.fendefen.app.fragment;

import android.view.View;

import com.fendefen.app.beans.NearbyStop;

/**
 * Same captures as Lambda$1 but routed to the getView$1 handler, so the two listeners call
 * different handlers for the same stop.
 */
final class MainFrm$NearbyStationAdapter$$Lambda$2 implements View.OnClickListener {
  private final MainFrm.NearbyStationAdapter adapter;

  private final NearbyStop stop;

  private MainFrm$NearbyStationAdapter$$Lambda$2(MainFrm.NearbyStationAdapter adapter,
      NearbyStop stop) {
    this.adapter = adapter;
    this.stop = stop;
  }

  public static View.OnClickListener lambdaFactory$(MainFrm.NearbyStationAdapter adapter,
      NearbyStop stop) {
    return new MainFrm$NearbyStationAdapter$$Lambda$2(adapter, stop);
  }

  @Override public void onClick(View view) {
    MainFrm.NearbyStationAdapter._lambda$getView$1(adapter, stop, view);
  }
}

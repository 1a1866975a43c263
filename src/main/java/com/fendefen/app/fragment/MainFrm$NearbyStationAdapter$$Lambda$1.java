package com.fendefen.app.fragment;

import android.view.View;

import com.fendefen.app.beans.NearbyStop;

/**
 * Captures the adapter and the row's NearbyStop at creation. Each click forwards both, with the
 * view, to the getView$0 handler.
 */
final class MainFrm$NearbyStationAdapter$$Lambda$1 implements View.OnClickListener {
  private final MainFrm.NearbyStationAdapter adapter;

  private final NearbyStop stop;

  private MainFrm$NearbyStationAdapter$$Lambda$1(MainFrm.NearbyStationAdapter adapter, NearbyStop stop) {
    this.adapter = adapter;
    this.stop = stop;
  }

  public static View.OnClickListener lambdaFactory$(MainFrm.NearbyStationAdapter adapter,
      NearbyStop stop) {
    return new MainFrm$NearbyStationAdapter$$Lambda$1(adapter, stop);
  }

  @Override public void onClick(View view) {
    MainFrm.NearbyStationAdapter._lambda$getView$0(adapter, stop, view);
  }
}

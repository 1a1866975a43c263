package com.fendefen.app.fragment;

import android.view.View;
import android.widget.TextView;

import com.fendefen.app.beans.NearbyStop;

/**
 * Besides the stop, this captures a TextView chosen at creation. The handler receives that
 * TextView, which may differ from the clicked view passed alongside it.
 */
final class MainFrm$NearbyStationAdapter$$Lambda$3 implements View.OnClickListener {
  private final MainFrm.NearbyStationAdapter adapter;

  private final NearbyStop stop;

  private final TextView textView;

  private MainFrm$NearbyStationAdapter$$Lambda$3(MainFrm.NearbyStationAdapter adapter,
      NearbyStop stop, TextView textView) {
    this.adapter = adapter;
    this.stop = stop;
    this.textView = textView;
  }

  public static View.OnClickListener lambdaFactory$(MainFrm.NearbyStationAdapter adapter, NearbyStop stop,
      TextView textView) {
    return new MainFrm$NearbyStationAdapter$$Lambda$3(adapter, stop, textView);
  }

  @Override public void onClick(View view) {
    MainFrm.NearbyStationAdapter._lambda$getView$2(adapter, stop, textView, view);
  }
}

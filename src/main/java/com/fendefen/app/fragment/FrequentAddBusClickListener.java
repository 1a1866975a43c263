package com.fendefen.app.fragment;

import android.view.View;

/**
 * Sends add-bus clicks to FrequentAdapter.addBus0, passing the bus adapter that created it.
 */
final class FrequentAddBusClickListener implements View.OnClickListener {
  private final MainFrm.CommonBusAdapter adapter;

  private FrequentAddBusClickListener(MainFrm.CommonBusAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(MainFrm.CommonBusAdapter adapter) {
    return new FrequentAddBusClickListener(adapter);
  }

  @Override public void onClick(View view) {
    MainFrm.FrequentAdapter.addBus0(adapter, view);
  }
}

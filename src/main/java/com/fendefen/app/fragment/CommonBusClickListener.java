package com.fendefen.app.fragment;

import android.view.View;

import com.fendefen.app.beans.FrequentBus;

/**
 * Binds one bus entry to its row click, forwarding both to CommonBusAdapter.getView0.
 */
final class CommonBusClickListener implements View.OnClickListener {
  private final MainFrm.CommonBusAdapter adapter;
  private final FrequentBus.BusesBean bean;

  private CommonBusClickListener(MainFrm.CommonBusAdapter adapter, FrequentBus.BusesBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  public static View.OnClickListener create(MainFrm.CommonBusAdapter adapter, FrequentBus.BusesBean bean) {
    return new CommonBusClickListener(adapter, bean);
  }

  /**
   * The bean is the one captured when the row was built, not read from the clicked view.
   */
  @Override public void onClick(View view) {
    MainFrm.CommonBusAdapter.getView0(adapter, bean, view);
  }
}

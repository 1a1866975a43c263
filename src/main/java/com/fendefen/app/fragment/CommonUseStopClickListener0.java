package com.fendefen.app.fragment;

import android.view.View;

import com.fendefen.app.beans.FrequentStop;

/**
 * First of two click handlers per stop row; this one forwards to CommonUseStopAdapter.getView0.
 */
final class CommonUseStopClickListener0 implements View.OnClickListener {
  private final MainFrm.CommonUseStopAdapter adapter;
  private final FrequentStop.StopsBean bean;

  private CommonUseStopClickListener0(MainFrm.CommonUseStopAdapter adapter,
      FrequentStop.StopsBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  public static View.OnClickListener create(MainFrm.CommonUseStopAdapter adapter, FrequentStop.StopsBean bean) {
    return new CommonUseStopClickListener0(adapter, bean);
  }

  /**
   * The captured bean decides which stop is handled, whatever view was clicked.
   */
  @Override public void onClick(View view) {
    MainFrm.CommonUseStopAdapter.getView0(adapter, bean, view);
  }
}

package com.fendefen.app.fragment;

import android.view.View;

import com.fendefen.app.model.SelectModel;

/**
 * Captures a whole RecordsBean, the outer group rather than a single RecordBean. It passes that
 * bean with the adapter to the getView$4 handler.
 */
final class MainFrm$MySearchAdapter$$Lambda$5 implements View.OnClickListener {
  private final MainFrm.MySearchAdapter adapter;

  private final SelectModel.RecordsBean bean;

  private MainFrm$MySearchAdapter$$Lambda$5(MainFrm.MySearchAdapter adapter, SelectModel.RecordsBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  public static View.OnClickListener lambdaFactory$(MainFrm.MySearchAdapter adapter,
      SelectModel.RecordsBean bean) {
    return new MainFrm$MySearchAdapter$$Lambda$5(adapter, bean);
  }

  @Override public void onClick(View view) {
    MainFrm.MySearchAdapter._lambda$getView$4(adapter, bean, view);
  }
}

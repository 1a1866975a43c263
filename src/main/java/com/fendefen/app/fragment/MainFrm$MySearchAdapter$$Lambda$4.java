package com.fendefen.app.fragment;

import android.view.View;

import com.fendefen.app.model.SelectModel;

/**
 * Holds one RecordBean like Lambda$2 but forwards to the getView$3 handler. Swapping the two
 * listeners would call a different handler for the same record.
 */
final class MainFrm$MySearchAdapter$$Lambda$4 implements View.OnClickListener {
  private final MainFrm.MySearchAdapter adapter;

  private final SelectModel.RecordsBean.RecordBean bean;

  private MainFrm$MySearchAdapter$$Lambda$4(MainFrm.MySearchAdapter adapter,
      SelectModel.RecordsBean.RecordBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  public static View.OnClickListener lambdaFactory$(MainFrm.MySearchAdapter adapter,
      SelectModel.RecordsBean.RecordBean bean) {
    return new MainFrm$MySearchAdapter$$Lambda$4(adapter, bean);
  }

  @Override public void onClick(View view) {
    MainFrm.MySearchAdapter._lambda$getView$3(adapter, bean, view);
  }
}

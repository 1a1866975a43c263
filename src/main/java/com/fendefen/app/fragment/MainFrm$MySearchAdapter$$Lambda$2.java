package com.fendefen.app.fragment;

import android.view.View;

import com.fendefen.app.model.SelectModel;

/**
 * Click listener tied to one RecordBean. The bean stored at creation is the one passed on every
 * click, so a rebound row needs a new listener.
 */
final class MainFrm$MySearchAdapter$$Lambda$2 implements View.OnClickListener {
  private final MainFrm.MySearchAdapter adapter;

  private final SelectModel.RecordsBean.RecordBean bean;

  private MainFrm$MySearchAdapter$$Lambda$2(MainFrm.MySearchAdapter adapter,
      SelectModel.RecordsBean.RecordBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  public static View.OnClickListener lambdaFactory$(MainFrm.MySearchAdapter adapter,
      SelectModel.RecordsBean.RecordBean bean) {
    return new MainFrm$MySearchAdapter$$Lambda$2(adapter, bean);
  }

  @Override public void onClick(View view) {
    MainFrm.MySearchAdapter._lambda$getView$1(adapter, bean, view);
  }
}

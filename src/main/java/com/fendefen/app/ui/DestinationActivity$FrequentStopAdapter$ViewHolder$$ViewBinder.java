/*
 * Fills the frequent-stop row holder's one `TextView` from its row view and clears it on `unbind`.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendefen.app.R;

public class DestinationActivity$FrequentStopAdapter$ViewHolder$$ViewBinder<T extends DestinationActivity.FrequentStopAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * `findRequiredView` fails with a message naming `tvName` if the row layout lacks `tv_name`.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}

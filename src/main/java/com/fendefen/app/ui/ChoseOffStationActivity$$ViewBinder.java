/*
 * Connects ChoseOffStationActivity's layout views to its fields and routes two clickable views to
 * its onViewClicked method. ButterKnife's Finder looks up each id in the source and casts the view
 * to the field's type. bind must run after the content view is set. unbind clears only the four
 * view fields and leaves the click listeners on the views.
 */
package com.fendefen.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class ChoseOffStationActivity$$ViewBinder<T extends com.fendefen.app.ui.ChoseOffStationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the member in that failure message.
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = finder.castView(view, R.id.tv_line, "field 'tvLine'");
    view = finder.findRequiredView(source, R.id.tv_sstp, "field 'tvSstp'");
    target.tvSstp = finder.castView(view, R.id.tv_sstp, "field 'tvSstp'");
    view = finder.findRequiredView(source, R.id.tv_estp, "field 'tvEstp'");
    target.tvEstp = finder.castView(view, R.id.tv_estp, "field 'tvEstp'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.all_search_fanhui, "method 'onViewClicked'");
    // DebouncingOnClickListener collapses rapid repeated clicks, so a fast double tap does not
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Shares the same handler as the back view, and onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_tixing, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvLine = null;
    target.tvSstp = null;
    target.tvEstp = null;
    target.recyclerView = null;
  }
}

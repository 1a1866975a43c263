/*
 * Wires the views of a route-details screen into fields of a RouteDetailsActivity and sends their
 * taps to its single onViewClicked handler. bind looks up each view by resource id in source,
 * casts it to the declared field type and stores it on the target. Some views also get a
 * debouncing click listener, and several clickable views are never stored at all. unbind later
 * sets every stored field back to null. bind must run once the layout holding these ids has been
 * inflated, and unbind only after bind, since the activity reads these fields in between.
 */
package com.fendefen.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

/**
 * Generic in T so the same binder serves RouteDetailsActivity or any subclass; it writes the
 * target's fields directly, so those fields cannot be private.
 */
public class RouteDetailsActivity$$ViewBinder<T extends RouteDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener below is attached to whatever view
    // was found just before it, so each lookup must stay next to its listener.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from source, so every id here must exist in the inflated layout. castView then casts
    // the found view to the field's type and fails if the widget class in the layout does not
    // match.
    view = finder.findRequiredView(source, R.id.tv_title_xianlu, "field 'tvTitleXianlu'");
    target.tvTitleXianlu = finder.castView(view, R.id.tv_title_xianlu, "field 'tvTitleXianlu'");
    view = finder.findRequiredView(source, R.id.tv_sstp, "field 'tvSstp'");
    target.tvSstp = finder.castView(view, R.id.tv_sstp, "field 'tvSstp'");
    view = finder.findRequiredView(source, R.id.tv_estp, "field 'tvEstp'");
    target.tvEstp = finder.castView(view, R.id.tv_estp, "field 'tvEstp'");
    view = finder.findRequiredView(source, R.id.tv_settime, "field 'tvSettime'");
    target.tvSettime = finder.castView(view, R.id.tv_settime, "field 'tvSettime'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_time0, "field 'tvTime0'");
    target.tvTime0 = finder.castView(view, R.id.tv_time0, "field 'tvTime0'");
    view = finder.findRequiredView(source, R.id.tv_status0, "field 'tvStatus0'");
    target.tvStatus0 = finder.castView(view, R.id.tv_status0, "field 'tvStatus0'");
    view = finder.findRequiredView(source, R.id.tv_time1, "field 'tvTime1'");
    target.tvTime1 = finder.castView(view, R.id.tv_time1, "field 'tvTime1'");
    view = finder.findRequiredView(source, R.id.tv_status1, "field 'tvStatus1'");
    target.tvStatus1 = finder.castView(view, R.id.tv_status1, "field 'tvStatus1'");
    view = finder.findRequiredView(source, R.id.tv_time2, "field 'tvTime2'");
    target.tvTime2 = finder.castView(view, R.id.tv_time2, "field 'tvTime2'");
    view = finder.findRequiredView(source, R.id.tv_status2, "field 'tvStatus2'");
    target.tvStatus2 = finder.castView(view, R.id.tv_status2, "field 'tvStatus2'");
    view = finder.findRequiredView(source, R.id.tv_stps, "field 'tvStps'");
    target.tvStps = finder.castView(view, R.id.tv_stps, "field 'tvStps'");
    view = finder.findRequiredView(source, R.id.tv_common_use, "field 'tvCommonUse'");
    target.tvCommonUse = finder.castView(view, R.id.tv_common_use, "field 'tvCommonUse'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'tvChat'");
    target.tvChat = finder.castView(view, R.id.tv_chat, "field 'tvChat'");
    // castView's result type is inferred from the field it is assigned to, so changing a field's
    // type needs no change here, only a matching widget in the layout.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.carContainer, "field 'carContainer'");
    target.carContainer = finder.castView(view, R.id.carContainer, "field 'carContainer'");
    view = finder.findRequiredView(source, R.id.icon_container, "field 'iconContainer'");
    target.iconContainer = finder.castView(view, R.id.icon_container, "field 'iconContainer'");
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    // onbus_remind is both stored and clickable, so its description names the field and the
    // method, and an error for a missing id points at both.
    view = finder.findRequiredView(source, R.id.onbus_remind, "field 'onbusRemind' and method 'onViewClicked'");
    target.onbusRemind = finder.castView(view, R.id.onbus_remind, "field 'onbusRemind'");
    // The listener is set on the same view that was just cast. DebouncingOnClickListener filters
    // out clicks that arrive in rapid succession and passes the clicked view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so onViewClicked can only tell the
        // controls apart by examining that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // offbus_remind follows the same pattern as onbus_remind: it is stored in a field and its
    // clicks go to the shared handler.
    view = finder.findRequiredView(source, R.id.offbus_remind, "field 'offbusRemind' and method 'onViewClicked'");
    target.offbusRemind = finder.castView(view, R.id.offbus_remind, "field 'offbusRemind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_not_opened, "field 'linNotOpened'");
    target.linNotOpened = finder.castView(view, R.id.lin_not_opened, "field 'linNotOpened'");
    view = finder.findRequiredView(source, R.id.lin_has_opened, "field 'linHasOpened'");
    target.linHasOpened = finder.castView(view, R.id.lin_has_opened, "field 'linHasOpened'");
    view = finder.findRequiredView(source, R.id.rl_on_bus_notify, "field 'rlOnBusNotify'");
    target.rlOnBusNotify = finder.castView(view, R.id.rl_on_bus_notify, "field 'rlOnBusNotify'");
    view = finder.findRequiredView(source, R.id.rl_off_bus_notify, "field 'rlOffBusNotify'");
    target.rlOffBusNotify = finder.castView(view, R.id.rl_off_bus_notify, "field 'rlOffBusNotify'");
    // tv_schedule is the third and last view that is both stored and clickable; its clicks go to
    // the same onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_schedule, "field 'tvSchedule' and method 'onViewClicked'");
    target.tvSchedule = finder.castView(view, R.id.tv_schedule, "field 'tvSchedule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear1, "field 'linear1'");
    target.linear1 = finder.castView(view, R.id.linear1, "field 'linear1'");
    view = finder.findRequiredView(source, R.id.linear2, "field 'linear2'");
    target.linear2 = finder.castView(view, R.id.linear2, "field 'linear2'");
    view = finder.findRequiredView(source, R.id.linear3, "field 'linear3'");
    target.linear3 = finder.castView(view, R.id.linear3, "field 'linear3'");
    view = finder.findRequiredView(source, R.id.tv_carinfo, "field 'tvCarInfo'");
    target.tvCarInfo = finder.castView(view, R.id.tv_carinfo, "field 'tvCarInfo'");
    view = finder.findRequiredView(source, R.id.tv_fen1, "field 'tv_fen1'");
    target.tv_fen1 = finder.castView(view, R.id.tv_fen1, "field 'tv_fen1'");
    view = finder.findRequiredView(source, R.id.tv_fen2, "field 'tv_fen2'");
    target.tv_fen2 = finder.castView(view, R.id.tv_fen2, "field 'tv_fen2'");
    view = finder.findRequiredView(source, R.id.tv_fen, "field 'tv_fen'");
    target.tv_fen = finder.castView(view, R.id.tv_fen, "field 'tv_fen'");
    view = finder.findRequiredView(source, R.id.wifi, "field 'wifi'");
    target.wifi = finder.castView(view, R.id.wifi, "field 'wifi'");
    view = finder.findRequiredView(source, R.id.wifi1, "field 'wifi1'");
    target.wifi1 = finder.castView(view, R.id.wifi1, "field 'wifi1'");
    view = finder.findRequiredView(source, R.id.wifi2, "field 'wifi2'");
    target.wifi2 = finder.castView(view, R.id.wifi2, "field 'wifi2'");
    // The three center views are assigned without castView, because a plain View field needs no
    // cast.
    view = finder.findRequiredView(source, R.id.view_center1, "field 'view_center1'");
    target.view_center1 = view;
    view = finder.findRequiredView(source, R.id.view_center2, "field 'view_center2'");
    target.view_center2 = view;
    view = finder.findRequiredView(source, R.id.view_center, "field 'view_center'");
    target.view_center = view;
    // From here on views are looked up only to attach listeners. No field holds them, so unbind
    // has nothing to clear for them, and the activity cannot reach them through this binder.
    view = finder.findRequiredView(source, R.id.iv_title_fanbhui, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_location, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_correction, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_transfer, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_common_use, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reversing, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_refresh, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reset, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_mine is the tenth view in this listener-only block, so with the three stored ones,
    // thirteen views in all call onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_mine, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind nulls exactly the 39 fields bind assigned, in the same order, so later access yields
   * null instead of a widget from a discarded layout. It does not remove the click listeners set
   * in bind.
   */
  @Override
  public void unbind(T target) {
    target.tvTitleXianlu = null;
    target.tvSstp = null;
    target.tvEstp = null;
    target.tvSettime = null;
    target.tvPrice = null;
    target.tvTime0 = null;
    target.tvStatus0 = null;
    target.tvTime1 = null;
    target.tvStatus1 = null;
    target.tvTime2 = null;
    target.tvStatus2 = null;
    target.tvStps = null;
    target.tvCommonUse = null;
    target.tvReset = null;
    target.tvChat = null;
    target.container = null;
    target.carContainer = null;
    target.iconContainer = null;
    target.horizontalScrollView = null;
    target.onbusRemind = null;
    target.offbusRemind = null;
    target.linNotOpened = null;
    target.linHasOpened = null;
    target.rlOnBusNotify = null;
    target.rlOffBusNotify = null;
    target.tvSchedule = null;
    target.linear1 = null;
    target.linear2 = null;
    target.linear3 = null;
    target.tvCarInfo = null;
    target.tv_fen1 = null;
    target.tv_fen2 = null;
    target.tv_fen = null;
    target.wifi = null;
    target.wifi1 = null;
    target.wifi2 = null;
    // The three center views are cleared like the cast fields, even though bind stored them
    // without a cast.
    target.view_center1 = null;
    target.view_center2 = null;
    target.view_center = null;
  }
}

/*
 * Finds every view that ClickGoOnBusActivity uses in its inflated layout, casts each one to its
 * field's type and stores it on the activity. It also sends clicks on nine views to the activity's
 * single onViewClicked method. ButterKnife.bind(this) in the activity reaches this class, so the
 * lookups run only after the content view has been set. The string passed with each lookup names
 * the field or method involved, so a missing or wrongly typed view can be reported by name. unbind
 * clears only the stored fields.
 */
package com.fendefen.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendefen.app.R;

public class ClickGoOnBusActivity$$ViewBinder<T extends com.fendefen.app.ui
        .ClickGoOnBusActivity> implements
        ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls finds a view by id in source and casts it to the declared field type.
     * findRequiredView fails on a missing id instead of returning null, so once bind returns,
     * every listed field is non-null. One local variable is reused for all the lookups.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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
        view = finder.findRequiredView(source, R.id.tv_schedule, "field 'tvSchedule'");
        target.tvSchedule = finder.castView(view, R.id.tv_schedule, "field 'tvSchedule'");
        view = finder.findRequiredView(source, R.id.tv_time1, "field 'tvTime1'");
        target.tvTime1 = finder.castView(view, R.id.tv_time1, "field 'tvTime1'");
        view = finder.findRequiredView(source, R.id.tv_status1, "field 'tvStatus1'");
        target.tvStatus1 = finder.castView(view, R.id.tv_status1, "field 'tvStatus1'");
        view = finder.findRequiredView(source, R.id.icon_container, "field 'iconContainer'");
        target.iconContainer = finder.castView(view, R.id.icon_container, "field 'iconContainer'");
        view = finder.findRequiredView(source, R.id.carContainer, "field 'carContainer'");
        target.carContainer = finder.castView(view, R.id.carContainer, "field 'carContainer'");
        view = finder.findRequiredView(source, R.id.tv_stps, "field 'tvStps'");
        target.tvStps = finder.castView(view, R.id.tv_stps, "field 'tvStps'");
        view = finder.findRequiredView(source, R.id.linearoutChild, "field 'linearoutChild'");
        target.linearoutChild = finder.castView(view, R.id.linearoutChild, "field 'linearoutChild'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.horizontalScrollView,
                "field 'horizontalScrollView'");
        target.horizontalScrollView = finder.castView(view, R.id.horizontalScrollView,
                "field 'horizontalScrollView'");
        view = finder.findRequiredView(source, R.id.tv_common_use, "field 'tvCommonUse'");
        target.tvCommonUse = finder.castView(view, R.id.tv_common_use, "field 'tvCommonUse'");
        view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'");
        target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
        view = finder.findRequiredView(source, R.id.tv_chat, "field 'tvChat'");
        target.tvChat = finder.castView(view, R.id.tv_chat, "field 'tvChat'");
        // offbus_remind is both a field and a click target, so its description names both. The
        // listener below is attached to the same view that was just stored.
        view = finder.findRequiredView(source, R.id.offbus_remind,
                "field 'offbusRemind' and method 'onViewClicked'");
        target.offbusRemind = finder.castView(view, R.id.offbus_remind, "field 'offbusRemind'");
        // DebouncingOnClickListener drops a click that arrives while an earlier click on any
        // debounced view is still being handled, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_fen1, "field 'tv_fen1'");
        target.tv_fen1 = finder.castView(view, R.id.tv_fen1, "field 'tv_fen1'");
        // The view with id imageView is stored in the field wifi.
        view = finder.findRequiredView(source, R.id.imageView, "field 'wifi'");
        target.wifi = finder.castView(view, R.id.imageView, "field 'wifi'");
        // view_center is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.view_center, "field 'view_center'");
        target.view_center = view;
        // The remaining eight views only get listeners; the activity keeps no field for them, and
        // each one reaches onViewClicked, which switches on the view id.
        view = finder.findRequiredView(source, R.id.iv_title_fanbhui, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_title_location, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_common_use, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_refresh, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_reset, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_transfer, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_mine, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Sets every field bound above to null so the activity stops referencing the views. The click
     * listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.tvTitleXianlu = null;
        target.tvSstp = null;
        target.tvEstp = null;
        target.tvSettime = null;
        target.tvPrice = null;
        target.tvSchedule = null;
        target.tvTime1 = null;
        target.tvStatus1 = null;
        target.iconContainer = null;
        target.carContainer = null;
        target.tvStps = null;
        target.linearoutChild = null;
        target.container = null;
        target.horizontalScrollView = null;
        target.tvCommonUse = null;
        target.tvReset = null;
        target.tvChat = null;
        target.offbusRemind = null;
        target.tv_fen1 = null;
        target.wifi = null;
        target.view_center = null;
    }
}

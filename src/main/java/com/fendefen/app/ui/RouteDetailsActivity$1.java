package com.fendefen.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fendefen.app.beans.LinercInfo;
import com.fendefen.app.beans.LinestInfo;
import com.fendefen.app.beans.RouteDetailsBean;
import com.fendefen.app.beans.TimeTableBean;

import java.util.List;

/**
 * Drives the station strip from messages. It runs on the looper of the thread that constructs it,
 * which is the thread that may touch the views.
 */
class RouteDetailsActivity$1 extends Handler {
    final RouteDetailsActivity activity;
    RouteDetailsActivity$1(RouteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The adapter is created lazily so every case, and the rebuild below, can assume it is
        // non-null.
        if (activity.linestAdapter == null)
            activity.linestAdapter = activity.new LinestAdapter();
        switch (msg.what) {
            case 1: {
                // Expects a RouteDetailsBean whose linestinfo is non-null. The realtime list comes
                // from linercinfo.
                RouteDetailsBean routeDetailsBean = (RouteDetailsBean) msg.obj;
                LinercInfo linercinfo = routeDetailsBean.getLinercinfo();
                LinestInfo linestinfo = routeDetailsBean.getLinestinfo();
                activity.linestAdapter.setSTAndRC(linestinfo.getStlist(), linercinfo.getRealrc());
                activity.linestAdapter.setLinestinfo(linestinfo);
            }
            break;
            case 2: {
                List<TimeTableBean> timeTableBeanList = (List<TimeTableBean>) msg.obj;
                activity.linestAdapter.setTimeTableList(timeTableBeanList);
            }
            break;
            // Case 3 returns early, so the station rebuild below never runs for it, even when flag
            // is 3.
            case 3:
                if (activity.flag == 3) {
                    activity.linNotOpened.setVisibility(View.VISIBLE);
                    activity.linHasOpened.setVisibility(View.GONE);
                    activity.rlOnBusNotify.setVisibility(View.GONE);
                    activity.rlOffBusNotify.setVisibility(View.GONE);
                    activity.tvSchedule.setVisibility(View.GONE);
                    activity.busLineSearch();
                }
                return;
            case 4: {
                LinestInfo linestInfo = (LinestInfo) msg.obj;
                if (linestInfo != null) {
                    // A null realtime list supplies the stations with no vehicle data.
                    activity.linestAdapter.setSTAndRC(linestInfo.getStlist(), null);
                    activity.linestAdapter.setLinestinfo(linestInfo);
                }
            }
            break;
        }
        // Views are rebuilt only when flag is 3. The dialog is dismissed allowing state loss
        // because a message can arrive after the activity has saved its state.
        if (activity.flag == 3) {
            if (activity.dialog != null) {
                activity.dialog.dismissAllowingStateLoss();
                activity.dialog = null;
            }
            activity.tvStps.removeAllViews();
            // Rows are built by hand through the adapter, always with view type 0. Each row keeps
            // its holder as a tag so the posted pass can find it again.
            for (int i = 0; i < activity.linestAdapter.getItemCount(); i++) {
                RouteDetailsActivity.LinestViewHolder linestViewHolder = activity.linestAdapter.onCreateViewHolder(activity.tvStps, 0);
                activity.tvStps.addView(linestViewHolder.itemView);
                linestViewHolder.itemView.setTag(linestViewHolder);
                activity.linestAdapter.onBindViewHolder(linestViewHolder, i);
            }
            // Overlays are added once the station views have been laid out
            activity.tvStps.post(new Runnable() {
                @Override
                public void run() {
                    // Existing overlays are cleared first; otherwise every message would stack
                    // duplicates.
                    activity.carContainer.removeAllViews();
                    activity.iconContainer.removeAllViews();
                    for (int i = 0; i < activity.tvStps.getChildCount(); i++) {
                        View childAt = activity.tvStps.getChildAt(i);
                        activity.linestAdapter.addOverlays((RouteDetailsActivity.LinestViewHolder) childAt.getTag(), i);
                    }
                }
            });
        }
    }
}

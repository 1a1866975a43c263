/*
 * Shows one bus line as a horizontal strip of stations with road-condition lines, car icons and a
 * marker for the chosen station, plus a header with hours, price and up to three approaching cars,
 * and lets the user mark the line as common, set on-bus and drop-off reminders, reverse, refresh
 * or reopen it. Startup runs init on the intent, then a nearby-stop search picks the current
 * station (stid) and calls getDatas, while getCarinfo fetches cars in parallel. Each reply sets
 * one bit of loadedMask and posts a message to handler, which feeds LinestAdapter and, once both
 * bits are set, rebuilds the station views by hand and lays car, bubble and marker overlays over
 * them after layout. A failed reply makes the handler turn to a map-service line search whose
 * stations arrive as message 4. Reloading actions (refresh, reset, reverse, tapping a station)
 * first drop the adapter and clear loadedMask so that a fresh adapter collects the new data.
 */
package com.fendefen.app.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendefen.app.R;
import com.fendefen.app.adapters.RouteDetailsAdapter;
import com.fendefen.app.adapters.StaticDetailsAdapter;
import com.fendefen.app.beans.CommonBean;
import com.fendefen.app.beans.LinercInfo;
import com.fendefen.app.beans.LinertInfo;
import com.fendefen.app.beans.LinestInfo;
import com.fendefen.app.beans.RouteDetailsBean;
import com.fendefen.app.beans.TimeTableBean;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.service.NotifyService;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ProcessUtils;
import com.fendefen.app.utils.TimeUtils;
import com.fendefen.app.views.LineView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 完整线路信息的类
 */
public class RouteDetailsActivity extends BaseActivity {


    /**
     * Views are bound by ButterKnife.bind in onCreate, so none of these fields may be used before
     * that call; init, which runs right after it, already sets text and layout sizes on several of
     * them.
     */
    @Bind(R.id.tv_settime)
    TextView tvSettime;
    @Bind(R.id.tv_sstp)
    TextView tvSstp;
    @Bind(R.id.tv_estp)
    TextView tvEstp;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    /**
     * linear1, linear2 and linear3 are the three car slots; bindLinertInfo hides all three and
     * then shows one per car, so with two cars linear3 stays hidden.
     */
    @Bind(R.id.linear1)
    RelativeLayout linear1;
    @Bind(R.id.linear2)
    LinearLayout linear2;
    @Bind(R.id.linear3)
    LinearLayout linear3;
    /**
     * linHasOpened holds the car slots and linNotOpened the notice shown when a request fails;
     * handler message 3 swaps them, and bindLinertInfo hides linHasOpened when no car is reported.
     */
    @Bind(R.id.lin_has_opened)
    LinearLayout linHasOpened;
    @Bind(R.id.lin_not_opened)
    LinearLayout linNotOpened;
    /**
     * tvTime0..2, tvStatus0..2, tv_fen..2, wifi..2 and view_center..2 make up three identical
     * slots; bindLinertInfo fills slot n with the nth car after sorting.
     */
    @Bind(R.id.tv_time0)
    TextView tvTime0;
    @Bind(R.id.tv_status0)
    TextView tvStatus0;
    @Bind(R.id.tv_time1)
    TextView tvTime1;
    @Bind(R.id.tv_status1)
    TextView tvStatus1;
    @Bind(R.id.tv_time2)
    TextView tvTime2;
    @Bind(R.id.tv_status2)
    TextView tvStatus2;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    /**
     * A LinearLayout that the handler fills with one inflated item per station; addOverlays walks
     * up from each item's line views to it to get horizontal offsets, so its id must stay tv_stps.
     */
    @Bind(R.id.tv_stps)
    LinearLayout tvStps;
    @Bind(R.id.tv_title_xianlu)
    TextView tvTitleXianlu;
    @Bind(R.id.tv_fen)
    TextView tv_fen;
    @Bind(R.id.wifi)
    ImageView wifi;
    @Bind(R.id.view_center)
    View view_center;
    @Bind(R.id.tv_fen1)
    TextView tv_fen1;
    @Bind(R.id.wifi1)
    ImageView wifi1;
    @Bind(R.id.view_center1)
    View view_center1;
    @Bind(R.id.tv_fen2)
    TextView tv_fen2;
    @Bind(R.id.wifi2)
    ImageView wifi2;
    @Bind(R.id.view_center2)
    View view_center2;
    /**
     * Holds the current-station dot and pin; addOverlays removes every child whose id is not
     * linearoutChild before adding new ones, so that child is what stays across rebuilds.
     */
    @Bind(R.id.container)
    FrameLayout container;
    /**
     * Car icons are added here by addOverlays and placed with translationX from the left edge; the
     * handler clears it before each overlay pass, and init sets its height to the car drawable's
     * height.
     */
    @Bind(R.id.carContainer)
    FrameLayout carContainer;
    /**
     * Bubble icons for cars at or after the current station go here; init sizes it to the larger
     * of the bubble drawable height and 30dp, and each overlay pass clears it first.
     */
    @Bind(R.id.icon_container)
    FrameLayout iconContainer;
    /**
     * Scrolled by addOverlays so that the current station ends up near the middle of the screen.
     */
    @Bind(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    /**
     * Selected while the on-bus reminder is on; the flag itself lives in MyApp (getOnbusNotify)
     * and this view reflects it.
     */
    @Bind(R.id.onbus_remind)
    TextView onbusRemind;
    /**
     * Shown by bindLinertInfo in place of linHasOpened when the reply lists no cars.
     */
    @Bind(R.id.tv_carinfo)
    TextView tvCarInfo;
    /**
     * Its selected state mirrors whether the server lists the line as common; onViewClicked reads
     * it to choose between adding and removing.
     */
    @Bind(R.id.tv_common_use)
    TextView tvCommonUse;
    /**
     * Selected while a drop-off reminder is on, restored from MyApp's off-bus flag when the
     * station chooser returns nothing.
     */
    @Bind(R.id.offbus_remind)
    TextView offbusRemind;
    @Bind(R.id.rl_on_bus_notify)
    RelativeLayout rlOnBusNotify;
    @Bind(R.id.rl_off_bus_notify)
    RelativeLayout rlOffBusNotify;
    @Bind(R.id.tv_chat)
    TextView tvChat;
    @Bind(R.id.tv_schedule)
    TextView tvSchedule;

    /**
     * Progress dialog shared by getDatas, reverseLine and getLinestInfo; getDatas opens one only
     * when this is null, and the handler dismisses and nulls it once loadedMask reaches 3, so a
     * reload started while it is open reuses it.
     */
    MyProcessDialog dialog;
    /**
     * Built lazily by the handler on the first reply; refresh, reset, reverse and station taps set
     * it to null so the next reply starts a fresh adapter whose carsByStation is empty.
     */
    LinestAdapter linestAdapter;
    private String lineName;
    private String lineid;
    /**
     * Width of one CJK character at 14sp, measured in init; station-name columns use it plus 4
     * pixels.
     */
    private float charWidth;
    /**
     * Width of the text "44" at 14sp; index labels from 10 upward use it plus 4 pixels.
     */
    private float twoDigitWidth;
    /**
     * Width of the line segment drawn between two station columns, derived in init from the screen
     * width.
     */
    private float lineWidth;
    /**
     * The chosen station on the current line. searchNearByStation, getDatas, busLineSearch,
     * getLinestInfo and station taps set it; it is sent with the data request and the reminders,
     * and generate and addOverlays compare station ids against it.
     */
    private String stid;
    private String stName;
    private List<RouteDetailsBean> statiList = new ArrayList<>();
    private List<String> stationList = new ArrayList<>();
    private RouteDetailsAdapter mRouteDetailsAdapter;
    private StaticDetailsAdapter mStaticDetailsAdapter;
    /**
     * Set by reverseLine when the server has no reverse line, so that busLineSearch takes a result
     * whose id differs from lineid; busLineSearch clears it once a line is chosen.
     */
    private boolean isReverse;
    private static final int REQUEST_CODE_PERMISSION_ONBUS = 3;
    /**
     * Request code of ChoseOffStationActivity; onActivityResult stores the station it returns as
     * the drop-off target.
     */
    private static final int REQUEST_CODE_CHOSE_OFFSTATION = 1;
    /**
     * Request code for the fine-location permission asked from the drop-off button.
     */
    private static final int REQUEST_CODE_PERMISSION_LOC = 2;
    /**
     * The client of the last startLocation, released with the screen.
     */
    private AMapLocationClient locationClient;

    /**
     * Order matters: the layout must be set before ButterKnife binds, and binding must come before
     * init, which writes to views. The station request is not issued directly here:
     * searchNearByStation calls getDatas after it has picked a station, while getCarinfo runs at
     * once, so the two replies can arrive in either order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_details);
        // Registers for the onArrive event; unregistered again in onDestroy.
        RxBus.get().register(this);
        ButterKnife.bind(this);
        init(getIntent());
        isCommonUse();
        getCarinfo();
        // If either search in searchNearByStation fails or finds no line, it emits nothing and
        // getDatas is never reached from this path; only the car reply then sets a bit of
        // loadedMask.
        searchNearByStation();
        addRecentbusline();
    }

    @Override
    protected void onDestroy() {
        // Async callbacks in this class are not cancelled here; they check isDestory instead. The
        // location client is released because it keeps requesting fixes until it gets a good one.
        super.onDestroy();
        RxBus.get().unregister(this);
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Runs on the main thread when an onArrive event is posted on RxBus; it clears the on-bus
     * reminder state kept in MyApp and deselects the on-bus button, leaving the drop-off settings
     * as they are.
     */
    @Subscribe(tags = {@Tag("onArrive")}, thread = EventThread.MAIN_THREAD)
    public void onArrive(String msg) {
        myApp.setCarId(null);
        myApp.setOnbusStation(null);
        myApp.setOnbusNotify(false);
        myApp.setOffbusNotify(false);
        myApp.setNotifyLineid(null);
        onbusRemind.setSelected(false);
    }

    /**
     * 处理网络请求结果的handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (isDestory) {
                return;
            }
            // Null after refresh, reset, reverse or a station tap, so the first message of a new
            // load creates the adapter.
            if (linestAdapter == null)
                linestAdapter = new LinestAdapter();
            switch (msg.what) {
                case 1: {
                    // The station list and the per-station road conditions (realrc) are handed
                    // over together, so generate and the later binds see a matching pair.
                    RouteDetailsBean routeDetailsBean = (RouteDetailsBean) msg.obj;
                    LinercInfo linercinfo = routeDetailsBean.getLinercinfo();
                    LinestInfo linestinfo = routeDetailsBean.getLinestinfo();
                    linestAdapter.setSTAndRC(linestinfo.getStlist(), linercinfo.getRealrc());
                    linestAdapter.setLinestinfo(linestinfo);
                }
                break;
                case 2: {
                    List<TimeTableBean> timeTableBeanList = (List<TimeTableBean>) msg.obj;
                    // Car positions; generate groups them by station once the station list is also
                    // present.
                    linestAdapter.setTimeTableList(timeTableBeanList);
                }
                break;
                // Case 3 returns early, so the station rebuild below never runs for it, even when loadedMask
                // is 3.
                case 3:
                    if (loadedMask == 3) {
                        // Reached only when the failing reply is the second to arrive; a failure
                        // that comes first just returns, and the later reply then rebuilds with
                        // whatever the adapter holds. Here the not-opened notice replaces the car
                        // area, reminders and schedule are hidden, and the stations come from the
                        // map line search, which posts message 4.
                        linNotOpened.setVisibility(View.VISIBLE);
                        linHasOpened.setVisibility(View.GONE);
                        rlOnBusNotify.setVisibility(View.GONE);
                        rlOffBusNotify.setVisibility(View.GONE);
                        tvSchedule.setVisibility(View.GONE);
                        busLineSearch();
                    }
                    return;
                case 4: {
                    LinestInfo linestInfo = (LinestInfo) msg.obj;
                    if (linestInfo != null) {
                        // The map search has no road-condition data, so realrc is null and
                        // onBindViewHolder pads every station with a default segment.
                        linestAdapter.setSTAndRC(linestInfo.getStlist(), null);
                        linestAdapter.setLinestinfo(linestInfo);
                    }
                }
                break;
            }
            // Views are rebuilt only when loadedMask is 3. The dialog is dismissed allowing state loss
            // because a message can arrive after the activity has saved its state.
            if (loadedMask == 3) {
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                    dialog = null;
                }
                // Item views are inflated and bound by hand into the LinearLayout rather than
                // through a RecyclerView; the holder is stored as the tag so the overlay pass can
                // get it back from the child.
                tvStps.removeAllViews();
                // getItemCount is 0 while no station list is set, leaving the strip empty.
                for (int i = 0; i < linestAdapter.getItemCount(); i++) {
                    LinestViewHolder linestViewHolder = linestAdapter.onCreateViewHolder(tvStps, 0);
                    tvStps.addView(linestViewHolder.itemView);
                    linestViewHolder.itemView.setTag(linestViewHolder);
                    linestAdapter.onBindViewHolder(linestViewHolder, i);
                }
                // Overlays are added once the station views have been laid out
                tvStps.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both containers are cleared first so repeated rebuilds do not stack
                        // icons; the container for the station marker is cleaned inside
                        // addOverlays instead.
                        carContainer.removeAllViews();
                        iconContainer.removeAllViews();
                        for (int i = 0; i < tvStps.getChildCount(); i++) {
                            View child = tvStps.getChildAt(i);
                            // Children are read in the order they were added, so child i is
                            // station i for addOverlays.
                            linestAdapter.addOverlays((LinestViewHolder) child.getTag(), i);
                        }
                    }
                });
            }
        }
    };


    /**
     * A new line in the same activity: unlike onCreate, getDatas is called directly with the stid
     * left from the previous line, and getDatas replaces it with a middle station when that stid
     * is not on the new line.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the launching intent, which 返回本线路 goes back to.
        setIntent(intent);
        init(intent);
        isCommonUse();
        getCarinfo();
        getDatas();
        addRecentbusline();
    }

    /**
     * Reads lineid and lineName from the intent, finishes the activity when lineid is empty, and
     * otherwise clears reminders that belong to another line and sizes the station strip and
     * overlay containers for this screen.
     */
    private void init(Intent intent) {
        lineid = intent.getStringExtra("lineid");
        lineName = intent.getStringExtra("lineName");
        tvTitleXianlu.setText(lineName);
        if (TextUtils.isEmpty(lineid)) {
            finish();
            return;
        } else {
            // 若上车提醒与下车提醒的线路与当前线路不一致，则做初始化
            String notifyLineid = myApp.getNotifyLineid();
            // A null notifyLineid also counts as a different line, so with no reminder set the
            // stored reminder state is cleared.
            if (!lineid.equals(notifyLineid)) {
                myApp.setOnbusNotify(false);
                myApp.setOffbusNotify(false);
                myApp.setNotifyLineid(null);
                myApp.setOnbusStation(null);
                myApp.setCarId(null);
            } else {
                onbusRemind.setSelected(myApp.getOnbusNotify());
            }

            Paint paint = new Paint();
            // This Paint is used only to measure text, giving the column widths the adapter
            // applies to every station item.
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));

            charWidth = paint.measureText("车");
            twoDigitWidth = paint.measureText("44");
            // 根据屏幕宽度动态计算圆点之间的宽度
            float spaceWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15 * 2, getResources().getDisplayMetrics());
            // The strip is laid out for seven station columns and six segments across the screen:
            // a 1080px screen at density 3 with a 42px column gives (1080 - 90 - 7 * 42) / 6 =
            // 116px per segment.
            float lineCount = 6;
            lineWidth = (MyApp.getScreenWidth() - spaceWidth - Math.max(charWidth, twoDigitWidth) * 7) / lineCount;
            // 根据气泡图标高度动态设置容器的高度
            Drawable bubbleDrawable = getResources().getDrawable(R.mipmap.icon_qipao);
            int bubbleHeight = bubbleDrawable.getIntrinsicHeight();
            float spaceHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15 * 2, getResources().getDisplayMetrics());
            ViewGroup.LayoutParams iconContainerParams = iconContainer.getLayoutParams();
            // For example, with a 60px bubble at density 3, 30dp is 90px, so the container gets
            // 90px.
            iconContainerParams.height = (int) Math.max(bubbleHeight, spaceHeight);
            iconContainer.setLayoutParams(iconContainerParams);
            // 动态的设置小车容器的高度
            Drawable carDrawable = getResources().getDrawable(R.mipmap.xiaoche);
            int carHeight = carDrawable.getIntrinsicHeight();
            ViewGroup.LayoutParams carContainerParams = carContainer.getLayoutParams();
            carContainerParams.height = carHeight;
            carContainer.setLayoutParams(carContainerParams);

            // Placeholder label until isCommonUse answers.
            tvCommonUse.setText("设为常用");
            onbusRemind.setSelected(myApp.getOnbusNotify());
            offbusRemind.setSelected(myApp.getOffbusNotify());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, whatever the request code, is taken as a cancelled drop-off choice:
        // the button falls back to the stored flag and the stored drop-off station and line are
        // cleared.
        if (data == null) {
            offbusRemind.setSelected(myApp.getOffbusNotify());
            myApp.setOffBusStid(null);
            myApp.setOffBusStname(null);
            myApp.setOffBusNotifyLineid(null);
            myApp.setOffBusNotifyLineName(null);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHOSE_OFFSTATION:
                String offBusStid = data.getStringExtra("stid");
                String offBusStname = data.getStringExtra("stname");
                // The chosen station, with the current line id and name, is stored in MyApp as the
                // drop-off target, and then a location fix is requested so the saved position is
                // current.
                myApp.setOffbusNotify(true);
                offbusRemind.setSelected(true);
                myApp.setOffBusNotifyLineid(lineid);
                myApp.setOffBusNotifyLineName(lineName);
                myApp.setOffBusStid(offBusStid);
                myApp.setOffBusStname(offBusStname);
                // 开始定位，定位失败则提示
                startLocation();
                break;
        }
    }

    @OnClick({R.id.tv_correction, R.id.tv_schedule,
            R.id.offbus_remind, R.id.tv_transfer,
            R.id.ll_common_use,
            R.id.ll_refresh, R.id.ll_reset, R.id.ll_chat,
            R.id.ll_mine, R.id.onbus_remind, R.id.ll_reversing, R.id.iv_title_fanbhui, R.id.iv_title_location
    })
    public void onViewClicked(View view) {
        // Single click handler for all the ids listed above; the reload actions clear
        // linestAdapter and loadedMask before new requests so the handler waits for both replies
        // again.
        switch (view.getId()) {
            case R.id.tv_correction:
                overlay(CorrectionActivity.class);
                break;
            case R.id.tv_schedule:
                // The schedule screen gets the current line and station.
                Bundle bundle = new Bundle();
                bundle.putString("lineid", lineid);
                bundle.putString("stid", stid);
                bundle.putString("stName", stName);
                overlay(ScheduleActivity.class, bundle);
                break;
            case R.id.offbus_remind:
                // Without fine-location permission the request is sent and
                // onRequestPermissionsResult opens the chooser when it is granted; with it, the
                // chooser opens at once and also gets the loaded station data.
                if (!AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AndPermission.with(this).permission(Manifest.permission.ACCESS_FINE_LOCATION).requestCode(REQUEST_CODE_PERMISSION_LOC).send();
                } else {
                    // linestAdapter is null until the first reply, and again after refresh, reset
                    // and reverse until the next one; the chooser then loads the line itself.
                    LinestInfo linestinfo = linestAdapter == null ? null : linestAdapter.getLinestinfo();
                    startActivityForResult(new Intent(this, ChoseOffStationActivity.class).putExtra("data", linestinfo).putExtra("lineid", lineid).putExtra("stid", stid), REQUEST_CODE_CHOSE_OFFSTATION);

                }
                break;
            case R.id.tv_transfer:// 转车
                startActivity(new Intent(this, StationActivity.class).putExtra("stid", stid).putExtra("stationname", stName));
                break;

            case R.id.ll_common_use:// 设置为常用线路
                // The selected state, set from the server's replies, decides whether this click
                // removes or adds the line.
                if (tvCommonUse.isSelected()) {
                    removeBusLine();
                } else {
                    addCommonBusLine();
                }
                break;
            case R.id.ll_refresh:// 刷新
                // Refresh keeps the current line and station and reloads both stations and cars.
                linestAdapter = null;
                loadedMask = 0;
                getDatas();
                getCarinfo();
                break;
            case R.id.ll_reset:// 返回本线路
                linestAdapter = null;
                // Reset goes back to the line in the current intent (set by onCreate or
                // onNewIntent), undoing a reverse, and picks the station again from the saved
                // position before loading.
                lineid = getIntent().getStringExtra("lineid");
                lineName = getIntent().getStringExtra("lineName");
                tvTitleXianlu.setText(lineName);
                loadedMask = 0;
                searchNearByStation();
                getCarinfo();
                break;
            case R.id.ll_chat:// 聊天室
                startActivity(new Intent(this, GameActivity.class));
                break;
            case R.id.ll_mine:// 我的
                startActivity(new Intent(this, MainActivity.class).putExtra("type", 1));
                break;
            case R.id.onbus_remind:
                // 上车提醒
                if (myApp.getOnbusNotify()) {
                    myApp.setOnbusNotify(false);
                    onbusRemind.setSelected(false);
                    myApp.setNotifyLineid(null);
                    stopService(new Intent(this, NotifyService.class));
                } else {
                    myApp.setOnbusNotify(true);
                    onbusRemind.setSelected(true);
                    myApp.setNotifyLineid(lineid);
                    myApp.setNotifyLineName(lineName);
                    myApp.setNotifyStid(stid);
                    myApp.setNotifyStname(stName);
                    startService(new Intent(this, NotifyService.class).putExtra("lineid", lineid).putExtra("lineName", lineName).putExtra("stid", stid).putExtra("stname", stName).putExtra("action", "onbus"));
                }
                break;
            case R.id.ll_reversing:// 切换
                // Reverse clears the adapter and mask, then reverseLine resolves the line running
                // the other way.
                linestAdapter = null;
                loadedMask = 0;
                reverseLine();
                break;
            case R.id.iv_title_fanbhui:// 返回
                finish();
                break;
            case R.id.iv_title_location:// 显示地图
                String stname = null;
                // With a drop-off reminder set, the map screen gets the drop-off station name
                // instead.
                if (myApp.getOffbusNotify()) {
                    stname = myApp.getOffBusStname();
                } else if (linestAdapter != null && linestAdapter.getStlist() != null) {
                    // With no off-bus reminder, the map target is the last station of the loaded
                    // list; before the list has loaded there is none.
                    stname = linestAdapter.getStlist().get(linestAdapter.getStlist().size() - 1).getStname();
                }
                startActivity(new Intent(this, RouteDetialsMapActivity.class)
                        .putExtra("lineid", lineid)
                        .putExtra("lineName", lineName)
                        .putExtra("stid", stid)
                        .putExtra("stname", stname)
                );
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission dispatches the result; onSucceed does not check the request code, so any
        // granted request opens the drop-off chooser, here without the loaded station data. A
        // denial does nothing.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                startActivityForResult(new Intent(RouteDetailsActivity.this, ChoseOffStationActivity.class).putExtra("lineid", lineid).putExtra("stid", stid), REQUEST_CODE_CHOSE_OFFSTATION);
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {

            }
        });
    }

    // 线路转向
    private void reverseLine() {
        // Asks the server for the line running the other way. On retype 0 the reply's id and name
        // replace the current line and cars, stations and the common flag are reloaded; otherwise
        // the map line search is asked for a same-named line with another id. In both branches the
        // dialog opened here is the one the handler later dismisses.
        dialog = ProcessUtils.show(this, "正在转向...");
        JsonObject object = new JsonObject();
        object.addProperty("ty", "reverselineid");
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("city", MyApp.getSelectedCity());
        object.addProperty("lineid", lineid);
        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (StringUtils.isStringNull(data)) return;
                if (isDestory) return;

                try {
                    JSONObject object = new JSONObject(data);
                    String retype = object.getString("retype");
                    if ("0".equals(retype)) {
                        // The reverse line's id and name replace the current ones, so reset later
                        // restores the intent's line.
                        lineid = object.getString("lineid");
                        lineName = object.getString("linename");
                        tvTitleXianlu.setText(lineName);
                        getCarinfo();
                        getDatas();
                        isCommonUse();
                    } else {
                        // 接口未返回反向线路时，通过线路搜索查找反向线路
                        loadedMask = 3;
                        isReverse = true;
                        busLineSearch();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取车辆实时位置时间
     */
    private void getCarinfo() {
        // Fetches the cars currently on the line. Both outcomes set bit 2 of loadedMask before
        // posting: success posts the car list as message 2, failure posts message 3.
        JsonObject object = new JsonObject();
        object.addProperty("ty", "getlinecars");
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("city", MyApp.getSelectedCity());
        object.addProperty("lineid", lineid);
        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (StringUtils.isStringNull(data)) return;
                if (isDestory) return;
                TimeTableBean.TimeTableBeanWrap bean = GsonUtils.fromJson(data, TimeTableBean.TimeTableBeanWrap.class);
                String retype = bean.getRetype();
                if ("0".equals(retype)) {
                    List<TimeTableBean> timeTableBeanList = bean.getCars();
                    // The bit is set before the message is posted, so the handler, which reads
                    // loadedMask, already counts this reply.
                    loadedMask = loadedMask | 2;
                    Message message = handler.obtainMessage();
                    message.obj = timeTableBeanList;
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    loadedMask = loadedMask | 2;
                    handler.sendEmptyMessage(3);
                }
            }
        });
    }

    /**
     * 搜索附近的站点
     */
    private void searchNearByStation() {
        // Picks the current station from the saved position. On a new thread it runs two blocking
        // searches: bus-stop POIs around the position, nearest first with up to 100 per page, and
        // bus lines by the base line name in the selected city. The first POI that is also a
        // station of the first returned line becomes current, else the middle station; the result
        // is delivered on the main thread, which stores it and calls getDatas.
        Observable.create(new Observable.OnSubscribe<BusStationItem>() {
            @Override
            public void call(Subscriber<? super BusStationItem> subscriber) {
                PoiSearch.Query poiquery = new PoiSearch.Query("", "公交车站");
                poiquery.setPageSize(100);
                // An unset latitude or longitude is read as 0 rather than being parsed from an
                // empty string.
                LatLonPoint curPoint = new LatLonPoint(Double.parseDouble(TextUtils.isEmpty(MyApp.getCurLat()) ? "0" : MyApp.getCurLat()), Double.parseDouble(TextUtils.isEmpty(MyApp.getCurLng()) ? "0" : MyApp.getCurLng()));
                poiquery.setLocation(curPoint);
                poiquery.setDistanceSort(true);
                PoiSearch poiSearch = new PoiSearch(RouteDetailsActivity.this, poiquery);

                // Removes everything from the first opening to the last closing parenthesis, e.g.
                // "12路(东站)" becomes "12路", so the search uses the base line name.
                Pattern pattern = Pattern.compile("\\(.+\\)");
                Matcher matcher = pattern.matcher(lineName);
                String baseLineName = matcher.replaceAll("");

                BusLineQuery query = new BusLineQuery(baseLineName, BusLineQuery.SearchType.BY_LINE_NAME, MyApp.getSelectedCity());
                BusLineSearch busLineSearch = new BusLineSearch(RouteDetailsActivity.this, query);
                try {
                    PoiResult poiResult = poiSearch.searchPOI();
                    BusLineResult busLineResult = busLineSearch.searchBusLine();
                    if (poiResult != null && busLineResult != null) {
                        ArrayList<PoiItem> pois = poiResult.getPois();
                        // Only the first returned line is searched for matches, and nothing is
                        // emitted when the POI list or that line's stations are missing.
                        if (pois != null && busLineResult.getBusLines() != null && busLineResult.getBusLines().size() > 0 && busLineResult.getBusLines().get(0).getBusStations() != null) {
                            List<BusStationItem> stations = busLineResult.getBusLines().get(0).getBusStations();
                            BusStationItem busStationItem = null;
                            // POI ids are compared with the bus-station ids of the line, to find a
                            // stop of this line near the saved position; the POIs come nearest first.
                            nearest:
                            for (PoiItem item : pois) {
                                String poiId = item.getPoiId();
                                for (BusStationItem station : stations) {
                                    if (station.getBusStationId().equals(poiId)) {
                                        busStationItem = station;
                                        break nearest;
                                    }
                                }
                            }
                            if (busStationItem == null) {
                                // No nearby stop belongs to the line: the middle station at index
                                // size / 2 is used, so 9 stations give index 4.
                                busStationItem = stations.get(stations.size() / 2);
                            }
                            subscriber.onNext(busStationItem);
                        }
                    }
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BusStationItem>() {
            @Override
            public void call(BusStationItem station) {
                stid = station.getBusStationId();
                stName = station.getBusStationName();
                getDatas();
            }
        });
    }


    /**
     * Bit 1 is set when the station request (getDatas) answers and bit 2 when the car request
     * (getCarinfo) answers, whether or not each succeeded; at 3 the handler dismisses the dialog
     * and rebuilds the strip and the adapter notifies. Reloads reset it to 0, and reverseLine sets
     * 3 directly when it turns to the map search.
     */
    int loadedMask = 0;

    // 获取站点与实时信息
    private void getDatas() {
        if (dialog == null) {
            dialog = ProcessUtils.show(this);
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("ty", "cominterface1");
        obj.addProperty("token", myApp.getUserTicket());
        obj.addProperty("city", MyApp.getSelectedCity());
        obj.addProperty("lineid", lineid);
        obj.addProperty("stid", stid);
        String res = obj.toString();

        HttpUtils.ResultDatas(res,
                new HttpUtils.Callback() {
                    @Override
                    public void callback(String data) {
                        if (StringUtils.isStringNull(data)) return;
                        if (isDestory) return;
                        RouteDetailsBean bean = GsonUtils.fromJson(data, RouteDetailsBean.class);
                        String retype = bean.getRetype();
                        if ("0".equals(retype)) {
                            bean.getLinercinfo();
                            LinertInfo linertInfo = bean.getLinertinfo();
                            LinestInfo linestinfo = bean.getLinestinfo();
                            // 绑定单页面站点信息
                            bindLinestInfo(linestinfo);
                            bindLinertInfo(linertInfo);

                            List<LinestInfo.StlistBean> stlist = linestinfo.getStlist();
                            // The stid sent may belong to another line, as after onNewIntent, so
                            // it is checked against the returned stations.
                            boolean stidOnLine = false;
                            for (LinestInfo.StlistBean station : stlist) {
                                if (station.getStid().equals(stid)) {
                                    stidOnLine = true;
                                    break;
                                }
                            }
                            if (!stidOnLine) {
                                // Falls back to index (size >> 1) - 1, so 9 stations give index 3
                                // and 10 give index 4, a different pick from the size / 2 used by
                                // searchNearByStation.
                                LinestInfo.StlistBean middleStation = stlist.get((stlist.size() >> 1) - 1);
                                stid = middleStation.getStid();
                                stName = middleStation.getStname();
                            }
                            loadedMask = loadedMask | 1;
                            Message message = handler.obtainMessage();
                            message.obj = bean;
                            message.what = 1;
                            handler.sendMessage(message);
                        } else {
                            loadedMask = loadedMask | 1;
                            handler.sendEmptyMessage(3);
                        }
                    }
                });
    }


    // 根据线路名称搜索线路的首末班时间、票价与站点信息
    final void busLineSearch() {
        Pattern pattern = Pattern.compile("\\(.+\\)");
        Matcher matcher = pattern.matcher(lineName);
        String baseLineName = matcher.replaceAll("");
        BusLineQuery query = new BusLineQuery(baseLineName,
                BusLineQuery.SearchType.BY_LINE_NAME,
                MyApp.getSelectedCity());
        query.setPageNumber(0);// 第一页数据
        query.setPageSize(2);// 设置查询页的多少条数据
        BusLineSearch busLineSearch = new BusLineSearch(this,
                query);
        // 设置查询结果的监听
        busLineSearch
                .setOnBusLineSearchListener(new BusLineSearch.OnBusLineSearchListener() {
                    @Override
                    public void onBusLineSearched(BusLineResult result,
                                                  int errCode) {
                        if (errCode == 1000) {
                            List<BusLineItem> busLines = result.getBusLines();
                            if (busLines.size() > 0) {
                                BusLineItem busLineItem = null;
                                for (BusLineItem item : busLines) {
                                    // In reverse mode the loop does not break, so with two
                                    // non-matching results the later one wins.
                                    if (isReverse) {
                                        if (!item.getBusLineId().equals(lineid)) {
                                            busLineItem = item;
                                        }
                                    } else {
                                        if (item.getBusLineId().equals(lineid)) {
                                            busLineItem = item;
                                            break;
                                        }
                                    }
                                }
                                if (busLineItem == null) {
                                    Toast.makeText(RouteDetailsActivity.this, "未搜索到线路",
                                            Toast.LENGTH_SHORT).show();
                                    handler.sendEmptyMessage(4);
                                    return;
                                }
                                // Cleared so that a later search, such as the one after a failed
                                // reload, looks for the same id again.
                                isReverse = false;
                                lineid = busLineItem.getBusLineId();
                                // 获取第一班公交车时间
                                Date firstBusTime = busLineItem
                                        .getFirstBusTime();
                                // 获取最后一班公交车的时间
                                Date lastBusTime = busLineItem.getLastBusTime();
                                // 获取起终点站名
                                String startStation = busLineItem
                                        .getOriginatingStation();
                                String endStation = busLineItem
                                        .getTerminalStation();
                                float totalPrice = busLineItem.getTotalPrice();

                                busLineItem.getBusLineId();
                                String busLineName = busLineItem
                                        .getBusLineName();
                                List<BusStationItem> busStationItems = busLineItem
                                        .getBusStations();

                                LinestInfo linestInfo = new LinestInfo();
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                String firstTime = firstBusTime != null ? sdf.format(firstBusTime) : null;
                                String lastTime = lastBusTime != null ? sdf.format(lastBusTime) : null;
                                // Hours are set when at least one time is known, in the form
                                // HH:mm-HH:mm, e.g. 06:00-22:30.
                                if (!TextUtils.isEmpty(firstTime) || !TextUtils.isEmpty(lastTime)) {
                                    linestInfo.setBushour(firstTime + "-" + lastTime);
                                }
                                linestInfo.setLinename(busLineName);
                                linestInfo.setStartstname(startStation);
                                linestInfo.setEndstname(endStation);
                                // The float price is turned into text as is, so 2 becomes "2.0".
                                linestInfo.setPrice(totalPrice + "");
                                if (busStationItems != null) {
                                    linestInfo.setStcnt(busStationItems.size());
                                    List<LinestInfo.StlistBean> stlist = new ArrayList<>();
                                    for (int i = 0; i < busStationItems.size(); i++) {
                                        BusStationItem busStationItem = busStationItems.get(i);
                                        LinestInfo.StlistBean bean = new LinestInfo.StlistBean();
                                        // Station numbers run from 1 in search order.
                                        bean.setStno(i + 1);
                                        bean.setStname(busStationItem.getBusStationName());
                                        bean.setStid(busStationItem.getBusStationId());
                                        bean.setLat(busStationItem.getLatLonPoint().getLatitude());
                                        bean.setLng(busStationItem.getLatLonPoint().getLongitude());
                                        stlist.add(bean);
                                    }
                                    linestInfo.setStlist(stlist);
                                    // The current station moves to index (size >> 1) - 1 of the
                                    // new list, e.g. 20 stations give index 9.
                                    LinestInfo.StlistBean bean = stlist.get((stlist.size() >> 1) - 1);
                                    stid = bean.getStid();
                                    stName = bean.getStname();
                                }
                                // 绑定单页面站点信息
                                bindLinestInfo(linestInfo);
                                // Only lineid follows the found line; lineName and the title keep
                                // their earlier values.
                                Message message = handler.obtainMessage(4, linestInfo);
                                handler.sendMessage(message);
                            } else {
                                Toast.makeText(RouteDetailsActivity.this, "未搜索到线路",
                                        Toast.LENGTH_SHORT).show();
                                handler.sendEmptyMessage(4);
                            }
                        }
                    }
                });
        busLineSearch.searchBusLineAsyn();
    }


    // 绑定站点信息
    private void bindLinestInfo(LinestInfo linestinfo) {
        // Fills the header with hours, price and end stations; names longer than six characters
        // are cut to six plus "...", so an eight-character name shows its first six. A null info
        // leaves the header unchanged.
        if (linestinfo == null) return;
        String startstname = linestinfo.getStartstname();
        String endstname = linestinfo.getEndstname();
        String bushour = linestinfo.getBushour();
        String price = linestinfo.getPrice();
        tvSettime.setText(bushour);
        tvPrice.setText(price);
        if (!TextUtils.isEmpty(startstname) && startstname.length() > 6) {
            startstname = startstname.substring(0, 6) + "...";
        }
        tvSstp.setText(startstname);
        if (!TextUtils.isEmpty(endstname) && endstname.length() > 6) {
            endstname = endstname.substring(0, 6) + "...";
        }
        tvEstp.setText(endstname);
    }

    // 绑定车辆信息
    private void bindLinertInfo(LinertInfo linertInfo) {
        // Fills up to three car slots from the reply. With no cars the slot area is hidden and
        // tvCarInfo shown. Otherwise every slot is hidden first, the cars are sorted, and slot n
        // is shown and filled for the nth car, so fewer than three cars leave the rest hidden.
        List<LinertInfo.CarsBean> cars = linertInfo.getCars();
        Log.e("aaaaaa===", "aaa=" + cars);
        if (cars == null || cars.size() == 0) {
            linHasOpened.setVisibility(View.GONE);
            tvCarInfo.setVisibility(View.VISIBLE);
            return;
        } else {
            linHasOpened.setVisibility(View.VISIBLE);
            tvCarInfo.setVisibility(View.GONE);
            linear1.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);
            linear3.setVisibility(View.GONE);
            // 按剩余站数排序，站数相同时按距离排序
            Collections.sort(cars, new Comparator<LinertInfo.CarsBean>() {
                @Override
                public int compare(LinertInfo.CarsBean o1, LinertInfo.CarsBean o2) {
                    // Sort key is remaining station count, then distance; the distance difference
                    // is cast to int, so 250.7 and 250.2 compare as equal and keep their order in
                    // the list.
                    return o1.getStcnt() == o2.getStcnt() ? (int) (o1.getDistance() - o2.getDistance()) : o1.getStcnt() - o2.getStcnt();
                }
            });

            if (cars.size() >= 1) {
                linear1.setVisibility(View.VISIBLE);
                LinertInfo.CarsBean carsBean0 = cars.get(0);
                int predictime0 = (int) carsBean0.getPredictime();
                int stcnt0 = carsBean0.getStcnt();
                double distance0 = carsBean0.getDistance() / 1000.0;
                // The predicted time is cut to an int and shown as text; the checks below look at
                // that text.
                tvTime0.setText(predictime0 + "");
                // A -2 code hides the time; any other value shows it again.
                tvTime0.setVisibility(View.VISIBLE);
                // A -1 code shows "数据异常" in smaller text and hides the unit, signal icon, status
                // and centre view; a -2 code hides the time, unit and icon but keeps the status.
                if (tvTime0.getText().toString().contains("-1")) {
                    tvTime0.setText("数据异常");
                    tvTime0.setTextSize(12);
                    tv_fen.setVisibility(View.GONE);
                    wifi.setVisibility(View.GONE);
                    tvStatus0.setVisibility(View.GONE);
                    view_center.setVisibility(View.GONE);
                } else if (tvTime0.getText().toString().contains("-2")) {
                    wifi.setVisibility(View.GONE);
                    tvTime0.setVisibility(View.GONE);
                    tv_fen.setVisibility(View.GONE);
                    view_center.setVisibility(View.VISIBLE);
                } else {
                    tvTime0.setTextSize(18);
                    tv_fen.setVisibility(View.VISIBLE);
                    wifi.setVisibility(View.VISIBLE);
                    tvStatus0.setVisibility(View.VISIBLE);
                    view_center.setVisibility(View.VISIBLE);
                }
                // Status order: a distance of 100 or less, as given in the reply, reads as
                // arrived; otherwise zero or fewer stations left reads as about to arrive;
                // otherwise the count, e.g. 3 gives "3站".
                if (carsBean0.getDistance() <= 100) {
                    tvStatus0.setText("已到站");
                } else if (stcnt0 <= 0) {
                    tvStatus0.setText("即将到站");
                } else {
                    tvStatus0.setText(stcnt0 + "站");
                }

            }
            // Same rules as the first slot, applied to the second car.
            if (cars.size() >= 2) {
                linear2.setVisibility(View.VISIBLE);
                LinertInfo.CarsBean carsBean1 = cars.get(1);
                int predictime1 = (int) carsBean1.getPredictime();
                int stcnt1 = carsBean1.getStcnt();
                double distance1 = carsBean1.getDistance() / 1000.0;
                tvTime1.setText(predictime1 + "");
                tvTime1.setVisibility(View.VISIBLE);
                if (tvTime1.getText().toString().contains("-1")) {
                    tvTime1.setText("数据异常");
                    tvTime1.setTextSize(12);
                    tv_fen1.setVisibility(View.GONE);
                    wifi1.setVisibility(View.GONE);
                    tvStatus1.setVisibility(View.GONE);
                    view_center1.setVisibility(View.GONE);
                } else if (tvTime1.getText().toString().contains("-2")) {
                    wifi1.setVisibility(View.GONE);
                    tvTime1.setVisibility(View.GONE);
                    tv_fen1.setVisibility(View.GONE);
                    view_center1.setVisibility(View.VISIBLE);
                } else {
                    tvTime1.setTextSize(18);
                    tv_fen1.setVisibility(View.VISIBLE);
                    wifi1.setVisibility(View.VISIBLE);
                    tvStatus1.setVisibility(View.VISIBLE);
                    view_center1.setVisibility(View.VISIBLE);
                }
                if (carsBean1.getDistance() <= 100) {
                    tvStatus1.setText("已到站");
                } else if (stcnt1 <= 0) {
                    tvStatus1.setText("即将到站");
                } else {
                    tvStatus1.setText(stcnt1 + "站");
                }
            }
            // Same rules as the first slot, applied to the third car.
            if (cars.size() >= 3) {
                linear3.setVisibility(View.VISIBLE);
                LinertInfo.CarsBean carsBean2 = cars.get(2);
                int predictime2 = (int) carsBean2.getPredictime();
                int stcnt2 = carsBean2.getStcnt();
                double distance2 = carsBean2.getDistance() / 1000.0;
                tvTime2.setText(predictime2 + "");
                tvTime2.setVisibility(View.VISIBLE);
                if (tvTime2.getText().toString().contains("-1")) {
                    tvTime2.setText("数据异常");
                    tvTime2.setTextSize(12);
                    tv_fen2.setVisibility(View.GONE);
                    wifi2.setVisibility(View.GONE);
                    tvStatus2.setVisibility(View.GONE);
                    view_center2.setVisibility(View.GONE);
                } else if (tvTime2.getText().toString().contains("-2")) {
                    wifi2.setVisibility(View.GONE);
                    tvTime2.setVisibility(View.GONE);
                    tv_fen2.setVisibility(View.GONE);
                    view_center2.setVisibility(View.VISIBLE);
                } else {
                    tvTime2.setTextSize(18);
                    tv_fen2.setVisibility(View.VISIBLE);
                    wifi2.setVisibility(View.VISIBLE);
                    tvStatus2.setVisibility(View.VISIBLE);
                    view_center2.setVisibility(View.VISIBLE);
                }
                if (carsBean2.getDistance() <= 100) {
                    tvStatus2.setText("已到站");
                } else if (stcnt2 <= 0) {
                    tvStatus2.setText("即将到站");
                } else {
                    tvStatus2.setText(stcnt2 + "站");
                }
            }
        }
    }

    /**
     * 是否为常用的公交车
     */
    private void isCommonUse() {
        // Asks the server whether this line name is saved as common and sets the button: retval
        // "1" selects it with the cancel label, anything else deselects it. A non-zero retype or
        // an unparsable reply leaves the button as it was.
        JsonObject object = new JsonObject();
        object.addProperty("ty", "iscommonused");
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("name", lineName);
        object.addProperty("recordty", "busline");
        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (StringUtils.isStringNull(data)) return;
                if (isDestory) return;

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String retype = jsonObject.getString("retype");
                    if ("0".equals(retype)) {
                        String retval = jsonObject.getString("retval");
                        if ("1".equals(retval)) {
                            tvCommonUse.setSelected(true);
                            tvCommonUse.setText("取消常用");
                        } else {
                            tvCommonUse.setSelected(false);
                            tvCommonUse.setText("设为常用");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 添加常用公交车
     */
    private void addCommonBusLine() {
        // Runs only when myApp.isLogin reports a login. Sends the line as a one-element buses
        // array of {lineid, road} and, on retype 0, selects the button.
        if (myApp.isLogin(this)) {
            JsonObject object = new JsonObject();
            object.addProperty("ty", "frequentbusadd");
            object.addProperty("city", MyApp.getSelectedCity());
            object.addProperty("token", myApp.getUserTicket());
            JsonObject road = new JsonObject();
            road.addProperty("lineid", lineid);
            road.addProperty("road", lineName);
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(road);
            object.add("buses", jsonArray);
            HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
                @Override
                public void callback(String data) {
                    if (StringUtils.isStringNull(data)) return;
                    if (isDestory) return;
                    CommonBean bean = GsonUtils.fromJson(data, CommonBean.class);
                    String retype = bean.getRetype();
                    if ("0".equals(retype)) {
                        tvCommonUse.setSelected(true);
                        tvCommonUse.setText("取消常用");
                    }
                }
            });
        }
    }

    /**
     * 删除常用路线
     */
    private void removeBusLine() {
        // Same login check; here the buses array holds just the line id string, and retype 0
        // deselects the button.
        if (myApp.isLogin(this)) {
            JsonObject object = new JsonObject();
            object.addProperty("ty", "frequentbusdel");
            object.addProperty("token", myApp.getUserTicket());
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(lineid);
            object.add("buses", jsonArray);
            HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
                @Override
                public void callback(String data) {
                    if (StringUtils.isStringNull(data)) return;
                    if (isDestory) return;
                    CommonBean bean = GsonUtils.fromJson(data, CommonBean.class);
                    String retype = bean.getRetype();
                    if ("0".equals(retype)) {
                        tvCommonUse.setSelected(false);
                        tvCommonUse.setText("设为常用");
                    }
                }
            });
        }
    }


    /**
     * Loads the station list for lineid, moves the current station to index size / 2 (9 stations
     * give 4) and then calls getDatas. An empty reply or a destroyed activity dismisses the shared
     * dialog instead.
     */
    private void getLinestInfo() {
        JsonObject object = new JsonObject();
        object.addProperty("ty", "linestinfo ");
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("city", MyApp.getSelectedCity());
        object.addProperty("lineid", lineid);
        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (StringUtils.isStringNull(data) || isDestory) {
                    dialog.dismissAllowingStateLoss();
                    dialog = null;
                    return;
                }
                LinestInfo linestInfo = GsonUtils.fromJson(data, LinestInfo.class);
                String retype = linestInfo.getRetype();
                if ("0".equals(retype)) {
                    List<LinestInfo.StlistBean> stlist = linestInfo.getStlist();
                    if (stlist != null && stlist.size() > 0) {
                        int middleIndex = stlist.size() / 2;
                        LinestInfo.StlistBean stlistBean = stlist.get(middleIndex);
                        stid = stlistBean.getStid();
                        stName = stlistBean.getStname();
                        getDatas();
                    }
                }
            }
        });
    }

    /**
     * Gets a high-accuracy fix and stores address, latitude and longitude in MyApp, where
     * searchNearByStation reads them. The client is kept in locationClient so the next call or
     * onDestroy can release it.
     */
    private void startLocation() {
        final MyProcessDialog dialog = ProcessUtils.show(this, "定位中...");
        // 初始化定位
        // A client still retrying from an earlier drop-off choice is released first.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        final AMapLocationClient mlocationClient = new AMapLocationClient(this);
        locationClient = mlocationClient;
        // 初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Dismissed on every callback, failures included, so the dialog closes after the
                // first attempt even while retries go on.
                dialog.dismissAllowingStateLoss();
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    mlocationClient.stopLocation();
                    mlocationClient.unRegisterLocationListener(this);
                    double latitude = amapLocation.getLatitude();//获取纬度
                    double longitude = amapLocation.getLongitude();//获取经度
                    String address = amapLocation.getAddress();
                    MyApp.setCurAddress(address);
                    MyApp.setCurLat(String.valueOf(latitude));
                    MyApp.setCurLng(String.valueOf(longitude));
                } else {
                    Toast.makeText(RouteDetailsActivity.this, "定位失败,请开启GPS", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The client asks for a fix every 2000ms. It stops and unregisters after a successful fix
        // or when the screen is destroyed, so failures keep retrying and show the toast each time
        // until then.
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 每隔固定时间发起一次定位请求，定位成功后停止定位
        mlocationClient.startLocation();
    }

    /**
     * 添加最近路线
     */
    private void addRecentbusline() {
        // Records the line, by id and name, in the user's recent lines; the reply is parsed but
        // nothing is done with it.
        JsonObject object = new JsonObject();
        object.addProperty("ty", "addrecentbusline");
        object.addProperty("city", MyApp.getSelectedCity());
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("lineid", lineid);
        object.addProperty("road", lineName);
        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (StringUtils.isStringNull(data)) return;
                if (isDestory) return;
                CommonBean bean = GsonUtils.fromJson(data, CommonBean.class);
                String retype = bean.getRetype();
                if ("0".equals(retype)) {

                }
            }
        });

    }

    /**
     * Holds the data for the station strip and binds item views, though the handler drives it by
     * hand instead of attaching it to a RecyclerView. setSTAndRC and setTimeTableList feed it in
     * either order, and generate groups cars by station once both lists exist; after layout,
     * addOverlays places cars, bubbles and the current-station marker over the bound items.
     */
    class LinestAdapter extends RecyclerView.Adapter<LinestViewHolder> {
        private List<LinestInfo.StlistBean> stlist;
        /**
         * Road conditions per station, index-aligned with stlist; it may be shorter or null, in
         * which case onBindViewHolder pads it.
         */
        private List<LinercInfo.RealrcBean> realrc;

        public LinestInfo getLinestinfo() {
            return linestinfo;
        }

        public void setLinestinfo(LinestInfo linestinfo) {
            this.linestinfo = linestinfo;
        }

        private List<TimeTableBean> timeTableList;
        /**
         * Maps station index to the cars whose lstid equals that station's stid. generate only
         * appends to it, which is why reloads start a new adapter instead of reusing this one.
         */
        SparseArray<List<TimeTableBean>> carsByStation = new SparseArray<>();

        /**
         * Notifies only when both replies are in; the handler's rebuild does not depend on this,
         * since it inflates and binds items itself.
         */
        public void setSTAndRC(List<LinestInfo.StlistBean> stlist
                , List<LinercInfo.RealrcBean> realrc) {
            this.stlist = stlist;
            this.realrc = realrc;
            generate();
            if (loadedMask == 3) {
                notifyDataSetChanged();
            }
        }

        /**
         * 设置公共汽车的列表数据
         */
        public void setTimeTableList(List<TimeTableBean> timeTableList) {
            this.timeTableList = timeTableList;
            generate();
            if (loadedMask == 3) {
                notifyDataSetChanged();
            }
        }

        private LinestInfo linestinfo;

        /**
         * Groups cars by station index and flags each car with pass, which turns true at the
         * current station and stays true for every later station. For stations A, B, C with stid
         * B, cars at A get false and cars at B and C get true. Nothing happens until both lists
         * are set.
         */
        private void generate() {
            if (stlist != null && timeTableList != null) {
                boolean pass = false;
                for (int i = 0; i < stlist.size(); i++) {
                    LinestInfo.StlistBean stlistBean = stlist.get(i);
                    if (stlistBean.getStid().equals(stid)) {
                        pass = true;
                    }
                    for (TimeTableBean timeTableBean : timeTableList) {
                        if (timeTableBean.getLstid().equals(stlistBean.getStid())) {
                            List<TimeTableBean> beanList = carsByStation.get(i);
                            if (beanList == null) {
                                beanList = new ArrayList<>();
                                carsByStation.put(i, beanList);
                            }
                            timeTableBean.setPass(pass);
                            beanList.add(timeTableBean);
                        }
                    }
                }
            }
        }

        public List<LinestInfo.StlistBean> getStlist() {
            return stlist;
        }

        @Override
        public LinestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout parameters but not attached; the handler adds it
            // to tvStps itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linest,
                    parent, false);
            LinestViewHolder holder = new LinestViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(LinestViewHolder holder, final int position) {
            final LinestInfo.StlistBean stlistBean = stlist.get(position);
            holder.tvIndex.setText(String.valueOf(position + 1));
            holder.tvStationName.setText(stlistBean.getStname());
            ViewGroup.LayoutParams layoutParams = holder.tvStationName.getLayoutParams();
            // Station names use a column one character wide plus 4 pixels.
            layoutParams.width = (int) (charWidth + 4);
            // Indices from 10 up need the two-digit width, e.g. the tenth station is labelled 10.
            if (position + 1 >= 10) {
                holder.tvIndex.getLayoutParams().width = (int) twoDigitWidth + 4;
            } else {
                holder.tvIndex.getLayoutParams().width = layoutParams.width;
            }
            holder.tvStationName.setLayoutParams(layoutParams);
            holder.lineView.getLayoutParams().width = (int) lineWidth;

            // Missing road conditions are padded with a default one-segment entry per station;
            // since the handler binds positions in ascending order, position equals realrc.size()
            // here, so the new entry lands at this index.
            if (realrc == null) realrc = new ArrayList<>();
            LinercInfo.RealrcBean realrcBean;
            if (position < realrc.size()) {
                realrcBean = realrc.get(position);
            } else {
                realrcBean = new LinercInfo.RealrcBean(stlistBean.getStno(), stlistBean.getStid(), stlistBean.getStname());
                List<LinercInfo.RealrcBean.RoadcondBean> roadcondBeens = new ArrayList<>();
                roadcondBeens.add(new LinercInfo.RealrcBean.RoadcondBean(100, 1));
                realrcBean.setRoadcond(roadcondBeens);
                realrc.add(realrcBean);
            }
            // The first station's spaceLine and lineView both show its own segments, with round
            // style 1.
            if (position == 0) {
                List<LinercInfo.RealrcBean.RoadcondBean> roadcond = realrcBean.getRoadcond();
                holder.spaceLine.setRoundStyle(1);
                List<int[]> segments = transform(roadcond);
                holder.spaceLine.setLines(segments);
                holder.lineView.setVisibility(View.VISIBLE);
                holder.lineView.setLines(segments);
            } else if (position == getItemCount() - 1) {
                holder.spaceLine.setRoundStyle(2);
                holder.spaceLine.setLines(transform(realrc.get(position - 1).getRoadcond()));
                holder.lineView.setVisibility(View.GONE);
            } else {
                // A middle station's spaceLine is split half and half between the previous
                // station's last segment and this station's first; clones are changed so the
                // ratios stored in realrc stay intact.
                List<LinercInfo.RealrcBean.RoadcondBean> gapSegments = new ArrayList<>();
                LinercInfo.RealrcBean.RoadcondBean prevLastSegment = realrc.get(position - 1).getRoadcond().get(realrc.get(position - 1).getRoadcond().size() - 1);
                prevLastSegment = prevLastSegment.clone();
                prevLastSegment.setRatio(50);
                gapSegments.add(prevLastSegment);//上一个选项的最后
                LinercInfo.RealrcBean.RoadcondBean firstSegment = realrcBean.getRoadcond().get(0);
                firstSegment = firstSegment.clone();
                firstSegment.setRatio(50);
                gapSegments.add(firstSegment);
                holder.spaceLine.setRoundStyle(0);
                holder.spaceLine.setLines(transform(gapSegments));
                holder.lineView.setVisibility(View.VISIBLE);
                holder.lineView.setLines(transform(realrcBean.getRoadcond()));
            }
            holder.tvStationName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a name makes that station current and reloads stations and cars with
                    // a fresh adapter and mask.
                    stid = stlistBean.getStid();
                    stName = stlistBean.getStname();
                    linestAdapter = null;
                    loadedMask = 0;
                    getDatas();
                    getCarinfo();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the station list arrives, so a rebuild before then adds no items.
            return stlist == null ? 0 : stlist.size();
        }

        /*
         * 在站点的线上添加车辆、气泡与当前站点标记
         */
        public void addOverlays(LinestViewHolder holder, int position) {
            LinestInfo.StlistBean stlistBean = stlist.get(position);
            List<TimeTableBean> beanList = carsByStation.get(position);
            if (beanList != null) {
                for (int i = 0; i < beanList.size(); i++) {
                    final TimeTableBean tableBean = beanList.get(i);
                    if (tableBean.getLstid().equals(stlistBean.getStid())) {
                        // A car's x along lineView is posratio percent of its width, e.g. 25 on a
                        // 120px line gives 30px.
                        double xPoint = holder.lineView.getMeasuredWidth() * tableBean.getPosratio() / 100.0;
                        int[] location = new int[2];
                        holder.lineView.getLocationInWindow(location);
                        View ancestor = holder.lineView;
                        int x = 0;
                        // The window position is replaced by the sum of getLeft values up to
                        // tv_stps, giving the offset inside the strip; the walk needs the view to
                        // sit under tv_stps, which the handler's layout provides.
                        while (ancestor.getId() != R.id.tv_stps) {
                            x += ancestor.getLeft();
                            ancestor = (View) ancestor.getParent();
                        }
                        location[0] = x;
                        ImageView carImage = new ImageView(carContainer.getContext());
                        carImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                        carImage.setImageResource(R.mipmap.xiaoche);
                        carContainer.addView(carImage);
                        carImage.measure(0, 0);
                        // The icon is centred on that point by subtracting half its measured
                        // width.
                        carImage.setTranslationX((float) location[0] + (float) xPoint - carImage.getMeasuredWidth() / 2.0f);

                        // Only cars flagged pass get a bubble, and tapping it reports boarding
                        // that car.
                        if (tableBean.isPass()) {
                            ImageView iconImage = new ImageView(carContainer.getContext());
                            iconImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                            iconImage.setImageResource(R.mipmap.icon_qipao);
                            iconContainer.addView(iconImage);
                            iconImage.measure(0, 0);
                            iconImage.setTranslationX((float) location[0] + (float) xPoint - iconImage.getMeasuredWidth() / 2);
                            iconImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final String carid = tableBean.getCarid();
                                    collectOnBusInfo(carid);
                                }
                            });
                        }
                    }
                }
            }

            if (TextUtils.equals(stlistBean.getStid(), stid)) {
                ImageView imageView = new ImageView(container.getContext());
                ImageView imageLoc = new ImageView(container.getContext());
                int[] location = new int[2];
                holder.spaceLine.getLocationInWindow(location);
                View ancestor = holder.spaceLine;
                int x = 0;
                while (ancestor.getId() != R.id.tv_stps) {
                    x += ancestor.getLeft();
                    ancestor = (View) ancestor.getParent();
                }
                location[0] = x;
                int[] containerLocation = new int[2];
                container.getLocationInWindow(containerLocation);
                // Earlier markers are removed, keeping the child with id linearoutChild; i is
                // stepped back after each removal so no child is skipped.
                for (int i = 0; i < container.getChildCount(); i++) {
                    View child = container.getChildAt(i);
                    if (child.getId() != R.id.linearoutChild) {
                        container.removeViewAt(i);
                        i--;
                    }
                }
                // Fixed ids, both different from linearoutChild, so the next call removes these
                // views.
                imageView.setId(Integer.MAX_VALUE - 1);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setImageResource(R.mipmap.yuan);
                container.addView(imageView);
                imageView.measure(0, 0);
                int measuredHeight = imageView.getMeasuredHeight();
                int measuredWidth = imageView.getMeasuredWidth();
                // Centres the dot on spaceLine: a 30px dot over a 20px line is shifted 5px to the
                // left.
                imageView.setTranslationX(location[0] - (measuredWidth - holder.spaceLine.getMeasuredWidth()) / 2);
                imageView.setTranslationY(location[1] - containerLocation[1] - Math.round((measuredHeight - holder.spaceLine.getMeasuredHeight()) / 2));

                imageLoc.setId(Integer.MAX_VALUE - 2);
                imageLoc.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageLoc.setImageResource(R.mipmap.sy_ditudingwei);
                container.addView(imageLoc);
                imageLoc.measure(0, 0);
                imageLoc.setTranslationX(location[0] - (imageLoc.getMeasuredWidth() - holder.spaceLine.getMeasuredWidth()) / 2);
                // The pin sits right above the dot; y is the window offset minus the container's,
                // so it is relative to the container.
                imageLoc.setTranslationY(location[1] - containerLocation[1] - Math.round((measuredHeight - holder.spaceLine.getMeasuredHeight()) / 2) - imageLoc.getMeasuredHeight());

                // Scrolling to dx puts the station at mid-screen: a station at 1500px on a 1080px
                // screen gives dx 960, and smoothScrollBy(dx - scrollX) ends at scrollX 960, where
                // the station shows at 540px.
                final int dx = location[0] - MyApp.getScreenWidth() / 2;
                horizontalScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.smoothScrollBy(dx - horizontalScrollView.getScrollX(), 0);
                    }
                }, 100);
            }
        }

        /**
         * Turns road-condition entries into int pairs {ratio, rcval} for LineView; a null list
         * gives an empty list.
         */
        List<int[]> transform(List<LinercInfo.RealrcBean.RoadcondBean> roadcond) {
            List<int[]> list = new ArrayList<>();
            if (roadcond != null) {
                for (LinercInfo.RealrcBean.RoadcondBean roadcondBean : roadcond) {
                    list.add(new int[]{roadcondBean.getRatio(), roadcondBean.getRcval()});
                }
            }
            return list;
        }

        /**
         * Reports boarding the given car at the current station, with the current city and the
         * present time. The dialog is dismissed before any check so it closes on every reply; on
         * retype 0 the car and station are stored in MyApp and ClickGoOnBusActivity opens with the
         * last station as stid and stname and the current station as stid-up.
         */
        private void collectOnBusInfo(final String carid) {
            final MyProcessDialog dialog = ProcessUtils.show(RouteDetailsActivity.this, "上车中...");
            JsonObject object = new JsonObject();
            object.addProperty("ty", "onbus");
            object.addProperty("token", myApp.getUserTicket());
            object.addProperty("city", MyApp.getCurCity());
            object.addProperty("lineid", lineid);
            object.addProperty("stid", stid);
            object.addProperty("act", "onbus");
            object.addProperty("actime", TimeUtils.getFullTimeStr(System.currentTimeMillis()));
            HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
                @Override
                public void callback(String data) {
                    dialog.dismissAllowingStateLoss();
                    if (StringUtils.isStringNull(data)) return;

                    if (isDestory) return;

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String retype = jsonObject.getString("retype");
                        if ("0".equals(retype)) {
                            myApp.setCarId(carid);
                            myApp.setOnbusStation(stid);
                            startActivity(new Intent(RouteDetailsActivity.this, ClickGoOnBusActivity.class)
                                    .putExtra("lineid", lineid)
                                    .putExtra("stid", stlist.get(stlist.size() - 1).getStid())
                                    .putExtra("stname", stlist.get(stlist.size() - 1).getStname())
                                    .putExtra("lineName", tvTitleXianlu.getText().toString())
                                    .putExtra("stid-up", stid));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Views of one station item; lineView carries the station's own segments and the car
     * positions, and spaceLine the join with the previous station and the anchor for the
     * current-station marker.
     */
    static class LinestViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_index)
        TextView tvIndex;
        @Bind(R.id.lineView)
        LineView lineView;
        @Bind(R.id.imageIndicater)
        ImageView imageIndicater;
        @Bind(R.id.tv_station_name)
        TextView tvStationName;
        @Bind(R.id.spaceLine)
        LineView spaceLine;

        public LinestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

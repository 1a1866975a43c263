/*
 * Shows one bus line in detail: header data, a horizontally scrolling strip of stations with
 * road-condition lines, car markers, the target station and the predicted arrival there. Two
 * requests run side by side: route data from getDatas and the cars' timetable from getTimeTable.
 * Each callback sets a bit in loadedMask and posts to handler, which rebuilds the station strip
 * once both bits are set and then places overlays after layout. stid is the target station that
 * all of this shares; tapping a station, reset, a chooser result or turning the off-bus reminder
 * off changes or restores it and reloads both requests. Ride state kept on myApp is cleared when
 * the screen is destroyed, on an arrival event and after a successful off-bus report.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.fendefen.app.R;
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
import com.google.gson.reflect.TypeToken;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickGoOnBusActivity extends BaseActivity {
    @Bind(R.id.tv_title_xianlu)
    TextView tvTitleXianlu;
    @Bind(R.id.tv_sstp)
    TextView tvSstp;
    @Bind(R.id.tv_estp)
    TextView tvEstp;
    @Bind(R.id.tv_settime)
    TextView tvSettime;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_schedule)
    TextView tvSchedule;
    @Bind(R.id.tv_time1)
    TextView tvTime1;
    @Bind(R.id.tv_status1)
    TextView tvStatus1;
    @Bind(R.id.icon_container)
    FrameLayout iconContainer;
    @Bind(R.id.carContainer)
    FrameLayout carContainer;
    @Bind(R.id.tv_stps)
    LinearLayout tvStps;
    @Bind(R.id.linearoutChild)
    LinearLayout linearoutChild;
    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @Bind(R.id.tv_common_use)
    TextView tvCommonUse;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_chat)
    TextView tvChat;
    @Bind(R.id.offbus_remind)
    TextView offbusRemind;
    @Bind(R.id.tv_fen1)
    TextView tv_fen1;
    @Bind(R.id.imageView)
    ImageView wifi;
    @Bind(R.id.view_center)
    View view_center;

    private String lineName;
    /**
     * lineid keys every request; init finishes the screen when it is empty.
     */
    private String lineid;
    /**
     * stid and stname are the target station. They drive generate's pass flags, the circle and pin
     * markers, the countdown in bindLinertInfo and the off-bus reminder. stidup is the boarding
     * station from the intent and is only forwarded to other screens.
     */
    private String stid;
    private String stidup;
    private String stname;
    /**
     * carid is the rider's car as stored on myApp, read once in init. It selects the countdown row
     * and the one car that gets the off-bus icon.
     */
    private String carid;
    private static final int REQUEST_CODE_CHOSE_OFFSTATION = 1;

    private MediaPlayer mMediaPlayer;

    MyProcessDialog dialog;

    RouteDetailsBean routeDetailsBean;
    LinercInfo linercinfo;
    LinertInfo linertinfo;
    LinestInfo linestinfo;
    LinestAdapter linestAdapter;

    /**
     * Set in init from text measurements and used by onBindViewHolder to size each station column
     * and the line between columns.
     */
    private float charWidth;
    private float twoDigitWidth;
    private float lineWidth;

    /**
     * Bit 1 is set by the route-data callback and bit 2 by the timetable callback, so 3 means both
     * have arrived since the last reset to 0.
     */
    int loadedMask = 0;//标志初始状态
    /**
     * Created while the activity is constructed, so it runs on the main thread's looper. Message 1
     * carries a RouteDetailsBean and message 2 a timetable list; the adapter is created on first
     * use so either message can come first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (linestAdapter == null) {
                linestAdapter = new LinestAdapter();
            }
            switch (msg.what) {
                case 1:
                    routeDetailsBean = (RouteDetailsBean) msg.obj;
                    linercinfo = routeDetailsBean.getLinercinfo();
                    linertinfo = routeDetailsBean.getLinertinfo();
                    linestinfo = routeDetailsBean.getLinestinfo();
                    linestAdapter.setSTAndRC(linestinfo.getStlist(), linercinfo.getRealrc());
                    break;
                case 2:
                    List<TimeTableBean> timeTableBeanList = (List<TimeTableBean>) msg.obj;
                    linestAdapter.setTimeTableList(timeTableBeanList);
                    break;
            }
            // The callbacks set their loadedMask bit before sending, so whichever response arrives
            // second sees 3 and triggers the rebuild.
            if (loadedMask == 3) {
                // The shared progress dialog from getDatas is closed only here, once both
                // responses are in.
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                    dialog = null;
                }
                // The adapter is used without a RecyclerView. Each row is created and bound by
                // hand in index order and added to tvStps, and the holder is stored as the row's
                // tag so the posted pass below can reach it.
                tvStps.removeAllViews();
                for (int i = 0; i < linestAdapter.getItemCount(); i++) {
                    LinestViewHolder holder = linestAdapter.onCreateViewHolder(tvStps, 0);
                    tvStps.addView(holder.itemView);
                    holder.itemView.setTag(holder);
                    linestAdapter.onBindViewHolder(holder, i);
                }
                // Posting waits until tvStps has laid out the new rows, so the measured widths and
                // left offsets that addOverlays reads are current. Both overlay rows are emptied
                // first so markers from an earlier load do not pile up.
                tvStps.post(() -> {
                    carContainer.removeAllViews();
                    iconContainer.removeAllViews();
                    for (int i=0;i<tvStps.getChildCount();i++){
                        View childAt = tvStps.getChildAt(i);
                        linestAdapter.addOverlays((LinestViewHolder) childAt.getTag(),i);
                    }
                });
            }
        }
    };

    /**
     * ButterKnife.bind comes first because init reads and resizes the bound views; the RxBus
     * registration is what lets onArrive receive events. The three requests are started one after
     * another, and their callbacks may come back in any order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clickgoonbus);
        ButterKnife.bind(this);
        RxBus.get().register(this);
        init();
        getTimeTable();
        getDatas();
        isCommonUse();
    }

    /**
     * Resets the ride state held on myApp (car id, boarding station, both reminder flags and the
     * reminder's line id) and stops receiving RxBus events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myApp.setCarId(null);
        myApp.setOnbusStation(null);
        myApp.setOnbusNotify(false);
        myApp.setOffbusNotify(false);
        myApp.setNotifyLineid(null);
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread when an event tagged onArrive is posted; the event string is not
     * read. It clears the same ride state as onDestroy and opens RouteDetailsActivity for this
     * line. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and removes the screens
     * above it, and then this screen closes.
     */
    @Subscribe(tags = {@Tag("onArrive")}, thread = EventThread.MAIN_THREAD)
    public void onArrive(String data) {
        myApp.setCarId(null);
        myApp.setOnbusStation(null);
        myApp.setOnbusNotify(false);
        myApp.setOffbusNotify(false);
        myApp.setNotifyLineid(null);
        Intent intent = new Intent(ClickGoOnBusActivity.this, RouteDetailsActivity.class);
        intent.putExtra("lineid", lineid);
        intent.putExtra("lineName", getIntent().getStringExtra("lineName"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Reads the line and the boarding station from the intent and picks the target station. When
     * the off-bus reminder is already on, the target saved on myApp wins and NotifyService is
     * started again for it; otherwise the intent's stid and stname are used.
     */
    private void init() {
        lineName = getIntent().getStringExtra("lineName");
        lineid = getIntent().getStringExtra("lineid");
        stidup = getIntent().getStringExtra("stid-up");
        if (myApp.getOffbusNotify()) {
            offbusRemind.setSelected(true);
            stid = myApp.getOffBusStid();
            stname = myApp.getOffBusStname();
            startService(new Intent(this, NotifyService.class).putExtra("lineid", lineid)
                    .putExtra("lineName", lineName)
                    .putExtra("stid", stid)
                    .putExtra("stname", stname)
                    .putExtra("action", "offbus"));

        } else {
            stid = getIntent().getStringExtra("stid");//传递过来的站点id
            stname = getIntent().getStringExtra("stname");
        }
        carid = myApp.getCarId();
        tvTitleXianlu.setText(lineName);
        if (TextUtils.isEmpty(lineid)) {
            finish();
        } else {
            // Column sizing: the strip fits seven station columns and six connecting lines across
            // the screen width minus 30dp of padding. Each column is as wide as the wider of one
            // CJK character and the label "44" at 14sp. For example, with a 1080px screen, a
            // density of 3 and a widest label of 42px: (1080 - 90 - 7 * 42) / 6 = 116px per line.
            Paint paint = new Paint();
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            charWidth = paint.measureText("车");
            twoDigitWidth = paint.measureText("44");
            float horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            lineWidth = (MyApp.getScreenWidth() - horizontalPadding - (Math.max(charWidth, twoDigitWidth) * 7))
                    / 6;

            //测量容纳气泡图标的占位
            Drawable bubbleDrawable = getResources().getDrawable(R.mipmap.icon_qipao);
            // The icon row is at least 30dp tall and grows to the bubble drawable's height, so it
            // can hold the bubble image.
            int bubbleHeight = bubbleDrawable.getIntrinsicHeight();
            float minIconRowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
                    .getDisplayMetrics());
            ViewGroup.LayoutParams iconContainerParams = iconContainer.getLayoutParams();
            iconContainerParams.height = (int) Math.max(bubbleHeight, minIconRowHeight);
            iconContainer.setLayoutParams(iconContainerParams);

            //测量车辆
            Drawable carDrawable = getResources().getDrawable(R.mipmap.xiaoche);
            // The car row is exactly as tall as the car drawable, which matches the car images
            // that addOverlays places at its bottom.
            int carHeight = carDrawable.getIntrinsicHeight();
            ViewGroup.LayoutParams carContainerParams = carContainer.getLayoutParams();
            carContainerParams.height = carHeight;
            carContainer.setLayoutParams(carContainerParams);

            offbusRemind.setSelected(myApp.getOffbusNotify());

        }
    }

    /**
     * A single handler serves every bound clickable view; the switch on the view id picks the
     * action.
     */
    @OnClick({R.id.offbus_remind, R.id.iv_title_fanbhui, R.id.ll_common_use, R.id.ll_refresh,
            R.id.ll_reset, R.id.ll_chat, R.id.tv_transfer, R.id.ll_mine, R.id.iv_title_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.offbus_remind:
                // Opens the station chooser with the line's station data and the boarding station.
                // Its result comes back through onActivityResult under
                // REQUEST_CODE_CHOSE_OFFSTATION.
                startActivityForResult(new Intent(this, ChoseOffStationActivity.class).
                                putExtra("lineid", lineid)
                                .putExtra("data", linestinfo)
                                .putExtra("stid", stidup),
                        REQUEST_CODE_CHOSE_OFFSTATION);
                break;
            case R.id.tv_transfer:
                startActivity(new Intent(this, StationActivity.class).
                        putExtra("stid", stid).putExtra("stationname", stname));
                break;
            case R.id.ll_common_use:
                // The selected state reflects the last server answer from isCommonUse,
                // addCommonBusLine or removeBusLine. A tap removes the line when it is already a
                // common line and adds it otherwise.
                if (tvCommonUse.isSelected()) {
                    removeBusLine();
                } else {
                    addCommonBusLine();
                }
                break;
            case R.id.ll_refresh:
                // Clearing the loadedMask holds back the redraw until both new requests finish.
                loadedMask = 0;
                getTimeTable();
                getDatas();
                break;
            case R.id.ll_reset:
                // Puts the target back to the station the screen was opened with and reloads both
                // requests under a cleared loadedMask.
                stid = getIntent().getStringExtra("stid");//重置站点id
                loadedMask = 0;
                getTimeTable();
                getDatas();
                break;
            case R.id.ll_chat:
                startActivity(new Intent(this, GameActivity.class));
                break;
            case R.id.ll_mine:
                startActivity(new Intent(this, MainActivity.class).putExtra("type", 1));
                break;
            case R.id.iv_title_fanbhui:
                finish();
                break;
            case R.id.iv_title_location:
                // Works only once route data has loaded a non-empty station list; before that the
                // tap does nothing. The map screen gets the first and last stations' ids and
                // coordinates as the two ends of the route.
                List<LinestInfo.StlistBean> stlist = linestAdapter == null ? null : linestAdapter.getStlist();
                if (stlist != null && stlist.size() > 0) {
                    String startPoiID = stlist.get(0).getStid();
                    String destinationPoiID = stlist.get(stlist.size() - 1).getStid();
                    LinestInfo.StlistBean firstStation = stlist.get(0);
                    LinestInfo.StlistBean lastStation = stlist.get(stlist.size() - 1);
                    LatLonPoint start = new LatLonPoint(firstStation.getGpslat(), firstStation
                            .getGpslng());
                    LatLonPoint destination = new LatLonPoint(lastStation.getGpslat(), lastStation
                            .getGpslng());
                    startActivity(new Intent(this, RouteDetialsMapActivity.class)
                            .putExtra("startPoiID", startPoiID)
                            .putExtra("destinationPoiID", destinationPoiID)
                            .putExtra("startPoint", start)
                            .putExtra("destinationPoint", destination)
                            .putExtra("lineid", lineid)
                            .putExtra("lineName", lineName)
                            .putExtra("stid", stidup)
                            .putExtra("stname", stname));
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // No result data means the chooser closed without a pick. If the reminder is now off, its
        // service stops and the target falls back to the terminal station once a non-empty
        // station list has loaded; before that the target stays as it is.
        if (data == null) {
            offbusRemind.setSelected(myApp.getOffbusNotify());
            if (!myApp.getOffbusNotify()) {
                stopService(new Intent(this, NotifyService.class));
                List<LinestInfo.StlistBean> stlist = linestAdapter == null ? null : linestAdapter.getStlist();
                if (stlist != null && stlist.size() > 0) {
                    //把站点定义为终点站
                    stid = stlist.get(stlist.size() - 1).getStid();
                    stname = stlist.get(stlist.size() - 1).getStname();
                    getTimeTable();
                    getDatas();
                }
            }
        } else {
            // Only the off-station chooser is handled here. The picked station becomes the target,
            // both requests reload, the reminder flag is turned on and NotifyService is started
            // for the new target. loadedMask keeps its bits here, so if both earlier loads had
            // finished, each new response rebuilds the strip as it arrives.
            switch (requestCode) {
                case REQUEST_CODE_CHOSE_OFFSTATION:
                    stid = data.getStringExtra("stid");
                    stname = data.getStringExtra("stname");
                    // 重新获取数据
                    getTimeTable();
                    getDatas();
                    myApp.setOffbusNotify(true);
                    offbusRemind.setSelected(true);
                    startService(new Intent(this, NotifyService.class)
                            .putExtra("lineid", lineid)
                            .putExtra("lineName", lineName)
                            .putExtra("stid", stid)
                            .putExtra("stname", stname)
                            .putExtra("action", "offbus"));
                    break;

            }
        }
    }


    /**
     * 获取时刻表
     */
    private void getTimeTable() {
        // Requests the timetable of the line's cars. Responses that are empty, arrive after the
        // screen is destroyed or carry a retype other than "0" are dropped. A JSON error is only
        // logged, which leaves bit 2 of loadedMask unset.
        JsonObject object = new JsonObject();
        object.addProperty("ty", "timetable");
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("city", MyApp.getSelectedCity());
        object.addProperty("lineid", lineid);
        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (!StringUtils.isStringNull(data) && !isDestory) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String retype = jsonObject.getString("retype");
                        if ("0".equals(retype)) {
                            String cars = jsonObject.getString("cars");
                            List<TimeTableBean> timeTableBeanList = GsonUtils.fromJson(cars, new
                                    TypeToken<List<TimeTableBean>>() {
                                    }.getType());
                            // A missing cars list becomes an empty list, so generate and
                            // bindLinertInfo loop over nothing instead of failing on null, and bit
                            // 2 is still set.
                            if (timeTableBeanList == null) {
                                timeTableBeanList = new ArrayList<>();
                            }
                            // Set before sending so the handler sees the combined loadedMask.
                            loadedMask = loadedMask | 2;
                            Message message = handler.obtainMessage();
                            message.obj = timeTableBeanList;
                            message.what = 2;
                            handler.sendMessage(message);
                            // The countdown row is filled straight from the callback, apart from
                            // the handler's rebuild of the strip.
                            bindLinertInfo(timeTableBeanList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 获取实时数据
     */
    private void getDatas() {
        //获取数据
        if (dialog == null) {
            // An existing progress dialog is reused, so overlapping reloads share one; it stays up
            // until the handler sees loadedMask at 3.
            dialog = ProcessUtils.show(this);
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "cominterface1");
            obj.put("token", myApp.getUserTicket());
            obj.put("city", MyApp.getSelectedCity());
            obj.put("lineid", lineid);
            // stid goes with the request, so the route data is fetched for the current target
            // station.
            obj.put("stid", stid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {

            @Override
            public void callback(String data) {
                if (!StringUtils.isStringNull(data) && !isDestory) {
                    // The whole response is parsed as a RouteDetailsBean, and only retype "0" goes
                    // on. The header is filled at once from linestinfo, while the station strip
                    // waits for the handler.
                    routeDetailsBean = GsonUtils.fromJson(data, RouteDetailsBean.class);
                    if ("0".equals(routeDetailsBean.getRetype())) {
                        linercinfo = routeDetailsBean.getLinercinfo();
                        linertinfo = routeDetailsBean.getLinertinfo();
                        linestinfo = routeDetailsBean.getLinestinfo();
                        bindLinestInfo(linestinfo);
                        List<LinestInfo.StlistBean> stlist = linestinfo.getStlist();
                        List<LinercInfo.RealrcBean> realrc = linercinfo.getRealrc();

                        if (stlist == null) {
                            stlist = new ArrayList<>();
                        }

                        // Set before sending so the handler sees the combined loadedMask.
                        loadedMask = loadedMask | 1;
                        Message message = handler.obtainMessage();
                        message.obj = routeDetailsBean;
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }

            }
        });
    }


    /**
     * Fills the header with the line's first and last station names, its service hours and its
     * price; a null argument leaves the header as it is.
     */
    private void bindLinestInfo(LinestInfo linestinfo) {
        if (linestinfo != null) {
            String startstname = linestinfo.getStartstname();
            String endstname = linestinfo.getEndstname();
            String bushour = linestinfo.getBushour();
            String price = linestinfo.getPrice();
            tvSstp.setText(startstname);
            tvEstp.setText(endstname);
            tvSettime.setText(bushour);
            tvPrice.setText(price);
        }
    }

    /**
     * Shows the countdown for the rider's car. It takes the first entry whose carid matches carid
     * (TextUtils.equals also matches two nulls) and walks that car's stations: pass turns on at
     * the car's current station rstid, and stcnt counts the stations after it. The walk stops at
     * the target, or at the last entry if the target does not come later. Nothing changes if no
     * car matches, its timetable is null or rstid is never found.
     */
    private void bindLinertInfo(List<TimeTableBean> timeTableBeanList) {
        TimeTableBean ownCar = null;
        for (TimeTableBean tableBean : timeTableBeanList) {
            if (TextUtils.equals(tableBean.getCarid(), carid)) {
                ownCar = tableBean;//找到对应的公交车
                break;
            }
        }
        if (ownCar != null) {
            List<TimeTableBean.TimetableBean> timetable = ownCar.getTimetable();
            if (timetable != null) {
                String rstid = ownCar.getRstid();
                boolean pass = false;
                int stcnt = 0;
                // Example: with stations A, B, C, D, rstid B and stid D, the count is still 0 at B
                // and pass turns on there. C makes the count 1 and D makes it 2, so the status
                // reads "2站". With stid B, the check fires at B with stcnt 0.
                for (int i = 0; i < timetable.size(); i++) {
                    TimeTableBean.TimetableBean bean = timetable.get(i);
                    if (pass) {
                        stcnt++;
                        //计算站数
                    }
                    if (bean.getStid().equals(rstid)) {//找到当前站点，pass标识从true开始
                        pass = true;
                    }
                    if (pass && (bean.getStid().equals(stid) || i == timetable.size() - 1)) {
                        double d = bean.getDistance() / 1000.0;

                        double predictime = bean.getPredictime();
                        // The predicted time is shown as the text of a double, such as 5.0, and
                        // the special values are recognised from that text. Text containing "-1"
                        // (such as -1.0) switches to the error label at 12sp and hides the unit,
                        // signal icon, status and center view. Text containing "-2" hides the
                        // time, unit and signal icon but leaves the status view as it was. Any
                        // other value restores every view at 18sp.
                        tvTime1.setText(predictime + "");

                        if (tvTime1.getText().toString().contains("-1")) {
                            tvTime1.setText("数据异常");
                            tvTime1.setTextSize(12);
                            tv_fen1.setVisibility(View.GONE);
                            wifi.setVisibility(View.GONE);
                            tvStatus1.setVisibility(View.GONE);
                            view_center.setVisibility(View.GONE);

                        } else if (tvTime1.getText().toString().contains("-2")) {
                            wifi.setVisibility(View.GONE);
                            tvTime1.setVisibility(View.GONE);
                            tv_fen1.setVisibility(View.GONE);
                            view_center.setVisibility(View.VISIBLE);

                        } else {
                            tvTime1.setTextSize(18);
                            tvTime1.setVisibility(View.VISIBLE);
                            tv_fen1.setVisibility(View.VISIBLE);
                            wifi.setVisibility(View.VISIBLE);
                            tvStatus1.setVisibility(View.VISIBLE);
                            view_center.setVisibility(View.VISIBLE);
                        }
                        // A stcnt of 0 means the stop reached is the car's current station.
                        if (stcnt <= 0) {
                            tvStatus1.setText("即将到站");
                        } else {
                            tvStatus1.setText(stcnt + "站");
                        }
                        return;
                    }
                }
            }
        }
    }


    /**
     * Holds one station row: the index label, the station name, the spaceLine drawn at the
     * station, the lineView drawn toward the next station, and an indicator image. The constructor
     * fills these fields through the matching view binder.
     */
    static class LinestViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_index)
        TextView tvIndex;
        @Bind(R.id.tv_station_name)
        TextView tvStationName;
        @Bind(R.id.spaceLine)
        LineView spaceLine;
        @Bind(R.id.lineView)
        LineView lineView;
        @Bind(R.id.imageIndicater)
        ImageView imageIndicater;

        public LinestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Turns the loaded station list, road conditions and timetable into station rows. The handler
     * calls onCreateViewHolder, onBindViewHolder and then addOverlays itself, so the rows live in
     * tvStps.
     */
    class LinestAdapter extends RecyclerView.Adapter<LinestViewHolder> {

        /**
         * stlist and realrc come from route data and timeTableList from the timetable; the two
         * setters can be called in either order.
         */
        private List<LinestInfo.StlistBean> stlist;
        private List<LinercInfo.RealrcBean> realrc;
        private List<TimeTableBean> timeTableList;

        /**
         * Maps a station's index in stlist to the cars whose lstid is that station. generate
         * rebuilds it and addOverlays reads it.
         */
        SparseArray<List<TimeTableBean>> sparseArray=new SparseArray<>();
        public LinestAdapter() {

        }

        /**
         * Both setters store their list, rebuild the car buckets once both lists are present, and
         * notify only when loadedMask shows both responses.
         */
        public void setSTAndRC(List<LinestInfo.StlistBean> stlist, List<LinercInfo.RealrcBean>
                realrc) {
            this.stlist = stlist;
            this.realrc = realrc;
            generate();
            if (loadedMask==3) {
                notifyDataSetChanged();
            }
        }
        public void setTimeTableList(List<TimeTableBean> timeTableList) {
            this.timeTableList = timeTableList;
            generate();
            if (loadedMask==3) {
                notifyDataSetChanged();
            }
        }

        public List<TimeTableBean> getTimeTableList() {
            return timeTableList;
        }

        public List<LinestInfo.StlistBean> getStlist() {
            return stlist;
        }

        /**
         * Needs both lists, and rebuilds sparseArray from them. Each car gets pass = true when its station is at or after the chosen
         * station in line order.
         */
        private void generate() {
            if (stlist == null || timeTableList == null) {
                return;
            }
            sparseArray.clear();
            boolean pass = false;
            // Example: stations S1, S2, S3 with stid S2, car X at S1 and car Y at S3 give index 0
            // holding X with pass false and index 2 holding Y with pass true. A car whose lstid
            // matches no station is left out, and if stid matches no station every car gets pass
            // false. setPass changes the timetable objects themselves.
            for (int i = 0; i < stlist.size(); i++) {
                LinestInfo.StlistBean stlistBean = stlist.get(i);
                if (stlistBean.getStid().equals(stid)) {
                    pass = true;
                }
                for (TimeTableBean timeTableBean : timeTableList) {
                    if (timeTableBean.getLstid().equals(stlistBean.getStid())
                            ) {
                        List<TimeTableBean> beanList = sparseArray.get(i);
                        if (beanList == null) {
                            beanList = new ArrayList<>();
                            sparseArray.put(i, beanList);
                        }
                        timeTableBean.setPass(pass);
                        beanList.add(timeTableBean);
                    }
                }
            }
        }

        @Override
        public LinestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_linest, parent, false);
            LinestViewHolder viewHolder = new LinestViewHolder(inflate);
            return viewHolder;
        }

        /**
         * Sizes the row to the widths from init, picks the road-condition segments for the row's
         * two lines and makes the station name pick a new target when tapped.
         */
        @Override
        public void onBindViewHolder(LinestViewHolder holder, int position) {
            LinestInfo.StlistBean stlistBean = stlist.get(position);
            holder.tvIndex.setText(String.valueOf(position + 1));
            holder.tvStationName.setText(stlistBean.getStname());
            ViewGroup.LayoutParams layoutParams = holder.tvStationName.getLayoutParams();
            layoutParams.width = (int) (charWidth + 4);
            // Labels from 10 upward get the two-digit width and lower ones reuse the name width:
            // the row at position 8 shows "9" at charWidth + 4, and the row at position 9 shows
            // "10" at twoDigitWidth + 4.
            if (position + 1 >= 10) {
                holder.tvIndex.getLayoutParams().width = (int) twoDigitWidth + 4;
            } else {
                holder.tvIndex.getLayoutParams().width = layoutParams.width;
            }
            holder.tvStationName.setLayoutParams(layoutParams);

            holder.lineView.getLayoutParams().width = (int) lineWidth;

            LinercInfo.RealrcBean realrcBean;
            // When there are fewer road-condition entries than stations, a placeholder with one
            // full-length segment (ratio 100, value 1) is made from the station and appended to
            // realrc. Because rows are bound in index order, a later row that reads the previous
            // entry then finds one.
            if (position < realrc.size()) {
                realrcBean = realrc.get(position);
            } else {
                realrcBean = new LinercInfo.RealrcBean(stlistBean.getStno(), stlistBean.getStid(),
                        stlistBean.getStname());
                List<LinercInfo.RealrcBean.RoadcondBean> roadcondBeens = new ArrayList<>();
                roadcondBeens.add(new LinercInfo.RealrcBean.RoadcondBean(100, 1));
                realrcBean.setRoadcond(roadcondBeens);
                realrc.add(realrcBean);
            }
            // The first row draws both lines with its own segments. The last row draws its
            // spaceLine with the previous station's segments and hides lineView. A line with one
            // station takes the first branch.
            if (position == 0) {
                List<LinercInfo.RealrcBean.RoadcondBean> roadCond = realrcBean.getRoadcond();
                holder.spaceLine.setRoundStyle(1);
                List<int[]> segments = transform(roadCond);
                holder.spaceLine.setLines(segments);
                holder.lineView.setVisibility(View.VISIBLE);
                holder.lineView.setLines(segments);
            } else if (position == getItemCount() - 1) {
                holder.spaceLine.setRoundStyle(2);
                holder.spaceLine.setLines(transform(realrc.get(position - 1).getRoadcond()));
                holder.lineView.setVisibility(View.GONE);
            } else {
                // A middle row's spaceLine joins two halves: the last segment of the previous
                // station and the first segment of this one. Each is cloned before its ratio is
                // set to 50, so the original road-condition data keeps its own ratios. Both
                // road-condition lists must be non-empty here. E.g. previous [(70,1),(30,3)] and
                // current [(40,2),(60,1)] give [[50,3],[50,2]].
                List<LinercInfo.RealrcBean.RoadcondBean> spaceSegments = new ArrayList<>();
                LinercInfo.RealrcBean.RoadcondBean bean = realrc.get(position - 1).getRoadcond().get
                        (realrc.get(position - 1).getRoadcond().size() - 1);
                bean = bean.clone();
                bean.setRatio(50);
                spaceSegments.add(bean);
                bean = realrcBean.getRoadcond().get(0);
                bean = bean.clone();
                bean.setRatio(50);
                spaceSegments.add(bean);
                holder.spaceLine.setRoundStyle(0);//中间空位的横线
                holder.spaceLine.setLines(transform(spaceSegments));
                holder.lineView.setVisibility(View.VISIBLE);
                holder.lineView.setLines(transform(realrcBean.getRoadcond()));
            }
            holder.tvStationName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a station makes it the new target. A running reminder is restarted
                    // for it, and the loadedMask reset holds the redraw until both requests return.
                    stid = stlistBean.getStid();
                    stname = stlistBean.getStname();
                    loadedMask = 0;
                    if (myApp.getOffbusNotify()) {
                        myApp.setOffbusNotify(true);//开启下车提示
                        offbusRemind.setSelected(true);
                        startService(new Intent(ClickGoOnBusActivity.this, NotifyService.class)
                                .putExtra("lineid", lineid)
                                .putExtra("lineName", lineName)
                                .putExtra("stid", stid)
                                .putExtra("stname", stname)
                                .putExtra("action", "offbus"));

                    }
                    getDatas();
                    getTimeTable();
                }
            });
        }

        @Override
        public int getItemCount() {
            return stlist == null ? 0 : stlist.size();
        }

        /**
         * Runs after layout, so measured sizes and left offsets are valid. For this row it places
         * a car image for each car bucketed here and an off-bus icon above the rider's own car.
         * When the station is the target, it adds the circle and pin markers and scrolls the strip
         * toward them.
         */
        public void addOverlays(LinestViewHolder holder, int position) {
            LinestInfo.StlistBean stlistBean = stlist.get(position);
            List<TimeTableBean> beanList = sparseArray.get(position);

            if (beanList != null) {
                for (int i = 0; i < beanList.size(); i++) {
                    TimeTableBean tableBean = beanList.get(i);

                    if (tableBean.getLstid().equals(stlistBean.getStid())) {
                        // The car sits posratio percent of the way along this row's lineView; e.g.
                        // a 116px line with posratio 50 gives 58px.
                        double xPoint = holder.lineView.getMeasuredWidth() * tableBean.getPosratio
                                () /
                                100.0;
                        // The row's x within tv_stps is the sum of getLeft for each view from
                        // lineView up to, but not including, tv_stps; the window x from
                        // getLocationInWindow is overwritten. The loop relies on tv_stps being an
                        // ancestor.
                        int[] loc = new int[2];
                        holder.lineView.getLocationInWindow(loc);
                        View v = holder.lineView;
                        loc[0] = 0;
                        while (true) {
                            if (v.getId() == R.id.tv_stps) {
                                break;
                            }
                            loc[0] += v.getLeft();
                            v = (View) v.getParent();
                        }
                        ImageView carImage = new ImageView(carContainer.getContext());
                        carImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup
                                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                                Gravity.BOTTOM));
                        carImage.setImageResource(R.mipmap.xiaoche);
                        carContainer.addView(carImage);
                        // measure(0, 0) measures with an unspecified size, giving the image's
                        // natural width so it can be centred. With the row at 300px, xPoint 58 and
                        // a 40px car, translationX is 300 + 58 - 20 = 338.
                        carImage.measure(0, 0);
                        carImage.setTranslationX((float) loc[0] + (float) xPoint - carImage
                                .getMeasuredWidth() / 2f);
                        // Only the rider's car gets the off-bus icon, placed at the same x in the
                        // icon row; tapping it reports getting off.
                        if (tableBean.getCarid().equals(carid)) {
                            //相同的carid显示图标
                            ImageView iconImage = new ImageView(carContainer.getContext());
                            iconImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup
                                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    Gravity.BOTTOM));
                            iconImage.setImageResource(R.mipmap.icon_xiache);
                            iconContainer.addView(iconImage);
                            iconImage.measure(0, 0);
                            iconImage.setTranslationX((float) loc[0] + (float) xPoint - iconImage
                                    .getMeasuredWidth() / 2);
                            iconImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    collectOffBusInfo();
                                }
                            });

                        }
                    }
                }
            }
            if (TextUtils.equals(stlistBean.getStid(), stid)) {
                // 显示圆圈

                ImageView imageView = new ImageView(container.getContext());
                ImageView imageLoc = new ImageView(container.getContext());
                int[] loc = new int[2];
                holder.spaceLine.getLocationInWindow(loc);
                View v = holder.spaceLine;
                loc[0] = 0;
                while (true) {
                    if (v.getId() == R.id.tv_stps) {
                        break;
                    }
                    loc[0] += v.getLeft();
                    v = (View) v.getParent();
                }
                // The markers go into container. Their x is again summed up to tv_stps, and their
                // y comes from the gap between the spaceLine's window y and the container's window
                // y.
                int[] locContainer = new int[2];
                container.getLocationInWindow(locContainer);
                //找到位置
                //去除除了linearoutChild以外的其他child
                for (int i = 0; i < container.getChildCount(); i++) {
                    // Every child except linearoutChild is removed, which drops the markers from
                    // earlier passes. i steps back because each removal shifts the next child into
                    // the same index.
                    if (container.getChildAt(i).getId() != R.id.linearoutChild) {
                        container.removeViewAt(i);
                        i--;
                    }
                }
                //指示灯图标
                imageView.setId(Integer.MAX_VALUE - 1);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setImageResource(R.mipmap.yuan_chengse);
                container.addView(imageView);
                imageView.measure(0, 0);
                int measuredHeight = imageView.getMeasuredHeight();
                int measuredWidth = imageView.getMeasuredWidth();
                // Both markers are centred horizontally on the spaceLine, using integer division
                // for the half-differences. The circle is also centred vertically on it, and the
                // pin sits right above the circle, using the circle's height for that offset.
                imageView.setTranslationX(loc[0] - (measuredWidth - holder.spaceLine
                        .getMeasuredWidth()) / 2);
                imageView.setTranslationY(loc[1] - locContainer[1] - Math.round((measuredHeight -
                        holder.spaceLine.getMeasuredHeight()) / 2));

                //定位图标
                imageLoc.setId((Integer.MAX_VALUE - 2));
                imageLoc.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                imageLoc.setImageResource(R.mipmap.sy_weizi_orange);
                container.addView(imageLoc);
                imageLoc.measure(0, 0);
                imageLoc.setTranslationX(loc[0] - (imageLoc.getMeasuredWidth() - holder.spaceLine
                        .getMeasuredWidth()) / 2);
                imageLoc.setTranslationY(loc[1] - locContainer[1] - Math.round((measuredHeight -
                        holder.spaceLine.getMeasuredHeight()) / 2) - imageLoc.getMeasuredHeight());
                //让位置居中
                int dx = (loc[0] - MyApp.getScreenWidth() / 2);
                // smoothScrollBy is relative, so subtracting the current scrollX leaves the final
                // scrollX at dx, which puts the spaceLine's left edge near mid-screen. E.g. with
                // the station at 1500px on a 1080px screen, dx is 960.
                horizontalScrollView.postDelayed(() -> {
                    horizontalScrollView.smoothScrollBy(dx - horizontalScrollView.getScrollX(), 0);
                }, 100);

            }


        }
    }

    /**
     * Converts road-condition segments, in order, into [ratio, rcval] pairs for LineView; null
     * gives an empty list. E.g. [(60,1),(40,3)] becomes [[60,1],[40,3]].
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

    //采集下车信息
    private void collectOffBusInfo() {
        // Reports getting off at the target station with the current time, using MyApp.getCurCity
        // rather than the selected city. This local dialog hides the field of the same name, so
        // the loading dialog is not touched. It is closed on every response. On retype "0" the
        // ride state is cleared and the route details screen opens, as in onArrive.
        MyProcessDialog dialog = ProcessUtils.show(this, "下车中...");
        JsonObject object = new JsonObject();
        object.addProperty("ty", "offbus");
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("city", MyApp.getCurCity());
        object.addProperty("lineid", lineid);
        object.addProperty("stid", stid);
        object.addProperty("act", "offbus");
        object.addProperty("actime", TimeUtils.getFullTimeStr(System.currentTimeMillis()));
        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                dialog.dismissAllowingStateLoss();
                if (!StringUtils.isStringNull(data) && !isDestory) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String retype = jsonObject.getString("retype");
                        if ("0".equals(retype)) {
                            myApp.setCarId(null);
                            myApp.setOnbusStation(null);
                            myApp.setOnbusNotify(false);
                            myApp.setOffbusNotify(false);
                            myApp.setNotifyLineid(null);
                            Intent intent = new Intent(ClickGoOnBusActivity.this, RouteDetailsActivity.class);
                            intent.putExtra("lineid", lineid);
                            intent.putExtra("lineName", getIntent().getStringExtra("lineName"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

    }

    /**
     * 该路线是否为常用公交
     */
    private void isCommonUse() {
        // Asks whether this line, identified by its name, is recorded as a common bus line. retval
        // "1" selects the toggle and shows the cancel label; any other value clears it.
        JsonObject object = new JsonObject();
        object.addProperty("ty", "iscommonused");
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("name", lineName);//常用公交线路名称
        object.addProperty("recordty", "busline");
        HttpUtils.ResultDatas(object.toString(), data -> {
            Log.d("aaa", "isCommonUse: ");
            if (!StringUtils.isStringNull(data) && !isDestory) {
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
     * 添加常用公交
     */
    private void addCommonBusLine() {
        // Runs only when myApp.isLogin(this) returns true. The line goes out as a one-element
        // buses array of {lineid, road: line name}; on retype "0" the toggle is selected.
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
            HttpUtils.ResultDatas(object.toString(), data -> {
                if (!StringUtils.isStringNull(data) && !isDestory) {
                    CommonBean common = GsonUtils.fromJson(data, CommonBean.class);
                    String retype = common.getRetype();
                    if ("0".equals(retype)) {
                        tvCommonUse.setSelected(true);
                        tvCommonUse.setText("取消常用");
                    }
                }
            });
        }
    }

    /**
     * 删除常用公交
     */
    private void removeBusLine() {
        // Deletion sends just the line id in the buses array; on retype "0" the toggle is cleared.
        if (myApp.isLogin(this)) {
            JsonObject object = new JsonObject();
            object.addProperty("ty", "frequentbusdel");
            object.addProperty("token", myApp.getUserTicket());
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(lineid);
            object.add("buses", jsonArray);
            HttpUtils.ResultDatas(object.toString(), data -> {
                if (!StringUtils.isStringNull(data) && !isDestory) {
                    CommonBean common = GsonUtils.fromJson(data, CommonBean.class);
                    String retype = common.getRetype();
                    if ("0".equals(retype)) {
                        tvCommonUse.setSelected(false);
                        tvCommonUse.setText("设为常用");
                    }
                }
            });
        }
    }

    /**
     * Returns the predicted time at the car's current station rstid, or -1 when the timetable is
     * null or contains no such station.
     */
    private double getPredictime(TimeTableBean bean) {
        String rstid = bean.getRstid();
        //当前有车的站点
        List<TimeTableBean.TimetableBean> timetable = bean.getTimetable();
        if (timetable != null) {
            for (TimeTableBean.TimetableBean timetableBean : timetable) {
                if (timetableBean.getStid().equals(rstid)) {
                    return timetableBean.getPredictime();
                }
            }
        }
        return -1;
    }
}

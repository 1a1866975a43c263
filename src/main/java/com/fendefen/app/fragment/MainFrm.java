/*
 * Runs the home screen: a header with the city name, start and end pickers, shortcuts, a banner
 * and three tabs sits above a list whose rows come from one of three tab adapters plugged into a
 * switching MainAdapter. A tab tap, pull-to-refresh, load-more or onResume resets the paging
 * fields and calls initData, which starts one load: paged recent searches from the server, nearby
 * bus stops from an AMap POI search, or frequent buses, lines and stops from the server. Each load
 * unsubscribes the previous load's AppSubscribtion through the shared subscribtion field, and its
 * callback returns early once its own one is unsubscribed or the fragment is destroyed. Location
 * fixes write position and city into MyApp static state, which the nearby tab, the header text and
 * onResume read back. Start and end points also live in MyApp: the pickers return through
 * onActivityResult and the swap button exchanges them.
 */
package com.fendefen.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendefen.app.Base.BaseFragment;
import com.fendefen.app.R;
import com.fendefen.app.beans.CommonBean;
import com.fendefen.app.beans.FrequentBean;
import com.fendefen.app.beans.FrequentBus;
import com.fendefen.app.beans.FrequentLine;
import com.fendefen.app.beans.FrequentStop;
import com.fendefen.app.beans.NearbyStop;
import com.fendefen.app.beans.NearbyStopWrap;
import com.fendefen.app.common.GlideImageLoader;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.beans.CityBean;
import com.fendefen.app.model.SelectModel;
import com.fendefen.app.ui.AllSearchActivity;
import com.fendefen.app.ui.ChangeCityActivity;
import com.fendefen.app.ui.MainActivity;
import com.fendefen.app.ui.MapActivity;
import com.fendefen.app.ui.MyBianjiActivity;
import com.fendefen.app.ui.MyHomeActivity;
import com.fendefen.app.ui.QiDianActivity;
import com.fendefen.app.ui.RouteDetailsActivity;
import com.fendefen.app.ui.RoutePlanActivity;
import com.fendefen.app.ui.SearchLinesActivity;
import com.fendefen.app.ui.StationActivity;
import com.fendefen.app.ui.StationMapActivity;
import com.fendefen.app.ui.SubwayActivity;
import com.fendefen.app.utils.AMapUtil;
import com.fendefen.app.utils.AppSubscribtion;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ProcessUtils;
import com.fendefen.app.utils.ToastUtils;
import com.fendefen.app.views.CommomDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyListView;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.NoScrollGridView;
import com.renlavex.widget.NoScrollListView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.ta.utdid2.device.UTDevice;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.youth.banner.Banner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFrm extends BaseFragment {
    /**
     * Request code for the location permission asked for by the nearby tab; the answer arrives in
     * onRequestPermissionsResult, which hands it to AndPermission and starts locating on success.
     */
    public static final int REQUEST_CODE_PERMISSION_LOC = 1;

    /**
     * Created in initHeader, which onCreateView runs before initView, initData and the location
     * and banner callbacks, all of which write into the header through this holder.
     */
    private HeaderViewHolder headerHolder;
    @Bind(R.id.list_view)
    MyListView listView;
    /**
     * The only adapter ever set on listView; switching tabs swaps the inner adapter inside it
     * instead of calling listView.setAdapter again.
     */
    private MainAdapter adapter;
    /**
     * No-data view; initData removes it at the start of every load and each load callback adds it
     * back only when the current tab adapter has no rows.
     */
    private View footer;
    /**
     * Ordered txt1, txt2, txt3 so the index plus one matches curIndex; remarkType walks it to
     * clear the other tabs' selected state.
     */
    private TextView[] tabs;
    private NearbyStationAdapter nearbyStationAdapter;
    private FrequentAdapter frequentAdapter;
    /**
     * Starts true so a pull-to-refresh gesture is ignored until the first load's callback sets it
     * false; each callback clears it together with the swipe spinner.
     */
    private boolean isRefreshing = true;
    /**
     * Set while a load-more request is running so repeated scroll triggers do not increment
     * currentPage more than once per reply.
     */
    private boolean isLoadMore;
    /**
     * One-based page number sent as pagenum for recent searches; refresh, tab switch, onResume and
     * deleteAll all reset it to 1.
     */
    private int currentPage = 1;
    /**
     * -1 means normal paging; any other value is a one-off page number set by deleteItem, sent
     * instead of currentPage and reset to -1 after the reply is used.
     */
    private int tempPageNum = -1;
    /**
     * Rows per page sent as cntperpage; normally 10, set to 1 by deleteItem so its backfill
     * request returns a single record.
     */
    private int pageSize = 10;
    /**
     * 1 is recent searches, 2 nearby stops, 3 frequent items; the tab adapters are built with this
     * value and return it minus one as their view type, giving types 0 to 2.
     */
    private int curIndex = 1;
    /**
     * Picture addresses for the banner, appended by getBanner for each ad whose adpostion is 1.
     */
    private List<String> bannerData = new ArrayList<>();
    Context mcontext;
    /**
     * Shared by getRecentSearch, getNearbyStop, searchNearbyStop and getFrquent, so starting any
     * of them makes the reply of the one before it be ignored.
     */
    private AppSubscribtion subscribtion;
    private MySearchAdapter mySearchAdapter;
    @Bind(R.id.common_swiperefresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.common_no_data_layout)
    LinearLayout commonNoDataLayout;
    /**
     * City from the first fix of startInitialLocation; onResume stores it as the selected city
     * when none is chosen, so before that fix it stores "".
     */
    private String loactionCity = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the Context for views, toasts and intents; the tab adapters receive it and cast
        // it to MainActivity in their callbacks, so the host activity must be a MainActivity.
        mcontext = activity;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_frm, container, false);
        // Bind views before anything reads listView or swipeRefresh below.
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods only
        // receive events while the view exists.
        RxBus.get().register(this);
        // initHeader must come first: it creates headerHolder, the tabs source, and the
        // MainAdapter that initView and initData use.
        initHeader();
        initView();
        initData();
        //广告条
        getBanner();

        // Starts a location request whose listener fills MyApp position fields and may set the
        // selected city; the first-run dialog below is shown while it runs.
        startInitialLocation();
        //提示
        ShowDialog();

        return view;

    }

    /**
     * Shows the choose-a-city prompt once: the flag is read from the "first" preferences file and
     * then set to true, so later launches skip the dialog whether or not it was confirmed.
     */
    private void ShowDialog() {
        SharedPreferences preferences;
        preferences = getActivity().getSharedPreferences(
                "first", Activity.MODE_PRIVATE);
        // Defaults to false when the key was never written, which is the first launch.
        Boolean first = preferences.getBoolean("first", false);
        // 弹出
        if (!first) {//true 代表已经保存过了
            CommomDialog dialog = new CommomDialog(getActivity(), R.style.dialog, "首次使用，请先选择城市", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        // Confirming opens the city picker; dismissing without confirming only
                        // closes the dialog.
                        overlay(ChangeCityActivity.class);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setTitle("提示").show();//设置弹出框的提示
        }

        // Written after the check on every call, so the prompt appears at most once; commit writes
        // synchronously before returning.
        preferences = getActivity().getSharedPreferences("first",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("first", true);
        editor.commit();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    /**
     * Handles "loc_city" events on the main thread by refreshing the header from MyApp rather than
     * from the posted string.
     */
    @Subscribe(
            tags = {@Tag("loc_city")},
            thread = EventThread.MAIN_THREAD
    )
    public void onLocationSuccess(String city) {
        headerHolder.headTxt.setText(MyApp.getSelectedCity());
        // The start label becomes the my-location text only when start address, latitude and
        // longitude are all set in MyApp.
        if (!StringUtils.isStringNull(MyApp.getInstance().getQiaddress()) && !StringUtils.isStringNull(MyApp.getInstance().getQdlat()) && !StringUtils.isStringNull(MyApp.getInstance().getQdlng())) {
            headerHolder.startTxt.setText("我的位置");
        }

    }

    @Subscribe(
            tags = {@Tag("del_common_use")},
            thread = EventThread.MAIN_THREAD
    )
    public void onDelCommonUse(String data) {
    }

    //初始化listview
    private void initView() {
        // The recent-search tab starts selected, matching curIndex's initial value of 1.
        headerHolder.txt1.setSelected(true);
        tabs = new TextView[]{headerHolder.txt1, headerHolder.txt2, headerHolder.txt3};

        // Pull-to-refresh reloads the current tab from page 1; while a refresh is still running,
        // further gestures change nothing.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isRefreshing) {
                    isRefreshing = true;
                    currentPage = 1;
                    pageSize = 10;
                    tempPageNum = -1;
                    initData();
                }
            }
        });

        // Load-more advances currentPage before initData, so getRecentSearch sends the next page
        // number; e.g. after page 1, a scroll to the end requests pagenum 2 with 10 rows.
        listView.setLoadDataListener(new MyListView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    isLoadMore = true;
                    currentPage++;
                    pageSize = 10;
                    tempPageNum = -1;
                    initData();
                }
            }
        });
    }

    /**
     * Builds the footer and header, computes their heights, installs MainAdapter and wires the
     * header clicks; the header must be inflated and measured before it is added to the list.
     */
    private void initHeader() {
        footer = View.inflate(mcontext, R.layout.main_no_data, null);
        //计算没有数据界面显示高度
        View header = View.inflate(mcontext, R.layout.mainfrm_head, null);
        // Measuring with two zero specs (unspecified) gives the header's natural height without it
        // being attached to a window.
        header.measure(0, 0);
        int measuredHeight = header.getMeasuredHeight();
        float dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        float tabHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 61, getResources().getDisplayMetrics());
        // Footer height fills the space left below the header and tab bar. E.g. a 1920 px screen,
        // a 1200 px header and a 61 dp bar at density 3 (183 px) leave 537 px, above 30, so the
        // footer is 537 - 50 = 487 px; if the leftover were 30 px or less it would be 80 dp.
        int height = MyApp.getScreenHeight() - measuredHeight - tabHeight <= 30 ? (int) dimension : (int) (MyApp.getScreenHeight() - measuredHeight - tabHeight) - 50;
        // A list's own LayoutParams: ListView casts a footer's params when the footer is below the screen.
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        headerHolder = new HeaderViewHolder(header);
        adapter = new MainAdapter();
        listView.setAdapter(adapter);
        headerClick(header);
        // The header stays as the first list row for every tab, so the footer and tab rows always
        // appear below it.
        listView.addHeaderView(header);

        //设置背景的高度为 H/2的距离
        headerHolder.llLayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the height change below, which triggers another layout, does
                // not run this again.
                headerHolder.llLayer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] layerLoc = new int[2];
                headerHolder.llLayer.getLocationInWindow(layerLoc);
                int[] bgLoc = new int[2];
                headerHolder.bgView.getLocationInWindow(bgLoc);
                // Background reaches from its own top to the middle of llLayer. E.g. llLayer top
                // at y = 400 with height 200, bgView top at y = 100: 400 + 100 - 100 = 400 px.
                int height = layerLoc[1] + headerHolder.llLayer.getMeasuredHeight() / 2 - bgLoc[1];
                ViewGroup.LayoutParams params = headerHolder.bgView.getLayoutParams();
                params.height = height;
                headerHolder.bgView.setLayoutParams(params);
            }
        });
    }

    /**
     * Wires every header control; the start and end pickers use the request codes below so
     * onActivityResult can tell which side was picked.
     */
    private void headerClick(View header) {
        header.findViewById(R.id.left_txt).setOnClickListener(v -> {
            startActivity(new Intent(mcontext, SubwayActivity.class));
        });
        header.findViewById(R.id.head_txt).setOnClickListener(v -> {
            overlay(ChangeCityActivity.class);
        });
        header.findViewById(R.id.right_txt).setOnClickListener(v -> {
            overlay(MapActivity.class);
        });
        header.findViewById(R.id.select_txt).setOnClickListener(v -> {
            overlay(AllSearchActivity.class);
        });
        header.findViewById(R.id.start_txt).setOnClickListener(v -> {
            // Text and map pickers for the start send type 1; the end pickers below send type 2.
            startActivityForResult(new Intent(mcontext, QiDianActivity.class).putExtra("type", 1), REQUEST_CODE_START_TEXT);
        });
        header.findViewById(R.id.statr_img).setOnClickListener(v -> {
            startActivityForResult(new Intent(mcontext, MapActivity.class).putExtra("type", 1), REQUEST_CODE_START_IMG);
        });
        // Route search needs both ends set; the start is checked first, so with neither set only
        // the start message appears.
        header.findViewById(R.id.tv_search).setOnClickListener(v -> {         //点击搜索
            if (StringUtils.isStringNull(MyApp.getInstance().getQiaddress())) {
                Toast.makeText(mcontext, "请选择起点", Toast.LENGTH_SHORT).show();
            } else if (StringUtils.isStringNull(MyApp.getInstance().getZdaddress())) {
                Toast.makeText(mcontext, "请选择终点", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(mcontext, SearchLinesActivity.class));
            }
        });
        header.findViewById(R.id.end_txt).setOnClickListener(v -> {
            startActivityForResult(new Intent(mcontext, QiDianActivity.class).putExtra("type", 2), REQUEST_CODE_END_TEXT);
        });
        header.findViewById(R.id.end_img).setOnClickListener(v -> {
            startActivityForResult(new Intent(mcontext, MapActivity.class).putExtra("type", 2), REQUEST_CODE_END_IMG);
        });
        // Go-home shortcut: with no home address a toast is shown; with a start set it searches
        // routes directly (type 1), otherwise it opens MyHomeActivity to choose one. The company
        // shortcut below works the same way with type 2.
        header.findViewById(R.id.home_lin).setOnClickListener(v -> {         //回家
            String haddress = MyApp.getInstance().getHaddress();
            if (StringUtils.isStringNull(haddress)) {
                ToastUtils.show(mcontext, "未设置家的地址!");
            } else {
                if (!StringUtils.isStringNull(MyApp.getInstance().getQiaddress())) {
                    startActivity(new Intent(mcontext, SearchLinesActivity.class).putExtra("type", 1));
                } else {
                    startActivity(new Intent(mcontext, MyHomeActivity.class).putExtra("type", 1));
                }
            }
        });
        header.findViewById(R.id.compam_lin).setOnClickListener(v -> {        //去公司
            String caddress = MyApp.getInstance().getCaddress();
            if (StringUtils.isStringNull(caddress)) {
                ToastUtils.show(mcontext, "未设置公司的地址!");
            } else {
                if (!StringUtils.isStringNull(MyApp.getInstance().getQiaddress())) {
                    startActivity(new Intent(mcontext, SearchLinesActivity.class).putExtra("type", 2));
                } else {
                    startActivity(new Intent(mcontext, MyHomeActivity.class).putExtra("type", 2));
                }
            }
        });
        header.findViewById(R.id.add_lin).setOnClickListener(v -> {          //收藏
            overlay(MyBianjiActivity.class);
        });
        header.findViewById(R.id.txt1).setOnClickListener(v -> {             //最近查询
            remarkType(headerHolder.txt1, 1);

        });
        // Nearby tab: without a stored position it asks for permission or starts locating and
        // stays on the current tab; with a position it switches tabs and runs the POI search.
        header.findViewById(R.id.txt2).setOnClickListener(v -> {            //附近站点
            if (StringUtils.isStringNull(MyApp.getCurLat()) || StringUtils.isStringNull(MyApp.getCurLng())) {
                if (!AndPermission.hasPermission(mcontext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AndPermission.with(this)
                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .requestCode(REQUEST_CODE_PERMISSION_LOC)
                            .send();
                } else {
                    startLocation();
                }
            } else {
                remarkType(headerHolder.txt2, 2);
            }
        });

        header.findViewById(R.id.txt3).setOnClickListener(v -> {           //常用线路
            remarkType(headerHolder.txt3, 3);
        });

        // Swaps all six start and end fields in MyApp, then swaps the two labels; the locals hold
        // the old values so nothing is overwritten before it is read.
        header.findViewById(R.id.image_exchange).setOnClickListener(v -> {
            MyApp app = (MyApp) mcontext.getApplicationContext();
            String qdlat = app.getQdlat();
            String qdlng = app.getQdlng();
            String qiaddress = app.getQiaddress();
            String zdlat = app.getZdlat();
            String zdlng = app.getZdlng();
            String zdaddress = app.getZdaddress();

            app.setQdlat(zdlat);
            app.setQdlng(zdlng);
            app.setQiaddress(zdaddress);
            app.setZdlat(qdlat);
            app.setZdlng(qdlng);
            app.setZdaddress(qiaddress);
            headerHolder.startTxt.setText(zdaddress);
            headerHolder.endTxt.setText(qiaddress);
        });
    }

    public static final int REQUEST_CODE_START_TEXT = 2;
    public static final int REQUEST_CODE_START_IMG = 3;
    public static final int REQUEST_CODE_END_TEXT = 4;
    public static final int REQUEST_CODE_END_IMG = 5;

    /**
     * Handles results from the start and end pickers; a result without an Intent does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            int type = data.getIntExtra("type", 0);
            // Every returned result is reported as a recent location: type 1 sends the start
            // fields, any other type the end fields.
            addRecentstop(type);
            switch (requestCode) {
                //起点
                case REQUEST_CODE_START_TEXT:
                case REQUEST_CODE_START_IMG:
                    break;
                //终点
                case REQUEST_CODE_END_TEXT:
                case REQUEST_CODE_END_IMG: {
                    if (!StringUtils.isStringNull(MyApp.getInstance().getQiaddress()) && !StringUtils.isStringNull(MyApp.getInstance().getZdaddress())) {
                        // Opens the route search after 900 ms, and only when both ends are now set
                        // in MyApp.
                        listView.postDelayed(() -> {
                            startActivity(new Intent(mcontext, SearchLinesActivity.class));
                        }, 900);
                    }
                }
                break;
            }
        }
    }

    /**
     * Selects one tab, deselects the others, records the tab index and reloads it from page 1 with
     * 10 rows.
     */
    private void remarkType(TextView txt, int tabIndex) {
        for (int i = 0; i < tabs.length; i++) {
            if (txt != tabs[i]) {
                tabs[i].setSelected(false);
            }
        }
        curIndex = tabIndex;
        txt.setSelected(true);
        currentPage = 1;
        pageSize = 10;
        tempPageNum = -1;
        initData();
    }

    private void initData() {
        // Removed first so a no-data footer from the previous tab or page does not stay while the
        // new load runs.
        listView.removeFooterView(footer);
        switch (curIndex) {
            case 1:
                if (mySearchAdapter == null)
                    mySearchAdapter = new MySearchAdapter(mcontext, curIndex);
                listView.setHasMore(true);
                // On page 1 the list is emptied and a loading row shown; on later pages the
                // current rows stay attached while the next page loads.
                if (currentPage == 1) {
                    adapter.setAdapter(null);
                    listView.showLoading();
                } else {
                    adapter.setAdapter(mySearchAdapter);
                }
                getRecentSearch();
                break;
            case 2:
                if (nearbyStationAdapter == null)
                    nearbyStationAdapter = new NearbyStationAdapter(mcontext, curIndex);
                // Nearby and frequent lists load in one request, so load-more is turned off for
                // them.
                listView.setHasMore(false);
                adapter.setAdapter(null);
                listView.showLoading();
                searchNearbyStop();
                break;
            case 3:
                if (frequentAdapter == null)
                    frequentAdapter = new FrequentAdapter(mcontext, curIndex);
                listView.setHasMore(false);
                adapter.setAdapter(null);
                listView.showLoading();
                getFrquent();
                break;
        }
    }

    /**
     * Loads one page of recent searches; the reply either replaces the rows (first page) or
     * appends them (later page or deleteItem backfill).
     */
    private void getRecentSearch() {
        JsonObject obj = new JsonObject();
        obj.addProperty("ty", "recentsearch");
        obj.addProperty("city", MyApp.getSelectedCity());
        obj.addProperty("token", MyApp.getInstance().getUserTicket());
        // The one-off page number wins over currentPage; e.g. tempPageNum 10 sends "10" even when
        // currentPage is 1.
        obj.addProperty("pagenum", tempPageNum == -1 ? "" + currentPage : String.valueOf(tempPageNum));
        obj.addProperty("cntperpage", "" + pageSize);
        obj.addProperty("imei", UTDevice.getUtdid (mcontext));
        String res = obj.toString();
        // Replacing the shared subscription makes any earlier load's callback return early, so a
        // slow reply cannot overwrite the newer tab or page.
        if (subscribtion != null) subscribtion.unsubscribe();
        final AppSubscribtion appSubscribtion = new AppSubscribtion();
        subscribtion = appSubscribtion;
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                // Replies are dropped after the fragment is destroyed, or when a newer request has
                // replaced this one. A failed request (empty data) only ends the loading state below.
                if (isDestory || appSubscribtion.isUnsubscribed()) return;
                SelectModel selectModel = GsonUtils.fromJson(data, SelectModel.class);
                if (selectModel != null && "0".equals(selectModel.getRetype())) {
                    List<SelectModel.RecordsBean> records = selectModel.getRecords();
                    int len = records.size();
                    // An empty later page or backfill only ends the loading state; the rows already
                    // shown are left as they are. An empty first page goes on to show the footer.
                    if (len == 0 && (currentPage > 1 || tempPageNum != -1)) {
                        isLoadMore = false;
                        listView.onLoadComplete(true);
                        isRefreshing = false;
                        swipeRefresh.setRefreshing(false);
                        return;
                    }
                    // A later page or backfill appends; page 1 replaces the rows and re-enables
                    // load-more before the size check below can turn it off.
                    if (currentPage > 1 || tempPageNum != -1) {
                        mySearchAdapter.addAll(records);
                    } else {
                        listView.setHasMore(true);
                        mySearchAdapter.refresh(records);
                    }
                    // A short page marks the end; e.g. 7 records with pageSize 10 means no more
                    // pages, while exactly 10 leaves load-more on.
                    if (len < pageSize)
                        listView.setHasMore(false);
                    if (mySearchAdapter.getCount() <= 0) {
                        listView.addFooterView(footer);
                    } else
                        listView.removeFooterView(footer);
                    adapter.setAdapter(mySearchAdapter);
                    // The backfill page is used once; the next request returns to currentPage.
                    tempPageNum = -1;
                }
                // Reached whether or not retype is "0", and when the request failed, so both loading
                // indicators are cleared once a reply or the failure arrives.
                isLoadMore = false;
                listView.onLoadComplete(true);
                isRefreshing = false;
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Asks the server for stops near MyApp's stored position and city, then replaces the nearby
     * rows with its list in the same way as searchNearbyStop.
     */
    private void getNearbyStop() {
        JsonObject object = new JsonObject();
        object.addProperty("ty", "nearbystop");
        object.addProperty("token", ((MyApp) mcontext.getApplicationContext()).getUserTicket());
        object.addProperty("lng", MyApp.getCurLng());
        object.addProperty("lat", MyApp.getCurLat());
        object.addProperty("city", MyApp.getCurCity());
        if (subscribtion != null) subscribtion.unsubscribe();
        final AppSubscribtion appSubscribtion = new AppSubscribtion();
        subscribtion = appSubscribtion;
        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (isDestory || appSubscribtion.isUnsubscribed()) return;
                NearbyStopWrap nearbyStopWrap = GsonUtils.fromJson(data, NearbyStopWrap.class);
                if (nearbyStopWrap != null && "0".equals(nearbyStopWrap.getRetype())) {
                    List<NearbyStop> srchres = nearbyStopWrap.getSrchres();
                    nearbyStationAdapter.refresh(srchres);
                    adapter.setAdapter(nearbyStationAdapter);
                    if (nearbyStationAdapter.getCount() == 0) {
                        listView.addFooterView(footer);
                    } else listView.removeFooterView(footer);
                }
                isRefreshing = false;
                swipeRefresh.setRefreshing(false);
                isLoadMore = false;
                listView.onLoadComplete(true);
            }
        });
    }

    /**
     * Builds the nearby list from an AMap POI search around MyApp's stored position, sorted by
     * distance, and replaces the nearby rows with it.
     */
    private void searchNearbyStop() {
        // Empty keyword with a bus-stop category, limited to the first 100 results.
        PoiSearch.Query poiquery = new PoiSearch.Query("", "公交车站");
        poiquery.setPageSize(100);
        // A missing coordinate is sent as "0", so the search centres on 0 for that axis instead of
        // throwing on an empty string.
        LatLonPoint curPoint = new LatLonPoint(Double.parseDouble(TextUtils.isEmpty(MyApp.getCurLat()) ? "0" : MyApp.getCurLat()),
                Double.parseDouble(TextUtils.isEmpty(MyApp.getCurLng()) ? "0" : MyApp.getCurLng()));
        poiquery.setLocation(curPoint);
        poiquery.setDistanceSort(true);
        PoiSearch poiSearch = new PoiSearch(mcontext, poiquery);
        if (subscribtion != null) subscribtion.unsubscribe();
        final AppSubscribtion appSubscribtion = new AppSubscribtion();
        subscribtion = appSubscribtion;
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (isDestory || appSubscribtion.isUnsubscribed()) return;
                // 1000 is the only result code read as success; on any other code the rows are
                // left as they were and only the loading state ends.
                if (rCode == 1000) {
                    ArrayList<PoiItem> pois = poiResult.getPois();
                    List<NearbyStop> list = new ArrayList<>();
                    for (PoiItem poiItem : pois) {
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        String poiId = poiItem.getPoiId();
                        String title = poiItem.getTitle();
                        // Straight-line distance in metres from the stored position, cut to an
                        // int; e.g. 123.9 m shows as 123.
                        int distance = (int) AMapUtils.calculateLineDistance(AMapUtil.convertToLatLng(latLonPoint), AMapUtil.convertToLatLng(curPoint));
                        NearbyStop stop = new NearbyStop(poiId, title, "" + latLonPoint.getLatitude(), "" + latLonPoint.getLongitude(), distance);
                        list.add(stop);
                    }
                    nearbyStationAdapter.refresh(list);
                    adapter.setAdapter(nearbyStationAdapter);
                    if (nearbyStationAdapter.getCount() == 0) {
                        listView.addFooterView(footer);
                    } else listView.removeFooterView(footer);
                }
                isRefreshing = false;
                swipeRefresh.setRefreshing(false);
                isLoadMore = false;
                listView.onLoadComplete(true);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Loads frequent buses, lines and stops in one request with a fixed page 1 of 80, replacing
     * whatever the frequent tab showed.
     */
    private void getFrquent() {
        JsonObject object = new JsonObject();
        object.addProperty("ty", "cominterface2");
        object.addProperty("token", ((MyApp) mcontext.getApplicationContext()).getUserTicket());
        object.addProperty("city", MyApp.getSelectedCity());
        object.addProperty("pagenum", "1");
        object.addProperty("cntperpage", "80");

        if (subscribtion != null) subscribtion.unsubscribe();
        final AppSubscribtion appSubscribtion = new AppSubscribtion();
        subscribtion = appSubscribtion;
        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (isDestory || appSubscribtion.isUnsubscribed()) return;
                FrequentBean frequentBean = GsonUtils.fromJson(data, FrequentBean.class);
                if (frequentBean != null && "0".equals(frequentBean.getRetype())) {
                    FrequentLine frequentline = frequentBean.getFrequentline();
                    FrequentBus frequentbus = frequentBean.getFrequentbus();
                    FrequentStop frequentstop = frequentBean.getFrequentstop();
                    List<FrequentBus.BusesBean> buses = frequentbus.getBuses();
                    List<FrequentLine.LinesBean> lines = frequentline.getLines();
                    List<FrequentStop.StopsBean> stops = frequentstop.getStops();
                    // The adapter clears and refills all three lists, so a reload never duplicates
                    // rows.
                    frequentAdapter.addAll(buses, lines, stops);
                    adapter.setAdapter(frequentAdapter);
                    if (frequentAdapter.getCount() == 0) {
                        listView.addFooterView(footer);
                    } else listView.removeFooterView(footer);
                }
                isLoadMore = false;
                listView.onLoadComplete(true);
                isRefreshing = false;
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Views of the list header, bound once in initHeader and read by the click handlers, location
     * callbacks, banner and onResume.
     */
    class HeaderViewHolder {
        @Bind(R.id.head_txt)
        TextView headTxt;
        @Bind(R.id.start_txt)
        TextView startTxt;
        @Bind(R.id.end_txt)
        TextView endTxt;
        @Bind(R.id.select_txt)
        TextView selectTxt;
        @Bind(R.id.txt1)
        TextView txt1;
        @Bind(R.id.txt2)
        TextView txt2;
        @Bind(R.id.txt3)
        TextView txt3;
        @Bind(R.id.public_pager)
        Banner publicPager;
        @Bind(R.id.bg_view)
        View bgView;
        @Bind(R.id.ll_layer)
        LinearLayout llLayer;

        public HeaderViewHolder(View headerView) {
            ButterKnife.bind(this, headerView);
        }
    }

    /**
     * Reports the start (type 1) or end (any other type) currently stored in MyApp as a recent
     * location for the selected city; the reply changes nothing on screen.
     */
    private void addRecentstop(int type) {
        MyApp myApp = (MyApp) mcontext.getApplicationContext();
        JsonObject object = new JsonObject();
        object.addProperty("ty", "addrecentloc");
        object.addProperty("city", MyApp.getSelectedCity());
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("istart", type == 1 ? "1" : "0");
        object.addProperty("loc", type == 1 ? myApp.getQiaddress() : myApp.getZdaddress());
        object.addProperty("lng", type == 1 ? myApp.getQdlng() : myApp.getZdlng());
        object.addProperty("lat", type == 1 ? myApp.getQdlat() : myApp.getZdlat());
        HttpUtils.ResultDatas(object.toString(), data -> {
            if (StringUtils.isStringNull(data) || isDestory) return;
            CommonBean common = GsonUtils.fromJson(data, CommonBean.class);
            if ("0".equals(common.getRetype())) {
            }
        });
    }


    //广告条
    private void getBanner() {
        JsonObject obj = new JsonObject();
        obj.addProperty("ty", "ad");
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(final String data) {
                if (StringUtils.isStringNull(data) || isDestory) return;
                try {
                    JSONObject obj = new JSONObject(data);
                    String retype = obj.getString("retype");
                    if ("0".equals(retype)) {
                        JSONArray jsonArray = obj.getJSONArray("ad");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Only position-1 ads are kept; each one's adpicture is appended in
                            // server order.
                            if (jsonArray.getJSONObject(i).getInt("adpostion") == 1) {
                                String adpicture = jsonArray.getJSONObject(i).getString("adpicture");
                                bannerData.add(adpicture);
                            }
                        }
                        setBannerData();
                    } else {
                        String errmsg = obj.getString("errmsg");
                        ToastUtils.showT(mcontext,errmsg);
                    }
                } catch (JSONException e) {
                    // Malformed or missing JSON fields only print the stack trace; the banner is
                    // left as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    private void setBannerData() {
        // Sets the indicator gravity, then the images, the Glide loader, and starts the banner
        // with the collected pictures.
        headerHolder.publicPager.setIndicatorGravity(7);
        headerHolder.publicPager.setImages(bannerData)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApp myApp = MyApp.getInstance();
        // If no city was chosen, the located city is shown and loactionCity is stored as the
        // choice. loactionCity is "" until startInitialLocation gets a fix.
        String selectedCity = MyApp.getSelectedCity();
        if (!StringUtils.isStringNull(selectedCity)) {
            headerHolder.headTxt.setText(selectedCity);
        } else {
            headerHolder.headTxt.setText(MyApp.getCurCity());
            MyApp.setSelectedCity(loactionCity);
        }

        String qiaddress = myApp.getQiaddress();
        if (!StringUtils.isStringNull(qiaddress)) {
            // An address beginning with the four-character my-location prefix shows only that
            // prefix on the start label.
            if (qiaddress.indexOf("我的位置") == 0) {
                headerHolder.startTxt.setText("我的位置");
            } else {
                headerHolder.startTxt.setText(qiaddress);
            }
        }
        String zdaddress = myApp.getZdaddress();
        if (!StringUtils.isStringNull(zdaddress)) {
            if (zdaddress.indexOf("我的位置") == 0) {
                // The end label drops the four-character prefix and shows the rest; e.g. the
                // prefix followed by a street name shows just the street name.
                zdaddress = zdaddress.substring(4);
                headerHolder.endTxt.setText(zdaddress);
            } else {
                headerHolder.endTxt.setText(zdaddress);
            }
        }

        // Recent and frequent tabs reload on every resume so changes made in other screens show;
        // the nearby tab keeps its rows.
        if (curIndex == 1 || curIndex == 3) {
            tempPageNum = -1;
            currentPage = 1;
            pageSize = 10;
            initData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,
                new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // A granted location permission starts locating; the nearby tab loads on a
                        // later tap once a position is stored.
                        startLocation();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        Toast.makeText(mcontext, "暂无法获取定位服务", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Used when the nearby tab needs a position. The client is stopped on the first good fix and
     * stays running until then, at a 2000 ms interval, or until the fragment is destroyed. It overwrites the selected city with the
     * located one. It does not switch tabs; the nearby tab loads on a later tap once a position is
     * stored.
     */
    final void startLocation() {
        MyProcessDialog dialog = ProcessUtils.show(mcontext, "定位中...");
        AMapLocationClient mlocationClient = new AMapLocationClient(mcontext);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A fix arriving after the fragment is destroyed releases the client and touches
                // no views.
                if (isDestory) {
                    mlocationClient.onDestroy();
                    return;
                }
                dialog.dismissAllowingStateLoss();
                // A failed fix shows a toast but leaves the client running, so the next interval
                // retries; the progress dialog is already dismissed.
                if (amapLocation == null || amapLocation.getErrorCode() != 0) {
                    Toast.makeText(mcontext, "定位失败,请开启GPS", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stopped and unregistered before the fields are written, so at most one good fix
                // is applied per call.
                mlocationClient.stopLocation();
                mlocationClient.unRegisterLocationListener(this);
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();
                String address = amapLocation.getAddress();
                MyApp.setCurAddress(address);
                MyApp.setSelectedCity(amapLocation.getCity());
                MyApp.setCurLat(String.valueOf(latitude));
                MyApp.setCurLng(String.valueOf(longitude));
                MyApp.setCurCity(amapLocation.getCity());
            }
        });
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Runs once from onCreateView; unlike startLocation it keeps a city the user already chose,
     * records loactionCity, asks for the city's area id and updates the header label.
     */
    private void startInitialLocation() {
        MyProcessDialog dialog = ProcessUtils.show(mcontext, "定位中...");
        AMapLocationClient mlocationClient = new AMapLocationClient(mcontext);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (isDestory) {
                    mlocationClient.onDestroy();
                    return;
                }
                dialog.dismissAllowingStateLoss();
                if (amapLocation == null || amapLocation.getErrorCode() != 0) {
                    Toast.makeText(mcontext, "定位失败,请开启GPS", Toast.LENGTH_SHORT).show();
                    return;
                }
                mlocationClient.stopLocation();
                mlocationClient.unRegisterLocationListener(this);
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();
                String address = amapLocation.getAddress();
                String city = amapLocation.getCity();
                MyApp.setCurAddress(address);
                loactionCity = amapLocation.getCity();
                MyApp.setCurLat(String.valueOf(latitude));
                MyApp.setCurLng(String.valueOf(longitude));
                MyApp.setCurCity(amapLocation.getCity());

                MyApp myApp = MyApp.getInstance();
                String selectedCity = MyApp.getSelectedCity();
                // The located city becomes the selected one only when none is stored, null or
                // empty.
                if (selectedCity == null || selectedCity.equals("")) {
                    MyApp.setSelectedCity(amapLocation.getCity());
                    selectedCity = MyApp.getSelectedCity();
                }
                // Uses the located city, not the selected one, for the area lookup.
                getAreaIdByAreaName(city);
                headerHolder.headTxt.setText(selectedCity);
            }
        });
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }


    /**
     * Turns a city name into an area id stored in MyApp, then posts a "rewan_refresh" event with
     * an empty string so subscribers reload.
     */
    private void getAreaIdByAreaName(String areaName) {
        //定位城市转换为areaid查询数据刷新网络请求
        String s = areaName.replace("市", "");
        JsonObject object = new JsonObject();
        object.addProperty("ty", "areasearch");
        object.addProperty("areaname", s);

        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(final String data) {
                if (StringUtils.isStringNull(data) || isDestory) return;
                CityBean.CityBeanB areaModel = GsonUtils.fromJson(data, CityBean.CityBeanB.class);
                if ("0".equals(areaModel.getRetype())) {
                    List<CityBean> area = areaModel.getArea();
                    if (area != null && area.size() > 0) {
                        // Only the first matching area is used; an empty or missing list leaves
                        // the stored area id unchanged and posts nothing.
                        String areaid = area.get(0).getAreaid();
                        MyApp.getInstance().setCurAreaId(areaid);
                        RxBus.get().post("rewan_refresh", "");
                    }
                }
            }
        });
    }

    /**
     * Rows of the frequent travel-line section; collapsed it shows at most five lines, and
     * setShowAll toggles between that and the full list.
     */
    static class CommonUseLineAdapter extends BaseAdapter {
        Context context;
        List<FrequentLine.LinesBean> lines;
        LayoutInflater inflater;
        private boolean showAll;

        public boolean isShowAll() {
            return showAll;
        }

        public void setShowAll(boolean showAll) {
            this.showAll = showAll;
            notifyDataSetChanged();
        }

        public CommonUseLineAdapter(Context context, List<FrequentLine.LinesBean> lines) {
            this.context = context;
            this.lines = lines;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // E.g. 8 lines collapsed gives 5 rows, expanded 8; a null list gives 0.
            return lines == null ? 0 : showAll ? lines.size() : Math.min(lines.size(), 5);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_common_line, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FrequentLine.LinesBean linesBean = lines.get(position);
            String startAddress;
            // Long place names are cut to 7 characters plus "..."; e.g. a 10-character name shows
            // its first 7 characters then "...". The full names still go into the intent below.
            if (!TextUtils.isEmpty(linesBean.getFromloc()) && linesBean.getFromloc().length() > 7) {
                startAddress = linesBean.getFromloc().substring(0, 7) + "...";
            } else {
                startAddress = linesBean.getFromloc();
            }

            String endAddress;
            if (!TextUtils.isEmpty(linesBean.getToloc()) && linesBean.getToloc().length() > 7) {
                endAddress = linesBean.getToloc().substring(0, 7) + "...";
            } else {
                endAddress = linesBean.getToloc();
            }

            holder.tvFrom.setText(startAddress);
            holder.tvTo.setText(endAddress);
            // Opens the route search as type 4 with both ends' coordinates and full addresses in
            // the extras, instead of the ends stored in MyApp.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, SearchLinesActivity.class).putExtra("type", 4);
                intent.putExtra("qlat", linesBean.getFromlat());
                intent.putExtra("qlng", linesBean.getFromlng());
                intent.putExtra("qAddress", linesBean.getFromloc());
                intent.putExtra("zlat", linesBean.getTolat());
                intent.putExtra("zlng", linesBean.getTolng());
                intent.putExtra("zAddress", linesBean.getToloc());
                context.startActivity(intent);
            });
            return convertView;
        }

        static class ViewHolder {
            View itemView;
            @Bind(R.id.tv_from)
            TextView tvFrom;
            @Bind(R.id.tv_to)
            TextView tvTo;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Rows of the frequent-stop section, collapsed to at most five stops like the line adapter;
     * the name opens the station screen and the pin opens it on a map.
     */
    static class CommonUseStopAdapter extends BaseAdapter {
        Context context;
        List<FrequentStop.StopsBean> stops;
        LayoutInflater inflater;
        private boolean showAll;

        public CommonUseStopAdapter(Context context, List<FrequentStop.StopsBean> stops) {
            this.context = context;
            this.stops = stops;
            inflater = LayoutInflater.from(context);
        }

        public void showAll(boolean showAll) {
            this.showAll = showAll;
            notifyDataSetChanged();
        }

        public boolean isShowAll() {
            return showAll;
        }

        @Override
        public int getCount() {
            return stops == null ? 0 : showAll ? stops.size() : Math.min(stops.size(), 5);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_stop, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FrequentStop.StopsBean stopsBean = stops.get(position);
            holder.tvName.setText(stopsBean.getStop());
            holder.tvName.setOnClickListener(v -> {
                context.startActivity(new Intent(context, StationActivity.class).putExtra("stationname", stopsBean.getStop()).putExtra("stid", stopsBean.getStid()));
            });
            holder.imageLoc.setOnClickListener(v -> {
                context.startActivity(new Intent(context, StationMapActivity.class).putExtra("stationname", stopsBean.getStop()).putExtra("lat", stopsBean.getStlat()).putExtra("lng", stopsBean.getStlng()));
            });
            return convertView;
        }

        static class ViewHolder {
            View itemView;
            @Bind(R.id.image_show)
            ImageView imageShow;
            @Bind(R.id.image_loc)
            ImageView imageLoc;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.container)
            LinearLayout container;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Cells of the frequent-bus grid; collapsed it shows at most four buses, one grid row at the
     * four columns set in addBus.
     */
    static class CommonBusAdapter extends BaseAdapter {
        Context context;
        List<FrequentBus.BusesBean> buses;
        LayoutInflater inflater;
        private boolean showAll;

        public boolean isShowAll() {
            return showAll;
        }

        public void setShowAll(boolean showAll) {
            this.showAll = showAll;
            notifyDataSetChanged();
        }

        public CommonBusAdapter(Context context, List<FrequentBus.BusesBean> buses) {
            this.context = context;
            this.buses = buses;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return buses == null ? 0 : showAll ? buses.size() : Math.min(buses.size(), 4);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_commonuse_bus, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            FrequentBus.BusesBean busesBean = buses.get(position);
            //去除线路中的括号内的信息
            String road = busesBean.getRoad();
            // Greedy match from the first ASCII "(" to the last ")"; e.g. "12路(A-B)" shows as
            // "12路", and "1(a)2(b)" shows as "1".
            Pattern bracketPattern = Pattern.compile("\\(.*\\)");
            Matcher matcher = bracketPattern.matcher(road);
            ((TextView) holder.itemView).setText(matcher.replaceAll(""));

            holder.itemView.setOnClickListener(v -> {
                // The click passes the unstripped road name, so the detail screen gets the full
                // line name.
                context.startActivity(new Intent(context, RouteDetailsActivity.class).putExtra("lineid", busesBean.getLineid()).putExtra("lineName", busesBean.getRoad()));
            });
            return convertView;
        }

        static class ViewHolder {
            View itemView;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Frequent tab adapter: one row per non-empty section (buses, travel lines, stops), each row
     * holding its own nested grid or list.
     */
    static class FrequentAdapter extends BaseAdapter {
        private List<FrequentBus.BusesBean> buses = new ArrayList<>();
        private List<FrequentLine.LinesBean> lines = new ArrayList<>();
        private List<FrequentStop.StopsBean> stops = new ArrayList<>();
        private Context context;
        private int type;
        private LayoutInflater inflater;

        public FrequentAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Replaces all three lists and then notifies, so getCount and the section mapping always
         * see a consistent set.
         */
        public void addAll(List<FrequentBus.BusesBean> buses, List<FrequentLine.LinesBean> lines, List<FrequentStop.StopsBean> stops) {
            this.lines.clear();
            this.buses.clear();
            this.stops.clear();
            this.lines.addAll(lines);
            this.buses.addAll(buses);
            this.stops.addAll(stops);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Counts non-empty sections, 0 to 3; e.g. 3 buses, 0 lines and 2 stops gives 2 rows.
            int count = 0;
            if (buses.size() > 0) {
                count++;
            }
            if (lines.size() > 0) {
                count++;
            }
            if (stops.size() > 0) count++;
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_commonuse, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //如果只有一个
            if (getCount() == 1) {
                if (buses.size() > 0) {
                    addBus(holder);
                } else if (lines.size() > 0) {
                    addLine(holder);
                } else {
                    addStop(holder);
                }
            } else if (getCount() == 2) {
                // With two sections, row 0 is buses if any, else lines; row 1 is stops if any,
                // else lines. E.g. buses and stops give bus then stop; lines and stops give line
                // then stop.
                if (position == 0) {
                    if (buses.size() > 0) {
                        addBus(holder);
                    } else {
                        addLine(holder);
                    }
                } else if (position == 1) {
                    if (stops.size() > 0) {
                        addStop(holder);
                    } else addLine(holder);
                }
            } else if (getCount() == 3) {
                // With all three, rows are always bus, line, stop in that order.
                if (position == 0) {
                    addBus(holder);
                } else if (position == 1) {
                    addLine(holder);
                } else if (position == 2) {
                    addStop(holder);
                }
            }
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // curIndex 3 at construction gives view type 2, distinct from the other tab adapters'
            // types.
            return type - 1;
        }

        /**
         * Builds a fresh grid and adapter each time the row is bound; the more label toggles that
         * grid between four items and all buses.
         */
        private void addBus(ViewHolder holder) {
            holder.tvType.setText("常用线路");
            holder.imageLeft.setImageResource(R.mipmap.sy_bus);
            NoScrollGridView noScrollGridView = new NoScrollGridView(holder.container.getContext());
            noScrollGridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            noScrollGridView.setNumColumns(4);
            CommonBusAdapter commonBusAdapter = new CommonBusAdapter(context, buses);
            noScrollGridView.setAdapter(commonBusAdapter);
            holder.tvMore.setOnClickListener((v) -> commonBusAdapter.setShowAll(!commonBusAdapter.isShowAll()));
            // The row view may be recycled, so the old nested view is removed before the new one
            // is added.
            holder.childContainer.removeAllViews();
            holder.childContainer.addView(noScrollGridView);
        }

        /**
         * Same pattern as addBus with a list of travel lines, collapsed to five.
         */
        private void addLine(ViewHolder holder) {
            holder.tvType.setText("常用出行线路");
            holder.imageLeft.setImageResource(R.mipmap.sy_luxian);
            NoScrollListView noScrollListView = new NoScrollListView(holder.container.getContext());
            noScrollListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CommonUseLineAdapter commonUseLineAdapter = new CommonUseLineAdapter(context, lines);
            noScrollListView.setAdapter(commonUseLineAdapter);
            holder.tvMore.setOnClickListener(v -> commonUseLineAdapter.setShowAll(!commonUseLineAdapter.isShowAll()));
            holder.container.removeAllViews();
            holder.container.addView(noScrollListView);
        }

        /**
         * Same pattern as addLine with a list of stops, collapsed to five.
         */
        private void addStop(ViewHolder holder) {
            holder.tvType.setText("常用站点");
            holder.imageLeft.setImageResource(R.mipmap.sy_zhanpai);
            NoScrollListView noScrollListView = new NoScrollListView(holder.container.getContext());
            noScrollListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CommonUseStopAdapter commonUseStopAdapter = new CommonUseStopAdapter(context, stops);
            noScrollListView.setAdapter(commonUseStopAdapter);
            holder.tvMore.setOnClickListener(v -> commonUseStopAdapter.showAll(!commonUseStopAdapter.isShowAll()));
            holder.container.removeAllViews();
            holder.container.addView(noScrollListView);
        }

        static class ViewHolder {
            View itemView;
            @Bind(R.id.container)
            LinearLayout container;
            @Bind(R.id.tv_type)
            TextView tvType;
            @Bind(R.id.image_left)
            ImageView imageLeft;
            @Bind(R.id.tv_more)
            TextView tvMore;
            @Bind(R.id.childContainer)
            LinearLayout childContainer;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Single adapter on the list that forwards everything to the current tab adapter, so the
     * header and footer stay put while tabs change.
     */
    static class MainAdapter extends BaseAdapter {
        private BaseAdapter adapter;

        /**
         * The observer is moved from the old inner adapter to the new one, so only the current
         * tab's changes refresh the list; null means no rows.
         */
        public void setAdapter(BaseAdapter adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(observer);
            }
            this.adapter = adapter;
            if (this.adapter != null) {
                this.adapter.registerDataSetObserver(observer);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports 0 without an inner adapter, so the list does not ask the other forwarding
            // methods for rows.
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return adapter.getView(position, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            // Fixed at three to cover the view types 0, 1 and 2 returned by the three tab
            // adapters; each must stay below this count.
            return 3;
        }

        /**
         * Relays the inner adapter's change and invalidation notices as MainAdapter's own.
         */
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                MainAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                MainAdapter.this.notifyDataSetInvalidated();
            }
        };
    }

    /**
     * Nearby tab adapter: shows stop name, distance and a toggle that adds or removes the stop
     * from the user's frequent stops.
     */
    static class NearbyStationAdapter extends BaseAdapter {
        List<NearbyStop> list = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;
        private int type;
        /**
         * One per adapter: a new add or remove request makes the reply of the previous one be
         * ignored.
         */
        private AppSubscribtion subscribtion;


        public NearbyStationAdapter(Context context, int type) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.type = type;
        }

        /**
         * Replaces the rows; a null list leaves the adapter empty.
         */
        public void refresh(List<NearbyStop> list) {
            this.list.clear();
            if (list != null) {
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_nearby_stop, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NearbyStop nearbyStop = list.get(position);
            String name = nearbyStop.getName();
            // Names longer than 16 characters are cut to 17 characters plus "..."; e.g. a
            // 20-character name shows 17 then "...".
            if (!TextUtils.isEmpty(name) && name.length() > 16) {
                name = name.substring(0, 17) + "...";
            }
            holder.tvStationName.setText(name);
            nearbyStop.getStid();
            holder.tvDistance.setText("距" + nearbyStop.getDistance() + "m");
            // "1" marks a frequent stop and shows the selected state; any other value shows the
            // set label.
            if ("1".equals(nearbyStop.getIscommonused())) {
                holder.tvFrequent.setText("常用");
                holder.tvFrequent.setSelected(true);
            } else {
                holder.tvFrequent.setText("设置");
                holder.tvFrequent.setSelected(false);
            }

            holder.tvStationName.setOnClickListener(v -> {
                context.startActivity(new Intent(context, StationActivity.class).putExtra("stationname", nearbyStop.getName()).putExtra("stid", nearbyStop.getStid())
                        .putExtra("lat", nearbyStop.getStlat()).putExtra("lng", nearbyStop.getStlng()));
            });
            holder.imageLoc.setOnClickListener(v -> {
                context.startActivity(new Intent(context, StationMapActivity.class).putExtra("stationname", nearbyStop.getName()).putExtra("lat", nearbyStop.getStlat()).putExtra("lng", nearbyStop.getStlng()));
            });
            TextView frequentView = holder.tvFrequent;
            // Reads the stop's current flag on each tap, so a second tap after a successful add
            // sends a delete.
            holder.tvFrequent.setOnClickListener(v -> {
                if ("1".equals(nearbyStop.getIscommonused())) {
                    delCommonuseStop(nearbyStop, frequentView);
                } else {
                    addCommonUseStop(nearbyStop, frequentView);
                }
            });

            return convertView;
        }

        static class ViewHolder {
            View itemView;
            @Bind(R.id.tv_station_name)
            TextView tvStationName;
            @Bind(R.id.image_loc)
            ImageView imageLoc;
            @Bind(R.id.tv_distance)
            TextView tvDistance;
            @Bind(R.id.tv_fequent)
            TextView tvFrequent;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return type - 1;
        }

        /**
         * Only for logged-in users; sends one stop as a one-element array and, on retype "0",
         * updates both the label and the bean so later taps and rebinds agree.
         */
        private void addCommonUseStop(NearbyStop stop, TextView textView) {
            if (MyApp.getInstance().isLogin(context)) {
                JsonObject object = new JsonObject();
                object.addProperty("ty", "frequentstopadd");
                object.addProperty("city", MyApp.getSelectedCity());
                object.addProperty("token", ((MyApp) context.getApplicationContext()).getUserTicket());
                JsonArray jsonArray = new JsonArray();
                JsonObject stopJson = new JsonObject();
                stopJson.addProperty("stid", stop.getStid());
                stopJson.addProperty("stop", stop.getName());
                stopJson.addProperty("stlng", stop.getStlng());
                stopJson.addProperty("stlat", stop.getStlat());
                jsonArray.add(stopJson);
                object.add("stops", jsonArray);
                if (subscribtion != null) subscribtion.unsubscribe();
                final AppSubscribtion subscribtion = new AppSubscribtion();
                this.subscribtion = subscribtion;
                HttpUtils.ResultDatas(object.toString(), data -> {
                    // The context is cast to MainActivity to check whether it is destroyed, so
                    // this adapter must be built with that activity.
                    if (StringUtils.isStringNull(data) || ((MainActivity) context).isDestory || subscribtion.isUnsubscribed()) return;
                    CommonBean common = GsonUtils.fromJson(data, CommonBean.class);
                    if ("0".equals(common.getRetype())) {
                        textView.setSelected(true);
                        textView.setText("常用");
                        stop.setIscommonused("1");
                    }
                });
            }
        }

        /**
         * Removes the stop by its id only; on retype "0" the label and the bean flag return to not
         * frequent.
         */
        private void delCommonuseStop(NearbyStop stop, TextView textView) {
            if (MyApp.getInstance().isLogin(context)) {
                JsonObject object = new JsonObject();
                object.addProperty("ty", "frequentstopdel");
                object.addProperty("token", ((MyApp) context.getApplicationContext()).getUserTicket());
                JsonArray jsonArray = new JsonArray();
                jsonArray.add(stop.getStid());
                object.add("stops", jsonArray);
                if (subscribtion != null) subscribtion.unsubscribe();
                final AppSubscribtion subscribtion = new AppSubscribtion();
                this.subscribtion = subscribtion;
                HttpUtils.ResultDatas(object.toString(), data -> {
                    if (StringUtils.isStringNull(data) || ((MainActivity) context).isDestory || subscribtion.isUnsubscribed()) return;
                    CommonBean common = GsonUtils.fromJson(data, CommonBean.class);
                    if ("0".equals(common.getRetype())) {
                        textView.setSelected(false);
                        textView.setText("设置");
                        stop.setIscommonused("0");
                    }
                });
            }
        }
    }

    /*********************************    最近搜索     **************************************/
    class MySearchAdapter extends BaseAdapter {
        /**
         * The adapter is an inner class so rows can call MainFrm.overlay and so deletes can change
         * the fragment's paging fields and reload through getRecentSearch.
         */
        private Context context;
        private int type;
        private List<SelectModel.RecordsBean> list = new ArrayList<>();
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        private SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        private LayoutInflater inflater;

        public MySearchAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Clears then adds, so page 1 replaces rows while later pages go through addAll and
         * append.
         */
        public void refresh(List<SelectModel.RecordsBean> list) {
            this.list.clear();
            addAll(list);
        }

        public void addAll(List<SelectModel.RecordsBean> list) {
            if (list != null) {
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return type - 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.zuijinselect_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final SelectModel.RecordsBean bean = list.get(position);
            String recordty = bean.getRecordty();
            final SelectModel.RecordsBean.RecordBean record = bean.getRecord();
            String recordName = "";
            // The destination row is hidden by default and shown only for transfer-line records,
            // since the view may be recycled from a line row.
            holder.lin.setVisibility(View.GONE);
            // Each record kind sets its icon, the name shown and where a tap goes; stop and
            // bus-line records go through overlay with a Bundle, the others start activities with
            // extras.
            if ("stop".equals(recordty)) {             //按照站点确定类型(站点)
                holder.img.setImageResource(R.mipmap.sy_zhanpai);
                recordName = record.getStop();
                Bundle bundle = new Bundle();
                bundle.putString("stationname", record.getStop());
                bundle.putString("stid", record.getStid());
                bundle.putString("lat", record.getStlat());
                bundle.putString("lng", record.getStlng());
                holder.itemView.setOnClickListener(v -> MainFrm.this.overlay(StationActivity.class, bundle));
            } else if ("location".equals(recordty)) {
                holder.img.setImageResource(R.mipmap.sy_didian);
                recordName = record.getLoc();
                holder.itemView.setOnClickListener((v) -> {
                    context.startActivity(new Intent(context, RoutePlanActivity.class).putExtra("lat", record.getLat())
                            .putExtra("lng", record.getLng())
                            .putExtra("address", record.getLoc()));
                });
            } else if ("busline".equals(recordty)) {
                holder.img.setImageResource(R.mipmap.sy_bus);
                recordName = record.getRoad();
                Bundle bundle = new Bundle();
                bundle.putString("lineid", record.getLineid());
                bundle.putString("lineName", record.getRoad());
                holder.itemView.setOnClickListener(v -> MainFrm.this.overlay(RouteDetailsActivity.class, bundle));
            } else if ("line".equals(recordty)) {             //换乘
                holder.lin.setVisibility(View.VISIBLE);
                holder.img.setImageResource(R.mipmap.sy_luxian);
                // Transfer records show the start in the main text and the destination in the
                // extra row.
                recordName = record.getFromloc();
                holder.txt1.setText(record.getToloc());
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(context, SearchLinesActivity.class).putExtra("type", 4);
                    intent.putExtra("qlat", record.getFromlat());
                    intent.putExtra("qlng", record.getFromlng());
                    intent.putExtra("qAddress", record.getFromloc());
                    intent.putExtra("zlat", record.getTolat());
                    intent.putExtra("zlng", record.getTolng());
                    intent.putExtra("zAddress", record.getToloc());
                    context.startActivity(intent);
                });
            }
            holder.txt.setText(recordName);
            String time = bean.getTime();
            // The time must be "date time" with a dash-separated date; the day part is compared
            // with today's day of the month.
            String[] dateTime = time.split(" ");
            String[] dateParts = dateTime[0].split("-");
            Calendar now = Calendar.getInstance();
            int today = now.get(Calendar.DATE);
            // When the days match, only the time part is shown; e.g. day part 05 on the 5th shows
            // "08:30", any other day shows the date part.
            if (today != Integer.valueOf(dateParts[2])) {
                holder.dataTxt.setText(dateTime[0]);
            } else holder.dataTxt.setText(dateTime[1]);

            ((SwipeMenuLayout) convertView).setIos(true);
            //删除一条
            holder.tvDelete.setOnClickListener(v -> {
                // The row root is cast to SwipeMenuLayout above, so the row layout's root must be
                // one; after a delete the open swipe menu is closed.
                deleteItem(bean);
                //点击删除时关闭当前View菜单
                if (SwipeMenuLayout.getViewCache() != null)
                    SwipeMenuLayout.getViewCache().quickClose();
            });
            holder.tvDeleteAll.setOnClickListener(v -> {
                        deleteAll();
                        if (SwipeMenuLayout.getViewCache() != null)SwipeMenuLayout.getViewCache().quickClose();
            });

            return convertView;
        }

        /**
         * Deletes one search on the server, removes it locally, then fetches a single record to
         * fill the gap left at the end of the loaded rows.
         */
        void deleteItem(SelectModel.RecordsBean bean) {
            JsonObject object = new JsonObject();
            object.addProperty("ty", "recentsearchdel");
            object.addProperty("token", ((MyApp) context.getApplicationContext()).getUserTicket());
            JsonArray array = new JsonArray();
            array.add(bean.getId());
            object.add("searches", array);
            HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
                @Override
                public void callback(String data) {
                    if (StringUtils.isStringNull(data) || ((MainActivity) context).isDestory) return;
                    CommonBean common = GsonUtils.fromJson(data, CommonBean.class);
                    if ("0".equals(common.getRetype())) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        list.remove(bean);
                        notifyDataSetChanged();
                        // E.g. 10 rows loaded, one deleted: 9 remain, so page 10 with 1 row per
                        // page asks for the record that was 11th before, now 10th.
                        tempPageNum = list.size()+1;
                        pageSize = 1;
                        getRecentSearch();
                    }
                }
            });
        }

        /**
         * Deletes every recent search on the server; on success reloads page 1, whose empty reply
         * shows the no-data footer.
         */
        void deleteAll() {
            JsonObject object = new JsonObject();
            object.addProperty("ty", "allrecentsearchdel");
            object.addProperty("token", ((MyApp) context.getApplicationContext()).getUserTicket());
            HttpUtils.ResultDatas(object.toString(), data -> {
                if (StringUtils.isStringNull(data) || ((MainActivity) context).isDestory) return;
                CommonBean common = GsonUtils.fromJson(data, CommonBean.class);
                if ("0".equals(common.getRetype())) {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    // After a full delete the list is reloaded from page 1 with the normal paging.
                    tempPageNum = -1;
                    currentPage = 1;
                    pageSize = 10;
                    getRecentSearch();
                }
            });

        }

        /**
         * Views of one recent-search row, including the swipe menu's delete and delete-all
         * buttons.
         */
        class ViewHolder {
            @Bind(R.id.itemView)
            View itemView;
            @Bind(R.id.txt1)
            TextView txt1;
            @Bind(R.id.txt)
            TextView txt;
            @Bind(R.id.lin)
            LinearLayout lin;
            @Bind(R.id.img)
            ImageView img;
            @Bind(R.id.data_txt)
            TextView dataTxt;
            @Bind(R.id.tv_delete)
            TextView tvDelete;
            @Bind(R.id.tv_deleteAll)
            TextView tvDeleteAll;

            ViewHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }
    }
}

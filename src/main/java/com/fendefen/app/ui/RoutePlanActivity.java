/*
 * Shows a trip-planning screen: a header for choosing start and end points, home and company
 * shortcuts and two tabs, above a list whose rows come from whichever inner adapter the
 * MainAdapter wrapper currently delegates to. onCreate builds the header and listeners and calls
 * initData, which sends the selected tab's request through getRecentSearch or getFrquent. Their
 * callbacks fill MySearchAdapter or FrequentAdapter and clear the loading flags. Both requests
 * share the subscribtion field, so a newer request makes the older reply be ignored. Start and end
 * points are kept both in this activity's fields and in MyApp, and onActivityResult copies them
 * back from MyApp.
 */
package com.fendefen.app.ui;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.beans.CommonBean;
import com.fendefen.app.beans.FrequentBean;
import com.fendefen.app.beans.FrequentBus;
import com.fendefen.app.beans.FrequentLine;
import com.fendefen.app.beans.FrequentStop;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.model.SelectModel;
import com.fendefen.app.utils.AppSubscribtion;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyListView;
import com.renlavex.widget.NoScrollGridView;
import com.renlavex.widget.NoScrollListView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.ta.utdid2.device.UTDevice;
import com.yanzhenjie.statusview.StatusUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoutePlanActivity extends BaseActivity {
    /**
     * Four request codes for the start and end pickers. onActivityResult treats all four alike and
     * decides start or end from the result's type extra, not from which code came back.
     */
    public static final int REQUEST_CODE_START_TEXT = 2;
    public static final int REQUEST_CODE_START_IMG = 3;
    public static final int REQUEST_CODE_END_TEXT = 4;
    public static final int REQUEST_CODE_END_IMG = 5;
    @Bind(R.id.common_swiperefresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.list_view)
    MyListView listView;
    /**
     * Set when load-more fires, and cleared only in a response callback that passes the destroyed
     * and superseded checks, so further load-more events are dropped while a page is in flight.
     */
    private boolean isLoadMore;
    /**
     * Starts true, so pull-to-refresh is ignored until the first response callback clears it,
     * an empty (failed) one included.
     */
    private boolean isRefreshing = true;
    /**
     * Empty-state view, inflated once in initHeader. initData removes it before each load, and a
     * callback adds it back when the shown adapter ends up with no rows.
     */
    private View footer;
    /**
     * One-based page that getRecentSearch asks for while tempPageNum is -1. Refresh, resume and
     * tab switch reset it to 1, and each load-more raises it by one.
     */
    private int currentPage = 1;
    /**
     * -1 means use currentPage. Any other value is the page of a one-record refill after a delete:
     * with 10 rows shown, deleting one leaves 9, so page 10 of size 1 asks for the record that now
     * sits tenth on the server.
     */
    private int tempPageNum = -1;
    /**
     * Records per request. It is set to 1 only for the refill after a delete, and every refresh,
     * load-more, resume and tab switch puts it back to 200.
     */
    private int pageSize = 200;
    /**
     * Selected tab: 1 for recent trips and 3 for frequent items, matching txt1 and txt3. initData
     * does nothing for any other value.
     */
    private int curIndex = 1;
    /**
     * The start comes from the launching intent and the pickers. The end is set only by a picker
     * result or by the swap button, so it stays null until one of those happens.
     */
    private String startAddress, endAddress;
    private String startLat, startLng;
    private String endLat, endLng;
    /**
     * Token of the latest recent or frequent request. Unsubscribing it before a new request makes
     * the old callback's isUnsubscribed check skip its reply.
     */
    private AppSubscribtion subscribtion;
    private TextView[] tabs;
    /**
     * Wrapper set on the list only once. Switching tabs changes the inner adapter it delegates to,
     * instead of calling setAdapter on the list again.
     */
    private MainAdapter adapter;
    private HeaderViewHolder headerHolder;
    private MySearchAdapter mySearchAdapter;
    private FrequentAdapter frequentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);
        StatusUtils.setFullToStatusBar(this);

        // Binding must come before initHeader, which calls setAdapter and addHeaderView on
        // listView.
        ButterKnife.bind(this);
        // Registering lets onDelCommonUse receive del_common_use events; onDestroy unregisters.
        RxBus.get().register(this);
        // initHeader creates headerHolder and the wrapper adapter, which initView and initData
        // then use, so these three calls must keep this order.
        initHeader();
        initView();
        // This first load runs before the intent's start point is read, since the recent-search
        // request does not use it. onResume also loads while curIndex is 1, so the first launch
        // sends two requests and only the second one's reply is applied.
        initData();
//设置起始地址传递过来的地址
        Intent intent = getIntent();
        // Missing extras leave these fields null, and the header label then shows no text.
        startAddress = intent.getStringExtra("address");
        startLat = intent.getStringExtra("lat");
        startLng = intent.getStringExtra("lng");
        headerHolder.startTxt.setText(startAddress);

    }


    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 当前显示近期行程时刷新数据
         */
        if (curIndex == 1) {
            // Resets paging so the reload replaces the list with a first page of 200, even when a
            // delete left tempPageNum set.
            tempPageNum=-1;
            currentPage=1;
            pageSize=200;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick(R.id.iv_desfanhui)
    public void onViewClicked(View view) {
        // Only the back button is routed here, through the debounced listener the view binder
        // attaches; it closes the screen.
        switch (view.getId()) {
            case R.id.iv_desfanhui:
                finish();
                break;
        }
    }

    @Subscribe(
            tags = {
                    @Tag("del_common_use")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onDelCommonUse(String data) {
        // The event's payload is ignored. The frequent list is reloaded only while its tab is
        // showing, and the recent tab is left as it is.
        if (curIndex == 3) {
            initData();
        }
    }

    private void initView() {
        // txt1 starts selected to match the initial curIndex of 1.
        headerHolder.txt1.setSelected(true);
        // Only the two tabs are in this array, so remarkType deselects just these two.
        tabs = new TextView[]{headerHolder.txt1, headerHolder.txt3};
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull made while a load is pending does nothing, and the spinner stays until
                // that load's callback stops it.
                if (!isRefreshing) {
                    isRefreshing = true;
                    currentPage = 1;
                    pageSize = 200;
                    tempPageNum = -1;
                    initData();
                }
            }
        });
        listView.setLoadDataListener(new MyListView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    isLoadMore = true;
                    // The next page is requested with tempPageNum at -1, so the recent-search
                    // callback takes the refresh path and the new page replaces the rows already
                    // shown instead of being added after them.
                    currentPage++;
                    pageSize = 200;
                    tempPageNum = -1;
                    initData();
                }
            }
        });
    }

    private void initHeader() {
        footer = View.inflate(this, R.layout.common_no_data, null);
        View header = View.inflate(this, R.layout.route_header, null);
        headerHolder = new HeaderViewHolder(header);
        adapter = new MainAdapter();
        // The wrapper starts with no inner adapter, so the list shows only the header until
        // initData runs.
        listView.setAdapter(adapter);
        // Listeners are set on the header's own children before the header joins the list; the
        // holder and these lookups refer to the same view tree.
        headerClick(header);
        listView.addHeaderView(header);
    }

    private void headerClick(View header) {
        //起点
        header.findViewById(R.id.start_txt).setOnClickListener(v -> //
                startActivityForResult(new Intent(RoutePlanActivity.this, QiDianActivity.class) //
                        .putExtra("type", 1), REQUEST_CODE_START_TEXT));
        // Text labels open the address search and icons open the map picker, with type extra 1 for
        // the start and 2 for the end. onActivityResult reads a type extra from the returned
        // intent to decide which end was set.
        header.findViewById(R.id.statr_img).setOnClickListener(v -> //
                startActivityForResult(new Intent(RoutePlanActivity.this, MapActivity.class) //
                        .putExtra("type", 1), REQUEST_CODE_START_IMG));
        //搜索条件
        header.findViewById(R.id.tv_search).setOnClickListener(v -> {
            // Both ends must be chosen. The start is checked first, so when neither is set only
            // the start prompt appears.
            if (StringUtils.isStringNull(startAddress)) {
                Toast.makeText(RoutePlanActivity.this, "请选择起点", Toast.LENGTH_SHORT).show();
            } else if (StringUtils.isStringNull(endAddress)) {
                Toast.makeText(RoutePlanActivity.this, "请选择终点", Toast.LENGTH_SHORT).show();
            } else {
                // Type 4, with q-prefixed extras for the start and z-prefixed extras for the end,
                // is the same search launch used after a picker result and by saved line rows.
                Intent intent = new Intent(RoutePlanActivity.this, SearchLinesActivity.class).putExtra("type", 4);//查询公交
                intent.putExtra("qAddress", startAddress);
                intent.putExtra("qlat", startLat);
                intent.putExtra("qlng", startLng);
                intent.putExtra("zAddress", endAddress);
                intent.putExtra("zlat", endLat);
                intent.putExtra("zlng", endLng);
                startActivity(intent);
            }

        });
        //终点
        header.findViewById(R.id.end_txt).setOnClickListener(v -> //
                startActivityForResult(new Intent(RoutePlanActivity.this, QiDianActivity.class) //
                        .putExtra("type", 2), REQUEST_CODE_END_TEXT));
        header.findViewById(R.id.end_img).setOnClickListener(v -> //
                startActivityForResult(new Intent(RoutePlanActivity.this, MapActivity.class) //
                        .putExtra("type", 2), REQUEST_CODE_END_IMG));
//家
        header.findViewById(R.id.home_lin).setOnClickListener(v -> {
            // Needs a saved home address. With one, an empty getQiaddress in MyApp leads to
            // MyHomeActivity, and otherwise the tap goes straight to SearchLinesActivity; both use
            // type 1 for home.
            String haddress = MyApp.getInstance().getHaddress();
            if (StringUtils.isStringNull(haddress)) {
                ToastUtils.show(this, "未设置家的地址!");
                return;
            } else {
                String qiaddress = MyApp.getInstance().getQiaddress();
                if (StringUtils.isStringNull(qiaddress)) {
                    startActivity(new Intent(RoutePlanActivity.this, MyHomeActivity.class) //
                            .putExtra("type", 1));
                } else {
                    startActivity(new Intent(RoutePlanActivity.this, SearchLinesActivity.class) //
                            .putExtra("type", 1));

                }

            }

        });
//公司
        header.findViewById(R.id.compam_lin).setOnClickListener(v -> {
            // Same flow as the home shortcut, but with the company address and type 2.
            String caddress = MyApp.getInstance().getCaddress();
            if (StringUtils.isStringNull(caddress)) {
                ToastUtils.show(this, "未设置公司的地址!");
                return;
            } else {
                String qiaddress = MyApp.getInstance().getQiaddress();
                if (StringUtils.isStringNull(qiaddress)) {
                    startActivity(new Intent(RoutePlanActivity.this, MyHomeActivity.class) //
                            .putExtra("type", 2));
                } else {
                    startActivity(new Intent(RoutePlanActivity.this, SearchLinesActivity.class) //
                            .putExtra("type", 2));

                }
            }
        });
        header.findViewById(R.id.add_lin).setOnClickListener(v -> overlay(MyBianjiActivity.class));
        //近期点击
        header.findViewById(R.id.txt1).setOnClickListener(v -> remarkType(headerHolder.txt1, 1));
        //常用点击
        header.findViewById(R.id.txt3).setOnClickListener(v -> remarkType(headerHolder.txt3, 3));
        //交换点击
        header.findViewById(R.id.image_exchange).setOnClickListener(v -> {
            // All six values are read before any is written, so the swap loses nothing. The
            // activity's own start and end fields, which the search sends, are swapped too.
            MyApp myApp = (MyApp) this.getApplicationContext();
            String qdlat = myApp.getQdlat();
            String qdlng = myApp.getQdlng();
            String qiaddress = myApp.getQiaddress();
            String zdlat = myApp.getZdlat();
            String zdlng = myApp.getZdlng();
            String zdaddress = myApp.getZdaddress();
// 交换
            myApp.setQdlat(zdlat);
            myApp.setQdlng(zdlng);
            myApp.setQiaddress(zdaddress);
            myApp.setZdlat(qdlat);
            myApp.setZdlng(qdlng);
            myApp.setZdaddress(qiaddress);
            // The activity fields are swapped through three temporaries. If the end was never
            // chosen, the start becomes null and the end label takes the old start.
            String address = startAddress, lat = startLat, lng = startLng;
            startAddress = endAddress;
            startLat = endLat;
            startLng = endLng;
            endAddress = address;
            endLat = lat;
            endLng = lng;
// 显示
            headerHolder.startTxt.setText(startAddress);
            headerHolder.endTxt.setText(endAddress);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result gives null data and leaves everything unchanged.
        // resultCode is not read, so any returned intent is processed.
        if (data == null) return;
        switch (requestCode) {
            case REQUEST_CODE_START_TEXT:
            case REQUEST_CODE_START_IMG:
            case REQUEST_CODE_END_TEXT:
            case REQUEST_CODE_END_IMG:
                // The type extra, not the request code, picks which end to update. A missing extra
                // gives 0, so neither label changes, yet addRecentstop(0) still runs and sends the
                // end point with istart 0.
                int type = data.getIntExtra("type", 0);
                if (type == 1) {
                    // Values are read from MyApp, so the picker must have stored them there before
                    // returning.
                    startAddress = myApp.getQiaddress();
                    startLat = myApp.getQdlat();
                    startLng = myApp.getQdlng();
                    headerHolder.startTxt.setText(startAddress);
                } else if (type == 2) {
                    endAddress = myApp.getZdaddress();
                    endLat = myApp.getZdlat();
                    endLng = myApp.getZdlng();
                    headerHolder.endTxt.setText(endAddress);
                }
                // Records the chosen point even when the search below is not launched.
                addRecentstop(type);
                if (!StringUtils.isStringNull(startAddress) && !StringUtils.isStringNull(endAddress)) {
                    // Once both ends are known, the search opens after 900 ms. The delayed task
                    // reads the fields when it runs, so a swap made within that time changes what
                    // is sent.
                    listView.postDelayed(() -> {
                        Intent intent = new Intent(this, SearchLinesActivity.class).putExtra("type", 4);//查询公交
                        intent.putExtra("qAddress", startAddress);
                        intent.putExtra("qlat", startLat);
                        intent.putExtra("qlng", startLng);
                        intent.putExtra("zAddress", endAddress);
                        intent.putExtra("zlat", endLat);
                        intent.putExtra("zlng", endLng);
                        startActivity(intent);
                    }, 900);
                }
                break;
        }
    }

    /**
     * Deselects every other tab, selects this one and reloads from a fresh first page. Tapping the
     * tab that is already selected reloads it as well.
     */
    private void remarkType(TextView txt, int tabIndex) {
        for (int i = 0; i < tabs.length; i++) {
            if (txt != tabs[i])
                tabs[i].setSelected(false);
        }
        curIndex = tabIndex;
        txt.setSelected(true);
        currentPage = 1;
        pageSize = 200;
        tempPageNum = -1;
        initData();
    }

    private void initData() {
        // Removes the empty-state footer first so it does not show under the loading view; the
        // callbacks add it back when the result is empty.
        listView.removeFooterView(footer);
        switch (curIndex) {
            case 1: {
                //近期行程
                if (mySearchAdapter == null) {
                    // The recent adapter is created once and kept, so page loads and refills work
                    // on the same row list.
                    mySearchAdapter = new MySearchAdapter(this, curIndex);
                }
                listView.setHasMore(false);
                // A first page hides the old rows and shows the loading view. A later page or a
                // refill keeps the current rows visible while the request runs.
                if (currentPage == 1) {
                    adapter.setAdapter(null);
                    listView.showLoading();
                } else {
                    adapter.setAdapter(mySearchAdapter);
                }
                getRecentSearch();
            }
            break;
            case 3: {
                //常用线路
                if (frequentAdapter == null) {
                    frequentAdapter = new FrequentAdapter(this, curIndex);

                }
                listView.setHasMore(false);
                // The frequent tab always clears its rows and shows loading, since it only ever
                // loads one fixed page.
                adapter.setAdapter(null);
                listView.showLoading();
                getFrquent();


            }
            break;
        }
    }

    private void getRecentSearch() {
        JsonObject obj = new JsonObject();
        obj.addProperty("ty", "recentsearch");
        obj.addProperty("city", MyApp.getSelectedCity());
        obj.addProperty("token", MyApp.getInstance().getUserTicket());
        // For example, tempPageNum 10 with pageSize 1 sends pagenum 10 and cntperpage 1, while
        // tempPageNum -1 with currentPage 2 sends pagenum 2 and cntperpage 200.
        obj.addProperty("pagenum", tempPageNum == -1 ? (currentPage + "") : String.valueOf(tempPageNum));
        obj.addProperty("cntperpage", pageSize + "");
        obj.addProperty("imei", UTDevice.getUtdid(this));
        String res = obj.toString();
        // Cancels whichever request was started last, recent or frequent, so only the newest reply
        // is applied.
        if (subscribtion != null) {
            subscribtion.unsubscribe();
        }
        // Kept in a local so each callback checks its own token, not whatever the field holds when
        // the reply arrives.
        AppSubscribtion appSubscribtion = new AppSubscribtion();
        subscribtion = appSubscribtion;
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                // Ignores a destroyed activity and a superseded request. In those cases the loading
                // flags stay set.
                if (!isDestory && !appSubscribtion.isUnsubscribed()) {
                    SelectModel selectModel = GsonUtils.fromJson(data, SelectModel.class);
                    // A retype of "0" means success; an empty body (a failed request) parses to
                    // null. Only "line" records are kept, even though the adapter can draw other
                    // record kinds.
                    if (selectModel != null && "0".equals(selectModel.getRetype())) {
                        List<SelectModel.RecordsBean> records = selectModel.getRecords();
                        Iterator<SelectModel.RecordsBean> iterator = records.iterator();
                        while (iterator.hasNext()) {
                            if (!"line".equals(iterator.next().getRecordty())) {
                                iterator.remove();
                            }
                        }
                        // The refill after a delete is appended; any other load replaces the list.
                        if (tempPageNum != -1) {
                            mySearchAdapter.addAll(records);
                        } else {
                            mySearchAdapter.refresh(records);
                        }

                        // The footer reflects the final row count, so a refill that brings nothing
                        // after the last row was deleted shows the empty view.
                        if (mySearchAdapter.getCount() <= 0) {
                            listView.addFooterView(footer);
                        } else {
                            listView.removeFooterView(footer);
                        }
                        adapter.setAdapter(mySearchAdapter);
                        // Reset only on success. After a failed refill, tempPageNum and the
                        // pageSize of 1 stay in place until the next refresh, resume, tab switch
                        // or load-more resets them.
                        tempPageNum = -1;
                    }
                    // Reached on any reply, even a failed or empty one, so paging and refresh are
                    // unlocked again.
                    isLoadMore = false;
                    listView.onLoadComplete(true);
                    isRefreshing = false;
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Loads all frequent items in one request, page 1 with up to 80 per page; this tab has no
     * paging.
     */
    private void getFrquent() {
        JsonObject object = new JsonObject();
        object.addProperty("ty", "cominterface2");
        object.addProperty("city", MyApp.getSelectedCity());
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("pagenum", "1");
        object.addProperty("cntperpage", "80");
        // Shares the subscribtion field with getRecentSearch, so switching tabs makes the other
        // tab's pending reply be dropped.
        if (subscribtion != null) {
            subscribtion.unsubscribe();
        }
        AppSubscribtion appSubscribtion = new AppSubscribtion();
        subscribtion = appSubscribtion;
        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (!isDestory && !appSubscribtion.isUnsubscribed()) {
                    FrequentBean frequentBean = GsonUtils.fromJson(data, FrequentBean.class);
                    if (frequentBean != null && "0".equals(frequentBean.getRetype())) {
                        FrequentLine frequentline = frequentBean.getFrequentline();
                        FrequentBus frequentbus = frequentBean.getFrequentbus();
                        FrequentStop frequentstop = frequentBean.getFrequentstop();
                        // The three groups and their lists are read without null checks, so a
                        // success reply must carry all three.
                        List<FrequentBus.BusesBean> buses = frequentbus.getBuses();
                        List<FrequentLine.LinesBean> lines = frequentline.getLines();
                        List<FrequentStop.StopsBean> stops = frequentstop.getStops();
                        // Replaces the adapter's three lists; the reload after a del_common_use
                        // event also goes through here.
                        frequentAdapter.addAll(buses, lines, stops);
                        adapter.setAdapter(frequentAdapter);

                        // The count is 0 or 1 because FrequentAdapter counts only the lines group,
                        // so the empty view shows whenever there are no lines.
                        if (frequentAdapter.getCount() == 0) {
                            listView.addFooterView(footer);
                        } else {
                            listView.removeFooterView(footer);
                        }

                    }

                    // As in getRecentSearch, the flags are cleared for any reply that passes the
                    // checks, whether it succeeded or not.
                    isLoadMore = false;
                    listView.onLoadComplete(true);
                    isRefreshing = false;
                    swipeRefresh.setRefreshing(false);

                }
            }
        });
    }

    /**
     * Sends the chosen start (type 1), or otherwise the end point, as a recent location, with
     * istart 1 or 0. It does not touch subscribtion, so it neither cancels list loads nor is
     * cancelled by them.
     */
    private void addRecentstop(int type) {
        JsonObject object = new JsonObject();
        object.addProperty("ty", "addrecentloc");
        object.addProperty("city", MyApp.getSelectedCity());
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("istart", type == 1 ? "1" : "0");
        object.addProperty("loc", type == 1 ? startAddress : endAddress);
        object.addProperty("lng", type == 1 ? startLng : endLng);
        object.addProperty("lat", type == 1 ? startLat : endLat);

        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                // An empty reply or a destroyed activity skips parsing.
                if (!StringUtils.isStringNull(data) && !isDestory) {
                    CommonBean commonBean = GsonUtils.fromJson(data, CommonBean.class);
                    if ("0".equals(commonBean.getRetype())) {
                    }

                }
            }
        });
    }

    /**
     * Single adapter on the list that forwards every call to a swappable inner adapter. Its
     * observer relays the inner adapter's change and invalidate notices to the list.
     */
    static class MainAdapter extends BaseAdapter {
        private BaseAdapter adapter;
        DataSetObserver observer=new DataSetObserver() {
            @Override
            public void onChanged() {
                MainAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                MainAdapter.this.notifyDataSetInvalidated();
            }
        };
        public void setAdapter(BaseAdapter adapter) {
            // Detaches the observer from the old inner adapter first, so that adapter's later
            // notifyDataSetChanged calls no longer refresh the list.
            if (this.adapter!=null)  this.adapter.unregisterDataSetObserver(observer);
            this.adapter = adapter;
            if (this.adapter!=null){
                this.adapter.registerDataSetObserver(observer);
            }
            // Notifies once, so the list redraws for the new inner adapter or for null.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // With no inner adapter the count is 0, so the list never calls the forwarding methods
            // below, which have no null check.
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
            // Must exceed every type an inner adapter returns: MySearchAdapter built with type 1
            // returns 0, and FrequentAdapter built with type 3 returns 2, both below 3.
            return 3;
        }
    }

    /**
     * Holds the header's address labels and tab labels; the constructor binds them from the given
     * header view, so it needs the inflated header.
     */
    class HeaderViewHolder {
        @Bind(R.id.start_txt)
        TextView startTxt;
        @Bind(R.id.end_txt)
        TextView endTxt;
        @Bind(R.id.txt1)
        TextView txt1;
        @Bind(R.id.txt3)
        TextView txt3;

        public HeaderViewHolder(View headerView) {
            ButterKnife.bind(this, headerView);
        }
    }

    /**
     * Frequent-items adapter holding bus, line and stop groups. It counts one row only when the
     * lines group is not empty, and getView fills that row with the lines section. addBus and
     * addStop build the bus grid and the stop list sections in the same way.
     */
    static class FrequentAdapter extends BaseAdapter {
        private Context context;
        private int type;
        private List<FrequentBus.BusesBean> buses = new ArrayList<>();
        private List<FrequentLine.LinesBean> lines = new ArrayList<>();
        private List<FrequentStop.StopsBean> stops = new ArrayList<>();
        private LayoutInflater inflater;

        public FrequentAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Clears and then copies, so the adapter owns its own lists. ArrayList.addAll throws on a
         * null argument, so none of the three may be null.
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
            // Only lines are counted: lines of any size give 1, and no lines give 0.
            int count = 0;
            if (lines.size() > 0) {
                count++;
            }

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
            // Whatever the position, the row shows the lines section. addLine rebuilds it on every
            // call and clears the container first, so a reused row does not gain a second list.
            addLine(holder);
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 2 for type 3, which must stay below MainAdapter's view type count of 3.
            return type - 1;
        }

        /**
         * Builds a four-column grid of buses in childContainer, while addLine and addStop use
         * container. The more label toggles the grid between the first four buses and all of them.
         */
        private void addBus(ViewHolder holder) {
            holder.tvType.setText("常用线路");
            holder.imageLeft.setImageResource(R.mipmap.sy_bus);
            NoScrollGridView noScrollGridView = new NoScrollGridView(holder.container.getContext());
            noScrollGridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            noScrollGridView.setNumColumns(4);
            // A new grid adapter is made per call and shares this adapter's buses list.
            CommonBusAdapter commonBusAdapter = new CommonBusAdapter(context, buses);
            noScrollGridView.setAdapter(commonBusAdapter);
            holder.tvMore.setOnClickListener((View v) -> commonBusAdapter.setShowAll(!commonBusAdapter.isShowAll()));
            holder.childContainer.removeAllViews();
            holder.childContainer.addView(noScrollGridView);

        }

        /**
         * Builds the line list in container. The more label flips between the first five lines and
         * all of them; for example, 8 lines show 5, then 8 after one tap.
         */
        private void addLine(ViewHolder holder) {
            holder.tvType.setText("常用出行线路");
            holder.imageLeft.setImageResource(R.mipmap.sy_luxian);
            NoScrollListView noScrollListView = new NoScrollListView(holder.container.getContext());
            noScrollListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            CommonUseLineAdapter commonUseLineAdapter = new CommonUseLineAdapter(context, lines);
            noScrollListView.setAdapter(commonUseLineAdapter);
            holder.tvMore.setOnClickListener((View v) -> commonUseLineAdapter.setShowAll(!commonUseLineAdapter.isShowAll()));
            holder.container.removeAllViews();
            holder.container.addView(noScrollListView);
        }

        /**
         * Same as addLine but for stops, calling showAll as the toggle method on
         * CommonUseStopAdapter.
         */
        private void addStop(ViewHolder holder) {
            holder.tvType.setText("常用站点");
            holder.imageLeft.setImageResource(R.mipmap.sy_zhanpai);
            NoScrollListView noScrollListView = new NoScrollListView(holder.container.getContext());
            noScrollListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CommonUseStopAdapter commonUseStopAdapter = new CommonUseStopAdapter(context, stops);
            noScrollListView.setAdapter(commonUseStopAdapter);
            holder.tvMore.setOnClickListener((View v) -> commonUseStopAdapter.showAll(!commonUseStopAdapter.isShowAll()));
            holder.container.removeAllViews();
            holder.container.addView(noScrollListView);
        }

        /**
         * Views are found in the row's inflated layout; itemView keeps the row root and is not
         * bound by id.
         */
        static class ViewHolder {
            View itemView;
            @Bind(R.id.image_left)
            ImageView imageLeft;
            @Bind(R.id.tv_type)
            TextView tvType;
            @Bind(R.id.container)
            LinearLayout container;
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
     * Lists saved stops, at most five until showAll(true) is called. Tapping a row's name opens
     * station details, and tapping its icon opens the station map.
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
            // A null list counts as 0; otherwise, for example, 7 stops give 5 rows collapsed and 7
            // expanded.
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
            // Listeners are set anew on every bind, so a reused row opens the stop it now shows.
            FrequentStop.StopsBean stopsBean = stops.get(position);
            holder.tvName.setText(stopsBean.getStop());
            holder.tvName.setOnClickListener((View v) -> context.startActivity(new Intent(context, StationActivity.class)//
                    .putExtra("stationname", stopsBean.getStop()).putExtra("stid", stopsBean.getStid()).putExtra("lat", //
                            stopsBean.getStlat()).putExtra("lng", stopsBean.getStlng()))
            );
            // The map screen receives the name and coordinates but no station id.
            holder.imageLoc.setOnClickListener((View v) -> context.startActivity(new Intent(context, StationMapActivity.class)//
                    .putExtra("stationname", stopsBean.getStop()).putExtra("lat",//
                            stopsBean.getStlat()).putExtra("lng", stopsBean.getStlng()))
            );

            return convertView;
        }

        static class ViewHolder {
            View itemView;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.image_loc)
            ImageView imageLoc;
            @Bind(R.id.image_show)
            ImageView imageShow;
            @Bind(R.id.container)
            LinearLayout container;

            public ViewHolder(View itemView) {
                this.itemView = itemView;

                ButterKnife.bind(this, itemView);
            }

        }
    }

    /**
     * Grid adapter for saved buses, showing four cells until setShowAll(true). Each cell shows the
     * route name without its bracketed part and opens route details.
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
            // A null list counts as 0; otherwise, for example, 6 buses show 4 collapsed, one full
            // grid row, and 6 expanded.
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
            String road = busesBean.getRoad();
            // The greedy pattern removes everything from the first opening bracket to the last
            // closing one, so A1(x)B(y) becomes A1. A name with no brackets stays as it is, and
            // only ASCII parentheses match.
            Pattern bracketPattern = Pattern.compile("\\(.*\\)");
            Matcher matcher = bracketPattern.matcher(road);
            ((TextView) holder.itemView).setText(matcher.replaceAll(""));
            // The detail screen receives the full road name, brackets included.
            holder.itemView.setOnClickListener((View v) -> context.startActivity(new Intent(context, RouteDetailsActivity.class)//
                    .putExtra("lineid", busesBean.getLineid()).putExtra("lineName", busesBean.getRoad()))
            );

            return convertView;

        }

        /**
         * Keeps only the root, which getView casts to TextView, so the cell layout's root must be
         * a TextView.
         */
        static class ViewHolder {
            View itemView;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
            }
        }

    }

    /**
     * Lists saved trips from one place to another, five until setShowAll(true). Tapping a row
     * starts a route search between its two ends.
     */
    static class CommonUseLineAdapter extends BaseAdapter {
        Context context;
        List<FrequentLine.LinesBean> lines;
        LayoutInflater inflater;
        private boolean showAll;

        public CommonUseLineAdapter(Context context, List<FrequentLine.LinesBean> lines) {
            this.context = context;
            this.lines = lines;
            inflater = LayoutInflater.from(context);
        }

        public boolean isShowAll() {
            return showAll;
        }

        public void setShowAll(boolean showAll) {
            this.showAll = showAll;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as 0; otherwise the count is min(size, 5) while collapsed, so 3
            // lines give 3 either way.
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
            holder.tvFrom.setText(linesBean.getFromloc());
            holder.tvTo.setText(linesBean.getToloc());
            // The search gets the same type 4 and q/z extras as the header's search button, here
            // taken from the saved line.
            holder.itemView.setOnClickListener((View v) -> {
                Intent intent = new Intent(context, SearchLinesActivity.class).putExtra("type", 4);//查询公交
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
            @Bind(R.id.tv_from)
            TextView tvFrom;
            @Bind(R.id.tv_to)
            TextView tvTo;
            View itemView;

            public ViewHolder(View itemView) {
                this.itemView = itemView;

                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Rows of recent records, each one a swipe menu with a delete action. The class is non-static
     * because row clicks and deletes write the activity's start fields, tempPageNum and pageSize,
     * and call getRecentSearch.
     */
    class MySearchAdapter extends BaseAdapter {
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        private SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        private List<SelectModel.RecordsBean> list = new ArrayList<>();
        private Context context;
        private int type;
        private final LayoutInflater inflater;

        public MySearchAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Replaces all rows. addAll appends instead, skipping a null list but still notifying.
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
            // Returns 0 for the recent tab's type 1.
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
            SelectModel.RecordsBean bean = list.get(position);

            String recordty = bean.getRecordty();
            SelectModel.RecordsBean.RecordBean record = bean.getRecord();
            // Reset on every bind because rows are reused; only line records show the destination
            // part.
            holder.lin.setVisibility(View.GONE);
            String recordName = "";
            // Each record kind sets its own icon, title and click action. An unknown kind gets an
            // empty title but keeps the icon and click listener from the row's earlier use.
            if ("stop".equals(recordty)) {//站点
                holder.img.setImageResource(R.mipmap.sy_zhanpai);
                recordName = record.getStop();
                Bundle bundle = new Bundle();
                bundle.putString("stationname", record.getStop());
                bundle.putString("stid", record.getStid());
                bundle.putString("lat", record.getStlat());
                bundle.putString("lng", record.getStlng());
                holder.itemView.setOnClickListener((View v) -> overlay(StationActivity.class, bundle));

            } else if ("location".equals(recordty)) {//地点
                holder.img.setImageResource(R.mipmap.sy_didian);
                recordName = record.getLoc();
                holder.itemView.setOnClickListener((View v) -> {
                    startAddress = record.getLoc();
                    startLat = record.getLat();
                    startLng = record.getLng();

                });

            } else if ("busline".equals(recordty)) {//线路
                holder.img.setImageResource(R.mipmap.sy_bus);
                recordName = record.getRoad();
                Bundle bundle = new Bundle();
                bundle.putString("lineid", record.getLineid());
                bundle.putString("lineName", record.getRoad());
                holder.itemView.setOnClickListener((View v) -> overlay(RouteDetailsActivity.class, bundle));

            } else if ("line".equals(recordty)) {//出行
                holder.lin.setVisibility(View.VISIBLE);
                holder.img.setImageResource(R.mipmap.sy_luxian);
                recordName = record.getFromloc();
                holder.txt1.setText(record.getToloc());
                holder.itemView.setOnClickListener((View v) -> {
                    Intent intent = new Intent(context, SearchLinesActivity.class).putExtra("type", 4);//查询公交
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
            // The time must be a date and a time separated by a space, with the date split by
            // dashes into at least three parts; fewer parts make the indexing throw. When the day
            // number differs from today's day of month the date is shown, otherwise the part after
            // the space. For example, day 07 parses to 7; only the day is compared, not the month
            // or year.
            String[] dateTime = bean.getTime().split(" ");

            String[] dateParts = dateTime[0].split("-");
            Calendar calendar = Calendar.getInstance();
            int today = calendar.get(Calendar.DAY_OF_MONTH);
            if (today != Integer.valueOf(dateParts[2])) {
                holder.dataTxt.setText(dateTime[0]);
            } else {
                holder.dataTxt.setText(dateTime[1]);
            }
            ((SwipeMenuLayout) convertView).setIos(true);
            //侧滑删除事件
            holder.tvDelete.setOnClickListener((View v) -> {
                // Deletes first, then closes the open swipe menu held in SwipeMenuLayout's static
                // cache, if there is one.
                deleteItem(bean);
                if (SwipeMenuLayout.getViewCache() != null) {
                    SwipeMenuLayout.getViewCache().quickClose();

                }
            });

            return convertView;
        }

        /**
         * 接口：删除指定的搜索记录
         */
        void deleteItem(SelectModel.RecordsBean bean) {
            // Asks the server to delete one record by id. On success the row is removed here, and
            // one record is fetched to fill the freed place at the end.
            JsonObject object = new JsonObject();
            object.addProperty("ty", "recentsearchdel");
            object.addProperty("token", ((MyApp) context.getApplicationContext()).getUserTicket());
            JsonArray array = new JsonArray();
            array.add(bean.getId());
            object.add("searches", array);
            HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
                @Override
                public void callback(String data) {
                    // context is the activity passed in from initData, so the cast reaches its
                    // destroyed flag.
                    if (!StringUtils.isStringNull(data) && !((BaseActivity) context).isDestory) {
                        CommonBean commonBean = GsonUtils.fromJson(data, CommonBean.class);
                        if ("0".equals(commonBean.getRetype())) {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            list.remove(bean);
                            notifyDataSetChanged();

                            // With 10 rows shown, removing one leaves 9, so page 10 of size 1 is
                            // requested; it is appended because tempPageNum is no longer -1.
                            tempPageNum = list.size() + 1;
                            pageSize = 1;
                            // This call supersedes, through subscribtion, any load still pending.
                            getRecentSearch();

                        }
                    }
                }
            });

        }

        /**
         * Binding is by id inside the row, so itemView is the child with id itemView, which is
         * where the click listeners are set.
         */
        class ViewHolder {

            @Bind(R.id.img)
            ImageView img;
            @Bind(R.id.txt)
            TextView txt;
            @Bind(R.id.txt1)
            TextView txt1;
            @Bind(R.id.lin)
            LinearLayout lin;
            @Bind(R.id.data_txt)
            TextView dataTxt;
            @Bind(R.id.tv_delete)
            TextView tvDelete;
            @Bind(R.id.tv_deleteAll)
            TextView tvDeleteAll;
            @Bind(R.id.itemView)
            View itemView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}

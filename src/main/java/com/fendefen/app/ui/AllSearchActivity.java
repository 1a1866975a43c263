/*
 * Searches bus lines, bus stations and places in the selected city as the user types, and shows a
 * recent-search list while the box is empty. On each text change the watcher either runs doSearch
 * or, when the text is empty, cancels that work and falls back to the recent list or the hint.
 * doSearch calls the AMap POI, bus line and bus station searches on a worker thread and gives each
 * result list its own AllSearchAdapter and RecyclerView. getRecentSearch loads the recent list
 * from the app server into MySearchAdapter, whose rows open station, route or route-plan screens.
 * Deleting a row removes it on the server and then fetches one more record to refill the list,
 * which is why tempPageNum is shared between the adapter and the request.
 */
package com.fendefen.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendefen.app.R;
import com.fendefen.app.beans.AllSearchBean;
import com.fendefen.app.beans.CommonBean;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.model.SelectModel;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ProcessUtils;
import com.fendefen.app.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.ta.utdid2.device.UTDevice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class AllSearchActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlLine;
    private RelativeLayout rlStation;
    private RelativeLayout rlSite;
    private ImageView mIvReturn;
    private EditText mEt_all_search;
    private ImageView mIv_all_search;
    private RecyclerView recyclerViewLine;
    private RecyclerView recyclerViewStation;
    private RecyclerView recyclerViewSite;
    private TextView tvCancel;
    private LinearLayout linearHint;
    private int flag = 0;
    /**
     * The worker of the search now running, or one already unsubscribed; the text watcher and
     * doSearch both cancel through it before starting over.
     */
    private Subscription subscription;
    private ListView listView;
    private LinearLayout llRecentSearch;
    private MySearchAdapter mySearchAdapter;
    private List<AllSearchBean> allsearchList = new ArrayList<>();
    private AllSearchAdapter mAllSearchAdapter;
    /**
     * A value of -1 makes getRecentSearch load the first page of ten and replace the list; any
     * other value is the page number of a single record to append, set by deleteItem.
     */
    private int tempPageNum = -1;
    private int pageSize = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allsearch);
        initView();

    }




    /**
     * Looks up the views, gives each of the three result lists a vertical linear layout with
     * dividers, wires the watcher and the adapters, and starts the first recent-search request.
     */
    private void initView() {
        mIvReturn = (ImageView) findViewById(R.id.all_search_fanhui);
        mEt_all_search = (EditText) findViewById(R.id.et_all_search);
        mIv_all_search = (ImageView) findViewById(R.id.iv_all_search);
        rlLine = (RelativeLayout) findViewById(R.id.rl_xianlu);
        rlStation = (RelativeLayout) findViewById(R.id.rl_station);
        rlSite = (RelativeLayout) findViewById(R.id.rl_site);
        recyclerViewLine = (RecyclerView) findViewById(R.id.recyclerView_line);
        recyclerViewStation = (RecyclerView) findViewById(R.id.recyclerView_station);
        recyclerViewSite = (RecyclerView) findViewById(R.id.recyclerView_site);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.requestFocus();
        linearHint = (LinearLayout) findViewById(R.id.ll_hint);
        listView = (ListView) findViewById(R.id.myListView);
        llRecentSearch = (LinearLayout) findViewById(R.id.ll_recentSearch);
        recyclerViewLine.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewLine.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerViewStation.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewStation.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerViewSite.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSite.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mIvReturn.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Only afterTextChanged does work. It reads mySearchAdapter, which is created further down
        // in this method, before the user can type.
        mEt_all_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // Empty or cleared text: stop any running search so its results cannot reappear,
                // drop all three result adapters and hide their sections, then show recent
                // searches if there are any, or else the hint.
                if (StringUtils.isStringNull(keyword)) {
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                    recyclerViewLine.setAdapter(null);
                    recyclerViewStation.setAdapter(null);
                    recyclerViewSite.setAdapter(null);
                    rlLine.setVisibility(View.GONE);
                    rlStation.setVisibility(View.GONE);
                    rlSite.setVisibility(View.GONE);
                    // With no recent records the hint is shown and llRecentSearch keeps whatever
                    // visibility it had.
                    if (mySearchAdapter.getCount() > 0) {
                        llRecentSearch.setVisibility(View.VISIBLE);
                        linearHint.setVisibility(View.GONE);
                    } else {
                        linearHint.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Recent searches are hidden while a keyword is entered; doSearch then decides
                    // between results and hint.
                    if (llRecentSearch.isShown()) {
                        llRecentSearch.setVisibility(View.GONE);
                    }
                    doSearch(keyword);
                }
            }
        });

        // The recent list starts empty and is filled by the reply to getRecentSearch, which runs
        // with tempPageNum still at -1, so it loads the first ten records.
        mySearchAdapter = new MySearchAdapter(this);
        listView.setAdapter(mySearchAdapter);
        getRecentSearch();
    }




    private void doSearch(String keyword) {
        // Unsubscribing cancels the previous keyword's search before the next starts. Results
        // it already posted to the UI thread are dropped there.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The three AMap searches are blocking calls, so they run one after another on a new
        // thread. Views are only touched inside runOnUiThread. The worker owns that thread, so
        // it is what gets unsubscribed: by the next search, a cleared box, or its own results.
        final Scheduler.Worker worker = Schedulers.newThread().createWorker();
        subscription = worker;
        worker.schedule(() -> {
            // Each search returns null when AMap throws, so any of the three lists may be null;
            // the adapters and the checks below treat null the same as empty.
            final ArrayList<PoiItem> poiItems = geoSearch(keyword);
            final List<BusLineItem> buslines = busLineSearch(keyword);
            final List<BusStationItem> stops = stationSearch(keyword);
            runOnUiThread(() -> {
                if (worker.isUnsubscribed()) {
                    return;
                }
                worker.unsubscribe();
                recyclerViewSite.setAdapter(new AllSearchAdapter(poiItems));
                // A section is shown only when its list has at least one item. For example, three
                // POIs, no lines and one station show only the place and station sections.
                rlSite.setVisibility(poiItems == null || poiItems.size() == 0 ? View.GONE : View.VISIBLE);
                recyclerViewLine.setAdapter(new AllSearchAdapter(buslines));
                rlLine.setVisibility(buslines == null || buslines.size() == 0 ? View.GONE : View.VISIBLE);
                recyclerViewStation.setAdapter(new AllSearchAdapter(stops));
                rlStation.setVisibility(stops == null || stops.size() == 0 ? View.GONE : View.VISIBLE);

                // The hint appears only when all three lists are null or empty.
                if ((poiItems == null || poiItems.size() == 0) && (buslines == null || buslines.size() == 0) && (stops == null || stops.size() == 0)) {
                    linearHint.setVisibility(View.VISIBLE);
                } else {
                    linearHint.setVisibility(View.GONE);
                }
            });
        });
    }

    /**
     * Runs a blocking AMap POI keyword search with no category, limited to the selected city, or
     * with an empty city when none is selected, and asks for page 0 with at most ten items.
     * Returns the POIs of that page, or null when AMap throws, since the exception is only
     * printed.
     */
    private ArrayList<PoiItem> geoSearch(String keyword) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", StringUtils.isStringNull(MyApp.getSelectedCity()) ? "" : MyApp.getSelectedCity());
        query.setPageSize(10);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        ArrayList<PoiItem> pois = null;
        try {
            PoiResult poiResult = poiSearch.searchPOI();
            pois = poiResult.getPois();
        } catch (AMapException e) {
            e.printStackTrace();
        }
        return pois;
    }

    /**
     * Same pattern as geoSearch for bus lines matched by line name, but the selected city is
     * passed as is, without the empty-string fallback. Returns at most ten lines, or null on
     * AMapException.
     */
    private List<BusLineItem> busLineSearch(String keyword) {
        BusLineQuery.SearchType searchType = BusLineQuery.SearchType.BY_LINE_NAME;
        String city = MyApp.getSelectedCity();
        BusLineQuery busLineQuery = new BusLineQuery(keyword, searchType, city);
        busLineQuery.setPageSize(10);
        busLineQuery.setPageNumber(0);
        BusLineSearch busLineSearch = new BusLineSearch(this, busLineQuery);

        List<BusLineItem> busLines = null;
        try {

            BusLineResult busLineResult = busLineSearch.searchBusLine();
            busLines = busLineResult.getBusLines();

        } catch (AMapException e) {

            e.printStackTrace();

        }
        return busLines;
    }

    /**
     * Blocking AMap bus station search by name in the selected city, asking for the first page of
     * at most ten; returns null when AMap throws.
     */
    private List<BusStationItem> stationSearch(String keyword) {
        BusStationQuery busStationQuery = new BusStationQuery(keyword, MyApp.getSelectedCity());
        busStationQuery.setPageSize(10);
        busStationQuery.setPageNumber(0);
        BusStationSearch busStationSearch = new BusStationSearch(this, busStationQuery);
        List<BusStationItem> busStations = null;
        try {
            BusStationResult busStationResult = busStationSearch.searchBusStation();
            busStations = busStationResult.getBusStations();
        } catch (AMapException e) {
            e.printStackTrace();
        }

        return busStations;
    }


    /**
     * The back image and the cancel text both just close the screen; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_search_fanhui:
            case R.id.tv_cancel:
                finish();
                break;
        }
    }


    /**
     * One adapter class serves all three result lists. The element type is only known at bind
     * time, so onBindViewHolder picks the row behaviour by instanceof. A null list is allowed and
     * shows no rows.
     */
    class AllSearchAdapter<T> extends RecyclerView.Adapter<AllSearchViewHolder> {

        private List<T> list = new ArrayList<>();

        public AllSearchAdapter(List<T> list) {
            this.list = list;
        }

        @Override
        public AllSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allsearch, parent, false);
            AllSearchViewHolder allSearchViewHolder = new AllSearchViewHolder(inflate);
            return allSearchViewHolder;
        }

        @Override
        public void onBindViewHolder(AllSearchViewHolder holder, int position) {
            T t = list.get(position);
            // A station row shows the name followed by the character for station. Its click opens
            // StationActivity with the name, id and coordinates, the coordinates turned into
            // strings, then closes this screen.
            if (t instanceof BusStationItem) {
                BusStationItem bean = (BusStationItem) t;
                holder.xianlu.setText(bean.getBusStationName() + "站");
                Bundle bundle = new Bundle();
                bundle.putString("stationname", bean.getBusStationName());
                bundle.putString("stid", bean.getBusStationId());
                // getLatLonPoint must be non-null here, since latitude and longitude are read
                // while binding, not on click.
                bundle.putString("lat", bean.getLatLonPoint().getLatitude() + "");
                bundle.putString("lng", bean.getLatLonPoint().getLongitude() + "");
                holder.itemView.setOnClickListener(v -> {
                    overlay(StationActivity.class, bundle);
                    finish();
                });

            } else if (t instanceof BusLineItem) {
                BusLineItem bean = (BusLineItem) t;
                holder.xianlu.setText(bean.getBusLineName());
                Bundle bundle = new Bundle();
                bundle.putString("lineid", bean.getBusLineId());
                bundle.putString("lineName", bean.getBusLineName());
                holder.itemView.setOnClickListener(v -> {
                    overlay(RouteDetailsActivity.class, bundle);
                    finish();
                });
            } else if (t instanceof PoiItem) {
                // Place rows only show the title and get no click listener.
                PoiItem bean = (PoiItem) t;
                holder.xianlu.setText(bean.getTitle());
            }

        }

        @Override
        public int getItemCount() {
            // Null comes from a failed AMap search and counts as zero rows.
            return list == null ? 0 : list.size();
        }
    }

    /**
     * Holds the single text view of item_allsearch that each result row fills.
     */
    class AllSearchViewHolder extends RecyclerView.ViewHolder {
        TextView xianlu;

        public AllSearchViewHolder(View itemView) {
            super(itemView);
            xianlu = (TextView) itemView.findViewById(R.id.xianlu);
        }
    }

    private void getData(String keyword) {

        JsonObject obj = new JsonObject();
        obj.addProperty("src", "");
        obj.addProperty("lic", "");
        obj.addProperty("kw", keyword);
        obj.addProperty("ty", "srch");
        obj.addProperty("token", myApp.getUserTicket());
        obj.addProperty("imei", Utils.getImei(this));
        obj.addProperty("imsi", "");
        obj.addProperty("ver", "");
        obj.addProperty("ip", "");
        obj.addProperty("lng", MyApp.getCurLng());
        obj.addProperty("lat", MyApp.getCurLat());
        obj.addProperty("city", MyApp.getCurCity());
        obj.addProperty("recordty", "");

        String res = obj.toString();
        Log.d("aaa", "getData: " + res);
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (StringUtils.isStringNull(data) || isDestory || flag == 5)
                    return;
                AllSearchBean.AllSearchBeanWrap allSearchBeanWrap = GsonUtils.fromJson(data, AllSearchBean.AllSearchBeanWrap.class);
                if ("0".equals(allSearchBeanWrap.getRetype())) {
                    AllSearchBean allSearchBean = allSearchBeanWrap.getSrchres();
                    List<AllSearchBean.BuslinesBean> buslines = allSearchBean.getBuslines();
                    List<AllSearchBean.StopsBean> stops = allSearchBean.getStops();
                    if ((buslines == null || buslines.size() == 0) && (stops == null || stops.size() == 0)) {
                        flag = flag | 2;
                        if (flag == 3) {
                            linearHint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        linearHint.setVisibility(View.GONE);
                    }
                    recyclerViewLine.setAdapter(new AllSearchAdapter<AllSearchBean.BuslinesBean>(buslines));
                    recyclerViewStation.setAdapter(new AllSearchAdapter<AllSearchBean.StopsBean>(stops));
                    rlLine.setVisibility(buslines == null || buslines.size() == 0 ? View.GONE : View.VISIBLE);
                    rlStation.setVisibility(stops == null || stops.size() == 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks the app server for recent searches in the selected city, identified by the user ticket
     * and the device id, with a progress dialog shown until the reply. With tempPageNum at -1 it
     * requests page 1 of 10 records and replaces the list. Otherwise it requests page tempPageNum
     * with one record per page and appends it. Example: after a delete leaves 9 rows, tempPageNum
     * is 10, so the reply holds the tenth record now on the server, which brings the list back to
     * ten.
     */
    private void getRecentSearch() {
        MyProcessDialog dialog = ProcessUtils.show(this);
        JsonObject obj = new JsonObject();
        obj.addProperty("ty", "recentsearch");
        obj.addProperty("city", MyApp.getSelectedCity());
        obj.addProperty("token", MyApp.getInstance().getUserTicket());
        obj.addProperty("pagenum", tempPageNum == -1 ? "1" : tempPageNum + "");
        obj.addProperty("cntperpage", tempPageNum == -1 ? "10" : "1");
        obj.addProperty("imei", UTDevice.getUtdid(this));
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                // Dismissed before the early return, so the dialog also closes on an empty reply
                // or after the screen is destroyed.
                dialog.dismissAllowingStateLoss();
                if (StringUtils.isStringNull(data) || isDestory)
                    return;
                SelectModel selectModel = GsonUtils.fromJson(data, SelectModel.class);
                // The list and the visibility only change when retype is "0"; any other reply
                // leaves both as they were.
                if ("0".equals(selectModel.getRetype())) {
                    List<SelectModel.RecordsBean> records = selectModel.getRecords();
                    int size = records.size();
                    if (tempPageNum == -1) {
                        mySearchAdapter.refresh(records);
                    } else {
                        mySearchAdapter.addAll(records);
                    }
                    // Either the hint or the recent section is shown, never both, depending on
                    // whether any record is left after the update.
                    if (mySearchAdapter.getCount() <= 0) {
                        linearHint.setVisibility(View.VISIBLE);
                        llRecentSearch.setVisibility(View.GONE);
                    } else {
                        llRecentSearch.setVisibility(View.VISIBLE);
                        linearHint.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * List adapter for the recent-search records. Each row's look and click target depend on the
     * record type, and a swipe-revealed delete button removes the record through the server.
     */
    class MySearchAdapter extends BaseAdapter {
        private Context context;
        private SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd");
        private SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        private List<SelectModel.RecordsBean> list = new ArrayList<>();

        public MySearchAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the whole list; used for the first page.
         */
        public void refresh(List<SelectModel.RecordsBean> list) {
            this.list.clear();
            addAll(list);
        }

        /**
         * A null list adds nothing, but the ListView is still notified.
         */
        public void addAll(List<SelectModel.RecordsBean> list) {
            if (list != null) {
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size() == 0 ? 0 : list.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its holder stored as the tag, and a
            // reused row gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.zuijinselect_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SelectModel.RecordsBean bean = list.get(position);
            final String recordty = bean.getRecordty();
            final SelectModel.RecordsBean.RecordBean record = bean.getRecord();

            // Reset for reused rows; only "line" records show the second text row with the
            // destination.
            holder.lin.setVisibility(View.GONE);

            String recordName = "";

            // Each known record type sets the icon, the shown name and a click that opens its
            // screen and closes this one: stop goes to StationActivity, location to
            // RoutePlanActivity with coordinates and address, busline to RouteDetailsActivity, and
            // line to SearchLinesActivity with type 4 and both end points. An unknown type shows
            // an empty name.
            if ("stop".equals(recordty)) {
                holder.img.setImageResource(R.mipmap.sy_zhanpai);
                recordName = record.getStop();
                final Bundle bundle = new Bundle();
                bundle.putString("stationname", record.getStop());
                bundle.putString("stid", record.getStid());
                bundle.putString("lat", record.getStlat());
                bundle.putString("lng", record.getStlng());
                holder.itemView.setOnClickListener(v -> {
                    overlay(StationActivity.class, bundle);
                    finish();
                });
            } else if ("location".equals(recordty)) {
                holder.img.setImageResource(R.mipmap.sy_didian);
                recordName = record.getLoc();
                holder.itemView.setOnClickListener(v -> {
                    startActivity(new Intent(context, RoutePlanActivity.class).
                            putExtra("lat", record.getLat()).
                            putExtra("lng", record.getLng()).
                            putExtra("address", record.getLoc()));
                    finish();
                });
            } else if ("busline".equals(recordty)) {
                holder.img.setImageResource(R.mipmap.sy_bus);
                recordName = record.getRoad();
                final Bundle bundle = new Bundle();
                bundle.putString("lineid", record.getLineid());
                bundle.putString("lineName", record.getRoad());
                holder.itemView.setOnClickListener(v -> {
                    overlay(RouteDetailsActivity.class, bundle);
                    finish();
                });
            } else if ("line".equals(recordty)) {
                holder.lin.setVisibility(View.VISIBLE);
                holder.img.setImageResource(R.mipmap.sy_luxian);
                recordName = record.getFromloc();
                holder.txt1.setText(record.getToloc());
                holder.itemView.setOnClickListener(v -> {
                    // The start point goes in the q-prefixed extras and the end point in the
                    // z-prefixed ones.
                    Intent intent = new Intent(context, SearchLinesActivity.class).putExtra("type", 4);
                    intent.putExtra("qlat", record.getFromlat());
                    intent.putExtra("qlng", record.getFromlng());
                    intent.putExtra("qAddress", record.getFromloc());
                    intent.putExtra("zlat", record.getTolat());
                    intent.putExtra("zlng", record.getTolng());
                    intent.putExtra("zAddress", record.getToloc());
                    context.startActivity(intent);
                    finish();
                });
            }

            holder.txt.setText(recordName);

            // Records from today show only the time, older ones the date
            String[] dateTime = bean.getTime().split(" ");
            String[] dateParts = dateTime[0].split("-");
            Calendar now = Calendar.getInstance();
            // Calendar.MONTH counts from zero, so one is added before comparing it with the month
            // from the record.
            boolean today = now.get(Calendar.YEAR) == Integer.valueOf(dateParts[0])
                    && now.get(Calendar.MONTH) + 1 == Integer.valueOf(dateParts[1])
                    && now.get(Calendar.DAY_OF_MONTH) == Integer.valueOf(dateParts[2]);
            if (!today) {
                holder.dataTxt.setText(dateTime[0]);
            } else {
                holder.dataTxt.setText(dateTime[1]);
            }

            ((SwipeMenuLayout) convertView).setIos(true);

            // The row leaves the list only after the server confirms the delete in deleteItem;
            // this click just sends the request and closes the open swipe menu.
            holder.tvDelete.setOnClickListener(v -> {
                deleteItem(bean);

                //让Item 恢复
                if (SwipeMenuLayout.getViewCache() != null) {
                    SwipeMenuLayout.getViewCache().quickClose();
                }
            });
            return convertView;
        }

        /**
         * Sends the record id to the server in a one-element searches array. On retype "0" it
         * shows a toast, removes the record from the list and then requests one more record to
         * keep the page full. With 10 rows shown, 9 remain, tempPageNum becomes 10, and
         * getRecentSearch appends page 10 of one-record pages. The context must be a BaseActivity,
         * since its isDestory flag is read through a cast.
         */
        void deleteItem(final SelectModel.RecordsBean bean) {
            JsonObject object = new JsonObject();
            object.addProperty("ty", "recentsearchdel");
            object.addProperty("token", ((MyApp) context.getApplicationContext()).getUserTicket());
            JsonArray array = new JsonArray();
            array.add(bean.getId());
            object.add("searches", array);
            HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
                @Override
                public void callback(String data) {
                    if (StringUtils.isStringNull(data) || ((BaseActivity) context).isDestory) return;
                    CommonBean commonBean = GsonUtils.fromJson(data, CommonBean.class);
                    if ("0".equals(commonBean.getRetype())) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        list.remove(bean);
                        notifyDataSetChanged();
                        // From here on tempPageNum is no longer -1, so every later getRecentSearch
                        // call appends single records instead of replacing the list.
                        tempPageNum = list.size() + 1;
                        pageSize = 1;
                        getRecentSearch();
                    }
                }
            });
        }

        /**
         * Fields are filled by the generated ViewBinder through ButterKnife.bind, so every listed
         * id must exist in zuijinselect_item.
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

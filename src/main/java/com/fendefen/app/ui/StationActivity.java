/*
 * Shows one bus stop taken from the intent extras: its name, the bus lines that serve it, and
 * whether the user has marked it as a frequent stop. onCreate and onNewIntent copy the extras into
 * fields and then start three independent asynchronous requests. One records the stop as recently
 * visited, one fetches the frequent-stop flag, and an AMap bus-station search loads the lines.
 * Clicks on the frequent-stop toggle, back button, map icon and destination search all go through
 * onViewClicked.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.fendefen.app.R;
import com.fendefen.app.adapters.AllStationAdapter;
import com.fendefen.app.beans.AllStationBean;
import com.fendefen.app.beans.CommonBean;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ProcessUtils;
import com.fendefen.app.utils.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StationActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_station_name)
    TextView tvStationName;
    @Bind(R.id.tv_common_use)
    TextView tvCommonUse;
    /**
     * Filled from the intent extras in initView and read by most requests. Each one is null if the
     * starting intent lacks that extra.
     */
    private String stationname;
    private String stid;
    private List<AllStationBean> stationList = new ArrayList<>();
    private AllStationAdapter mAllStationAdapter;
    /**
     * Coordinates are kept as the strings received and are forwarded unchanged as stlat/stlng and
     * to the map screen.
     */
    private String lat;
    private String lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        // Binding must come before initView, because initView writes to tvStationName and
        // recyclerView.
        ButterKnife.bind(this);
        initView();
        // Each request reads the fields initView just set, so initView has to run first. Nothing
        // here orders the three callbacks relative to each other.
        addRecentstop();
        isCommonUse();
        searchLineByStation();

    }

    /**
     * Runs the same sequence as onCreate for the new stop, so the view, adapter and requests are
     * all rebuilt.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initView();
        addRecentstop();
        isCommonUse();
        searchLineByStation();
    }

    private void initView() {
        Intent intent = getIntent();
        stationname = intent.getStringExtra("stationname");
        stid = intent.getStringExtra("stid");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        tvStationName.setText(stationname);
        // Each call installs a fresh adapter. The search callback refreshes whichever adapter the
        // field holds when the result arrives.
        mAllStationAdapter = new AllStationAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAllStationAdapter);
    }

    /**
     * 根据站点查询所包含的线路
     */
    private void searchLineByStation() {
        // Searching by name within the selected city can return several stations with that name.
        // Only the one whose ID equals stid is used below.
        BusStationQuery busStationQuery = new BusStationQuery(stationname, MyApp.getSelectedCity());
        BusStationSearch busStationSearch = new BusStationSearch(this, busStationQuery);
        busStationSearch.setOnBusStationSearchListener(new BusStationSearch.OnBusStationSearchListener() {
            @Override
            public void onBusStationSearched(BusStationResult busStationResult, int rCode) {
                // Only result code 1000 is handled, and any other code leaves the list as it is.
                // For example, with stations A and B sharing the name and stid equal to B, A is
                // skipped, B's lines go to the adapter and the loop returns. If stid is null, no
                // station matches.
                if (rCode == 1000) {
                    List<BusStationItem> busStations = busStationResult.getBusStations();
                    for (BusStationItem busStation : busStations) {
                        if (busStation.getBusStationId().equals(stid)) {
                            List<BusLineItem> busLineItems = busStation.getBusLineItems();
                            mAllStationAdapter.refresh(busLineItems);
                            return;
                        }
                    }

                }
            }
        });
        busStationSearch.searchBusStationAsyn();
    }

    private void getStation() {
        // The dialog is dismissed first in the callback, before the empty-data and isDestory
        // checks. That way it closes on every response path.
        final MyProcessDialog dialog = ProcessUtils.show(this);
        JsonObject obj = new JsonObject();
        obj.addProperty("ty", "linesbystop");
        obj.addProperty("token", myApp.getUserTicket());
        obj.addProperty("city", MyApp.getSelectedCity());
        obj.addProperty("stid", stid);
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                dialog.dismissAllowingStateLoss();
                if (StringUtils.isStringNull(data))
                    return;
                if (isDestory)
                    return;
                try {
                    JSONObject obj = new JSONObject(data);
                    String retype = obj.getString("retype");
                    // retype "0" is the success case. Any other value shows the server's errmsg as
                    // a toast.
                    if ("0".equals(retype)) {
                        String linelist = obj.getString("linelist");
                        List<AllStationBean> list = GsonUtils.fromJson(linelist, new TypeToken<List<AllStationBean>>() {
                        }.getType());


                    } else {
                        String errmsg = obj.getString("errmsg");
                        ToastUtils.showT(StationActivity.this, errmsg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick({R.id.tv_common_use, R.id.station_fanhui, R.id.image_loc, R.id.search_distination})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_common_use:
                // The selection flips at once, before the server answers, and the callbacks later
                // set the label text. When isLogin returns false, no request is sent, yet the
                // selection has already changed.
                if (tvCommonUse.isSelected()) {
                    tvCommonUse.setSelected(false);
                    delCommonuseStop();
                } else {
                    tvCommonUse.setSelected(true);
                    addCommonUseStation();
                }
                break;
            case R.id.station_fanhui:
                finish();
                break;
            case R.id.image_loc:
                // The map screen receives the stop name and the coordinate strings exactly as they
                // were received.
                startActivity(new Intent(this, StationMapActivity.class).putExtra("stationname", stationname).putExtra("lat", lat).putExtra("lng", lng));
                break;
            case R.id.search_distination:
                // The destination search is keyed by this stop's ID and name.
                startActivity(new Intent(this, DestinationActivity.class).putExtra("stid", stid).putExtra("stationname", stationname));
                break;
            default:
                break;
        }
    }


    /**
     * Asks whether this stop name is a frequent stop, with recordty "stop". retval "1" selects the
     * toggle and sets one label, and any other retval deselects it and sets the other. A non-"0"
     * retype or bad JSON leaves the toggle untouched.
     */
    private void isCommonUse() {
        JsonObject object = new JsonObject();
        object.addProperty("ty", "iscommonused");
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("name", stationname);
        object.addProperty("recordty", "stop");
        HttpUtils.ResultDatas(object.toString(), data -> {
            if (StringUtils.isStringNull(data))
                return;
            if (isDestory)
                return;
            try {
                JSONObject jsonObject = new JSONObject(data);
                String retype = jsonObject.getString("retype");
                if ("0".equals(retype)) {
                    String retval = jsonObject.getString("retval");
                    if ("1".equals(retval)) {
                        tvCommonUse.setSelected(true);
                        tvCommonUse.setText("常用");
                    } else {
                        tvCommonUse.setSelected(false);
                        tvCommonUse.setText("设置");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sends the stop as a one-element stops array holding its ID, name and coordinates. On retype
     * "0", the toggle gets the same selected state and label as the isCommonUse result for "1".
     */
    private void addCommonUseStation() {
        if (myApp.isLogin(this)) {
            JsonObject object = new JsonObject();
            object.addProperty("ty", "frequentstopadd");
            object.addProperty("city", MyApp.getSelectedCity());
            object.addProperty("token", myApp.getUserTicket());
            JsonArray jsonArray = new JsonArray();
            JsonObject stopJson = new JsonObject();
            stopJson.addProperty("stid", stid);
            stopJson.addProperty("stop", stationname);
            stopJson.addProperty("stlng", lng);
            stopJson.addProperty("stlat", lat);
            jsonArray.add(stopJson);
            object.add("stops", jsonArray);
            HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
                @Override
                public void callback(String data) {
                    // Unlike the other callbacks, this one checks only for empty data before
                    // parsing.
                    if (TextUtils.isEmpty(data)) return;
                    CommonBean commonBean = GsonUtils.fromJson(data, CommonBean.class);
                    if ("0".equals(commonBean.getRetype())) {
                        tvCommonUse.setSelected(true);
                        tvCommonUse.setText("常用");
                    }

                }
            });
        }
    }

    /**
     * Deletion is keyed only by stid, sent as a one-element array. The add request also carries
     * the name and coordinates, and isCommonUse looks the stop up by name.
     */
    private void delCommonuseStop() {
        if (MyApp.getInstance().isLogin(this)) {
            JsonObject object = new JsonObject();
            object.addProperty("ty", "frequentstopdel");
            object.addProperty("token", myApp.getUserTicket());
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(stid);
            object.add("stops", jsonArray);
            HttpUtils.ResultDatas(object.toString(), data -> {
                if (StringUtils.isStringNull(data))
                    return;
                if (isDestory)
                    return;
                CommonBean commonBean = GsonUtils.fromJson(data, CommonBean.class);
                // On success the toggle returns to the unselected state and label that isCommonUse
                // uses for a non-frequent stop.
                if ("0".equals(commonBean.getRetype())) {
                    tvCommonUse.setSelected(false);
                    tvCommonUse.setText("设置");
                }
            });
        }
    }


    /**
     * Records the visit as a recent stop, once per onCreate or onNewIntent. Success only writes a
     * debug log, and any other retype is ignored without feedback.
     */
    private void addRecentstop() {
        JsonObject object = new JsonObject();
        object.addProperty("ty", "addrecentstop");
        object.addProperty("city", MyApp.getSelectedCity());
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("stid", stid);
        object.addProperty("stop", stationname);
        object.addProperty("stlng", lng);
        object.addProperty("stlat", lat);
        HttpUtils.ResultDatas(object.toString(), data -> {
            if (StringUtils.isStringNull(data))
                return;
            if (isDestory)
                return;
            // The response is parsed into CommonBean, and only its retype is read.
            CommonBean commonBean = GsonUtils.fromJson(data, CommonBean.class);
            if ("0".equals(commonBean.getRetype())) {
                Log.d("aaa", "addRecentstop: success save");
            }
        });
    }


}

/*
 * Shows public-transit route plans between a start and an end point, and lets the user mark that
 * pair as a common line on the server. onCreate takes the points from the app object or the
 * intent, as chosen by the "type" extra, sets the title and starts an asynchronous AMap bus search
 * whose answer fills the list in onBusRouteSearched. It then records the pair as a recent line and
 * asks the server whether it is already a common line. The preference popup reruns the search with
 * another mode, and the right text toggles add or delete, with commonUseid and the selected state
 * of rightTxt mirroring what the server last reported.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.fendefen.app.R;
import com.fendefen.app.adapters.SearchLineAdapter;
import com.fendefen.app.beans.CommonBean;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.views.SectionSelectPopupWindow;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.utils.ToastUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the route callbacks, only the bus one does any work.
 */
public class SearchLinesActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {


    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.right1_txt)
    TextView rightTxt;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.recommon_rel)
    RelativeLayout recommonRel;

    private RouteSearch mRouteSearch;
    private LatLonPoint mStartPoint;//起点
    private LatLonPoint mEndPoint;//终点
    /**
     * searchRouteResult builds a query only when its routeType equals this value.
     */
    private final int ROUTE_TYPE_BUS = 1;
    /**
     * Value of the "type" extra, which decides in initView where the points come from.
     */
    private int type;
    private SectionSelectPopupWindow paixuPopupWindow;
    /**
     * Label of the current preference, handed to the adapter with each new result; transitSearch
     * sets it when it starts a search, before the answer arrives.
     */
    private String typeDesc;
    /**
     * Server id of this line as a common line; set by isCommonUseLine, cleared after a delete, and
     * required before delCommonUseLine sends anything.
     */
    private String commonUseid;
    /**
     * The q fields feed mStartPoint and the z fields mEndPoint; they stay as strings because they
     * go to the server unchanged.
     */
    private String qlat;
    private String qlng;
    private String qAddress;
    private String zlat;
    private String zlng;
    private String zAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchline);
        ButterKnife.bind(this);
        initView();
        // initView has closed the screen when a start or end value is missing.
        if (isFinishing())
            return;
        addrecentline();
        isCommonUseLine();
    }

    private void initView() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // Types 0, 1 and 2 all take the start from myApp and differ only in the end point; type 4
        // takes all six values from the intent; any other value leaves them null, so the check
        // below closes the screen.
        if (type == 0) {
            qlat = myApp.getQdlat();
            qlng = myApp.getQdlng();
            qAddress = myApp.getQiaddress();
            zlat = myApp.getZdlat();
            zlng = myApp.getZdlng();
            zAddress = myApp.getZdaddress();
        } else if (type == 1) {
            qlat = myApp.getQdlat();
            qlng = myApp.getQdlng();
            qAddress = myApp.getQiaddress();
            zlat = myApp.getHlat();
            zlng = myApp.getHlng();
            zAddress = myApp.getHaddress();
        } else if (type == 2) {
            qlat = myApp.getQdlat();
            qlng = myApp.getQdlng();
            qAddress = myApp.getQiaddress();
            zlat = myApp.getClat();
            zlng = myApp.getClng();
            zAddress = myApp.getCaddress();
        } else if (type == 4) {
            qlat = intent.getStringExtra("qlat");
            qlng = intent.getStringExtra("qlng");
            qAddress = intent.getStringExtra("qAddress");
            zlat = intent.getStringExtra("zlat");
            zlng = intent.getStringExtra("zlng");
            zAddress = intent.getStringExtra("zAddress");
        }


        // Requiring all six values also keeps null or empty text away from Double.parseDouble
        // further down.
        if (TextUtils.isEmpty(qlat) || TextUtils.isEmpty(qlng) || TextUtils.isEmpty(qAddress) ||
                TextUtils.isEmpty(zlat) || TextUtils.isEmpty(zlng) || TextUtils.isEmpty(zAddress)) {
            finish();
            Toast.makeText(this, "起点或终点无效，请重新设置", Toast.LENGTH_SHORT).show();
            return;
        }
        //去掉前面的我的位置
        if (!TextUtils.isEmpty(qAddress)) {
            // indexOf returning 0 means the address begins with the four-character prefix, which
            // substring(4) removes; the same text elsewhere is left alone.
            int index = qAddress.indexOf("我的位置");
            if (index == 0) {
                qAddress = qAddress.substring(4);
            }
        }
        if (!TextUtils.isEmpty(zAddress)) {
            int index = zAddress.indexOf("我的位置");
            if (index == 0) {
                zAddress = zAddress.substring(4);
            }
        }

        //头部中间控制在7个字
        String startAddress;
        // For example, a 10-character address shows as its first 7 characters plus "...", while
        // one of 7 or fewer is shown whole.
        if (!TextUtils.isEmpty(qAddress) && qAddress.length() > 7) {
            startAddress = qAddress.substring(0, 7) + "...";
        } else {
            startAddress = qAddress;
        }
        String endAddress;
        if (!TextUtils.isEmpty(zAddress) && zAddress.length() > 7) {
            endAddress = zAddress.substring(0, 7) + "...";
        } else {
            endAddress = zAddress;
        }
        headTitle.setText(startAddress + " -- " + endAddress);

        mStartPoint = new LatLonPoint(Double.parseDouble(qlat), Double.parseDouble(qlng));
        mEndPoint = new LatLonPoint(Double.parseDouble(zlat), Double.parseDouble(zlng));
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("设置");

        mRouteSearch = new RouteSearch(this);
        // Mode 1 is the same mode transitSearch uses for preference 0, which matches the "无偏好"
        // label set as typeDesc below.
        searchRouteResult(ROUTE_TYPE_BUS, 1);//初始搜索路线
        mRouteSearch.setRouteSearchListener(this);


        // The order of this list must match the positions handled in onItemClickListener and
        // transitSearch.
        typeDesc = "无偏好";
        List<String> list = new ArrayList<>();
        list.add("无偏好");
        list.add("用时少");
        list.add("换乘少");
        list.add("轻轨/地铁");
        list.add("不坐轻轨/地铁");
        paixuPopupWindow = new SectionSelectPopupWindow(this, list, onItemClickListener);
        paixuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied when onClick opens the popup.
                paixuPopupWindow.backgroundAlpha(1f);
            }
        });
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is the index in the preference list built in initView; after any choice
            // the popup is closed.
            switch (position) {
                case 0:
                    transitSearch(0);

                    break;

                case 1:
                    transitSearch(1);
                    break;
                case 2:
                    transitSearch(2);

                    break;
                case 3:
                    transitSearch(3);

                    break;
                case 4:
                    transitSearch(4);
                    break;
            }

            paixuPopupWindow.dismiss();
        }
    };


    private void transitSearch(int preference) {
        // Preferences map to bus modes as 0→1, 1→0, 2→2, 3→4, 4→5; for example, picking "用时少"
        // (position 1) searches with mode 0.
        if (preference == 0) {
            searchRouteResult(ROUTE_TYPE_BUS, 1);
            typeDesc = "无偏好";
        } else if (preference == 1) {
            searchRouteResult(ROUTE_TYPE_BUS, 0);
            typeDesc = "用时少";
        } else if (preference == 2) {
            searchRouteResult(ROUTE_TYPE_BUS, 2);
            typeDesc = "换乘少";
        } else if (preference == 3) {
            searchRouteResult(ROUTE_TYPE_BUS, 4);
            typeDesc = "轻轨/地铁";
        } else if (preference == 4) {
            searchRouteResult(ROUTE_TYPE_BUS, 5);
            typeDesc = "不坐轻轨/地铁";
        }
    }

    public void searchRouteResult(int routeType, int mode) {
        // Without a start point no dialog is shown and no query is made.
        if (mStartPoint == null) {
            ToastUtil.show(this, "定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtil.show(this, "终点未设置");
        }
        // The loading dialog stays up until onBusRouteSearched dismisses it.
        showDialog("加载中...");

        if (routeType == ROUTE_TYPE_BUS) {// 公交路径规划
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartPoint, mEndPoint);
            // The bus query is scoped to the city currently selected in MyApp.
            String selectedCity = MyApp.getSelectedCity();

            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, mode, selectedCity, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
            mRouteSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // Dismissing first closes the loading dialog whatever the outcome.
        dismissDialog();
        // 1000 is the only code handled as success here; every other code goes to
        // ToastUtil.showerror.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Each result gets a new adapter carrying the end address and the current
                    // preference label.
                    SearchLineAdapter adapter = new SearchLineAdapter(this, result, zAddress, typeDesc);
                    listView.setAdapter(adapter);
                } else {
                    // No path for this preference: the routes of an earlier one are cleared.
                    listView.setAdapter(null);
                    ToastUtil.show(this, R.string.no_result);
                }
            } else {
                ToastUtil.show(this, R.string.no_result);
            }
        } else {
            ToastUtil.showerror(this, errorCode);
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }


    @OnClick({R.id.return_lin, R.id.right1_txt, R.id.recommon_rel})
    public void onClick(View view) {
        // right1_txt toggles on its selected state, which isCommonUseLine, addCommonUseLine and
        // delCommonUseLine keep in step with the server.
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.right1_txt:
                if (rightTxt.isSelected()) {
                    delCommonUseLine();
                } else {
                    addCommonUseLine();
                }
                break;
            case R.id.recommon_rel:
                // The popup opens directly below the preference bar and dims the screen until its
                // dismiss listener restores it.
                paixuPopupWindow.showAsDropDown(recommonRel, 0, 0);
                paixuPopupWindow.backgroundAlpha(0.5f);
                break;
        }
    }

    /**
     * 是否为常用线路
     */
    private void isCommonUseLine() {

        // The line is identified by "start-end" built from the addresses after the prefix was
        // stripped, so the same pair yields the same name.
        String name = qAddress + "-" + zAddress;
        //查询是否已经添加常用线路
        JsonObject object = new JsonObject();
        object.addProperty("ty", "iscommonused");
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("name", name);
        object.addProperty("recordty", "line");
        Log.d("aaa", "isCommonUseLine: " + name);

        HttpUtils.ResultDatas(object.toString(), results -> {
            Log.d("aaa", "isCommonUseLine: " + results);
            // The reply is ignored when empty or when isDestory is set, so views are not touched
            // after the activity is gone.
            if (!StringUtils.isStringNull(results)) {
                if (!isDestory) {
                    try {

                        JSONObject response = new JSONObject(results);
                        String retype = response.getString("retype");
                        // Only retype "0" changes the button; then retval "1" marks it as common
                        // and stores the server id, and any other retval resets it to "设置".
                        if ("0".equals(retype)) {

                            String retval = response.getString("retval");
                            if ("1".equals(retval)) {
                                //是常用线路
                                rightTxt.setSelected(true);
                                rightTxt.setText("常用");
                                commonUseid = response.getString("id");
                            } else {
                                rightTxt.setSelected(false);
                                rightTxt.setText("设置");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 添加常用线路
     */

    private void addCommonUseLine() {
        // Nothing is sent unless myApp.isLogin reports a logged-in user.
        if (myApp.isLogin(this)) {
            JsonObject object = new JsonObject();
            object.addProperty("ty", "frequentlineadd");
            object.addProperty("city", MyApp.getSelectedCity());
            object.addProperty("token", myApp.getUserTicket());
            // The timestamp is formatted in the device's local time zone as year-month-day
            // hours:minutes:seconds.
            object.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));

            JsonObject lines = new JsonObject();
            lines.addProperty("fromloc", qAddress);
            lines.addProperty("toloc", zAddress);
            lines.addProperty("fromlng", qlng);
            lines.addProperty("fromlat", qlat);
            lines.addProperty("tolng", zlng);
            lines.addProperty("tolat", zlat);
            JsonArray array = new JsonArray();
            array.add(lines);
            // The server takes a "lines" array; here it holds just this one start/end pair.
            object.add("lines", array);

            HttpUtils.ResultDatas(object.toString(), results -> {
                Log.d("aaa", "addCommonUseLine: " + results);
                if (!StringUtils.isStringNull(results)) {
                    if (!isDestory) {
                        CommonBean bean = GsonUtils.fromJson(results,
                                CommonBean.class);
                        if ("0".equals(bean.getRetype())) {
                            rightTxt.setText("常用");
                            rightTxt.setSelected(true);
                            // The add reply is not read for an id, so the state is queried again
                            // to fill commonUseid, which delCommonUseLine needs.
                            isCommonUseLine();
                        }
                    }
                }
            });
        }
    }


    /**
     * 取消常用线路
     */

    private void delCommonUseLine() {
        // With no stored id, tapping the selected button sends nothing.
        if (myApp.isLogin(this) && !StringUtils.isStringNull(commonUseid)) {
            JsonObject object = new JsonObject();
            object.addProperty("ty", "frequentlinedel");
            object.addProperty("token", myApp.getUserTicket());

            JsonArray array = new JsonArray();
            // Deletion names the line by its server id, not by its coordinates.
            array.add(commonUseid);
            object.add("lines", array);

            HttpUtils.ResultDatas(object.toString(), results -> {
                Log.d("aaa", "delCommonUseLine: " + results);
                if (!StringUtils.isStringNull(results)) {
                    if (!isDestory) {
                        CommonBean bean = GsonUtils.fromJson(results,
                                CommonBean.class);
                        if ("0".equals(bean.getRetype())) {
                            rightTxt.setText("设置");
                            rightTxt.setSelected(false);
                            // Clearing the id stops a second delete until the line is added and
                            // queried again.
                            commonUseid = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * 保存最近搜索路线
     */
    private void addrecentline() {
        // Every opening of the screen with valid points sends this request, whether or not the
        // user is logged in, and a success is only logged.
        JsonObject object = new JsonObject();
        object.addProperty("ty", "addrecentline");
        object.addProperty("city", MyApp.getSelectedCity());
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("fromloc", qAddress);
        object.addProperty("fromlat", qlat);
        object.addProperty("fromlng", qlng);
        object.addProperty("toloc", zAddress);
        object.addProperty("tolat", zlat);
        object.addProperty("tolng", zlng);

        HttpUtils.ResultDatas(object.toString(), results -> {
            if (!StringUtils.isStringNull(results)) {
                if (!isDestory) {
                    CommonBean bean = GsonUtils.fromJson(results, CommonBean.class);
                    if ("0".equals(bean.getRetype())) {
                        Log.d("aaa", "addrecentline: 保存成功");
                    }
                }
            }
        });
    }

}

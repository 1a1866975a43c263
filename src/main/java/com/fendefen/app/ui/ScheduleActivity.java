/*
 * Shows the buses running on one line and when each reaches the user's stop. onCreate reads the
 * extras, sets up the list and sends two independent server requests: "linestinfo" fills the
 * header and linestInfo, and "timetable" fills the adapter. Their replies may come in either
 * order. Each row's arrival text comes from finding stid in that bus's timetable, and a tap passes
 * the bus and its stops to ScheduleDetailActivity.
 */
package com.fendefen.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.Base.BaseMyAdapter;
import com.fendefen.app.R;
import com.fendefen.app.beans.LinestInfo;
import com.fendefen.app.beans.TimeTableBean;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 时刻表: the buses now running on one line, from RouteDetailsActivity. Bundle "lineid", "stid" and
 * "stName" (capital N) name the line and the stop the user waits at. One row per bus; a tap opens
 * ScheduleDetailActivity with that bus's stops.
 */
public class ScheduleActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.tv_line_ends)
    TextView tvLineEnds;
    @Bind(R.id.tv_station)
    TextView tvStation;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Read once in onCreate; lineid goes into both requests, stid selects the timetable entry in
     * getArrive and stName labels it.
     */
    private String lineid;
    private String stid;
    private String stName;
    /**
     * Line name and end stops from "linestinfo"; null until that reply arrives.
     */
    private LinestInfo linestInfo;
    private CarAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        ButterKnife.bind(this);
        lineid = getIntent().getStringExtra("lineid");
        stid = getIntent().getStringExtra("stid");
        stName = getIntent().getStringExtra("stName");
        headTitle.setText("时刻表");
        // A missing or blank stop name leaves the label empty instead of showing "候车站：null".
        tvStation.setText(StringUtils.isStringNull(stName) ? "" : "候车站：" + stName);
        adapter = new CarAdapter(this);
        listView.setAdapter(adapter);
        // tvEmpty shows whenever the adapter has no rows: before the timetable arrives, after a
        // failed reply, and when the reply lists no buses.
        listView.setEmptyView(tvEmpty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TimeTableBean car = (TimeTableBean) adapter.getItem(position);
                // The stops are copied into an ArrayList so they can go as one Serializable extra;
                // a null timetable goes as an empty list.
                ArrayList<TimeTableBean.TimetableBean> timeTable = new ArrayList<>();
                if (car.getTimetable() != null) {
                    timeTable.addAll(car.getTimetable());
                }
                Intent intent = new Intent(ScheduleActivity.this, ScheduleDetailActivity.class);
                // If linestInfo has not arrived yet, the bus's own current stops stand in for the
                // line ends and the line name is empty; for example, a tap before that reply sends
                // lstname and rstname.
                intent.putExtra("startstname", linestInfo == null ? car.getLstname() : linestInfo.getStartstname());
                intent.putExtra("endstname", linestInfo == null ? car.getRstname() : linestInfo.getEndstname());
                intent.putExtra("linename", linestInfo == null ? "" : linestInfo.getLinename());
                intent.putExtra("carid", car.getCarid());
                intent.putExtra("timeTable", timeTable);
                startActivity(intent);
            }
        });
        // Both requests start at once, and neither waits for the other.
        getLinestInfo();
        getTimeTable();
    }

    /**
     * 获得线路名称和起终点站
     */
    private void getLinestInfo() {
        JsonObject object = new JsonObject();
        object.addProperty("ty", "linestinfo");
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("city", MyApp.getSelectedCity());
        object.addProperty("lineid", lineid);
        HttpUtils.ResultDatas(object.toString(), data -> {
            // An empty reply or a closed screen skips the update, and the header keeps "时刻表".
            if (StringUtils.isStringNull(data) || isDestory)
                return;
            LinestInfo info = GsonUtils.fromJson(data, LinestInfo.class);
            // Only retype "0" is accepted; otherwise linestInfo stays null and taps use the
            // fallback in the click listener.
            if (info != null && "0".equals(info.getRetype())) {
                linestInfo = info;
                headTitle.setText(info.getLinename());
                tvLineEnds.setText(info.getStartstname() + " → " + info.getEndstname());
            }
        });
    }

    /**
     * 获取时刻表
     */
    private void getTimeTable() {
        // Only this request shows the loading dialog, so the list request alone decides when it
        // disappears.
        showDialog("加载中...");
        JsonObject object = new JsonObject();
        object.addProperty("ty", "timetable");
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("city", MyApp.getSelectedCity());
        object.addProperty("lineid", lineid);
        HttpUtils.ResultDatas(object.toString(), data -> {
            if (isDestory)
                return;
            // Dismissed before the data check, so an empty reply still clears the dialog.
            dismissDialog();
            if (StringUtils.isStringNull(data))
                return;
            TimeTableBean.TimeTableBeanWrap bean = GsonUtils.fromJson(data, TimeTableBean.TimeTableBeanWrap.class);
            if ("0".equals(bean.getRetype())) {
                // The bus list replaces the adapter's rows, and a null list empties it.
                adapter.refresh(bean.getCars());
            }
        });
    }

    @OnClick(R.id.return_lin)
    public void onClick(View view) {
        finish();
    }

    class CarAdapter extends BaseMyAdapter {
        private List<TimeTableBean> list = new ArrayList<>();

        public CarAdapter(Context context) {
            super(context);
        }

        public void refresh(List<TimeTableBean> list) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, and every text is set again for the current bus.
                convertView = inflater.inflate(R.layout.item_schedule_car, parent, false);
            }
            TimeTableBean car = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_carid)).setText("车辆 " + car.getCarid());
            ((TextView) convertView.findViewById(R.id.tv_position)).setText("当前位置：" + car.getLstname() + " → " + car.getRstname());
            ((TextView) convertView.findViewById(R.id.tv_arrive)).setText(getArrive(car));
            return convertView;
        }

        /**
         * The bus's time to the user's stop, or that it has passed it.
         */
        private String getArrive(TimeTableBean car) {
            // For example, with stid "12" the entry whose stid is "12" decides: ispass 1 gives
            // "已过" plus stName, and otherwise a predictime of 3.6 rounds to 4 for "约4分钟到达" plus
            // stName. No matching entry, or no timetable, gives an empty text.
            if (car.getTimetable() != null) {
                for (TimeTableBean.TimetableBean bean : car.getTimetable()) {
                    // Comparing from the entry's side skips entries without a stid.
                    if (bean.getStid() != null && bean.getStid().equals(stid)) {
                        if (bean.getIspass() == 1) {
                            return "已过" + stName;
                        }
                        return "约" + Math.round(bean.getPredictime()) + "分钟到达" + stName;
                    }
                }
            }
            return "";
        }
    }
}

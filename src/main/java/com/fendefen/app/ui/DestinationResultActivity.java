/*
 * Shows the lines serving the origin stop chosen earlier, with the origin name as the title and
 * the destination name beside it. `onCreate` must run `init` before `getLinesbystop`, because the
 * request sends the `stid` that `init` reads from the intent. A successful reply fills the list
 * through `LineAdapter`. Tapping a row opens `RouteDetailsActivity` for that line, and both header
 * buttons close the screen.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.beans.AllStationBean;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 搜索结果
 */

public class DestinationResultActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_destinationSt)
    TextView tvDestinationSt;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Origin and destination ids are kept for later requests. The lines at the origin stop come
     * from "linesbystop"; a row opens its line.
     */
    private String stid;
    private String destStid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_result);
        ButterKnife.bind(this);
        init();
        getLinesbystop();
    }

    private void init() {
        Intent intent = getIntent();
        // These extras are the ones `DestinationActivity` puts in its bundle when a destination is
        // tapped.
        stid = intent.getStringExtra("stid");
        String stationname = intent.getStringExtra("stationname");
        String destStName = intent.getStringExtra("destStName");
        destStid = intent.getStringExtra("destStid");
        title.setText(stationname);
        tvDestinationSt.setText(destStName);
    }

    @OnClick({R.id.iv_desfanhui, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_desfanhui:        //返回
            // The back and clear buttons fall through to the same `finish`.
            case R.id.tv_clear:
                finish();
                break;
        }
    }

    private void getLinesbystop() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ty", "linesbystop");
        jsonObject.addProperty("token", myApp.getUserTicket());
        // The request carries the selected city and the origin stop id from `init`.
        jsonObject.addProperty("city", MyApp.getSelectedCity());
        jsonObject.addProperty("stid", stid);
        HttpUtils.ResultDatas(jsonObject.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                // An empty reply, or one that arrives after the activity is destroyed, is ignored.
                if (StringUtils.isStringNull(data) || isDestory) return;
                try {
                    JSONObject obj = new JSONObject(data);
                    // With `retype` "0", the `linelist` string is parsed by Gson into line beans.
                    // Any other value shows the reply's `errmsg` as a toast. A missing key throws
                    // `JSONException`, which is only printed.
                    if ("0".equals(obj.getString("retype"))) {
                        List<AllStationBean> list = GsonUtils.fromJson(obj.getString("linelist"), new TypeToken<List<AllStationBean>>() {
                        }.getType());
                        listView.setAdapter(new LineAdapter(list));
                    } else {
                        ToastUtils.showT(DestinationResultActivity.this, obj.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The click listener is attached right away, before the reply arrives, and reads the
        // tapped line from the adapter that fills the list later.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AllStationBean bean = (AllStationBean) parent.getItemAtPosition(position);
            startActivity(new Intent(this, RouteDetailsActivity.class).putExtra("lineid", bean.getLineid()).putExtra("lineName", bean.getLinename()));
        });
    }

    /**
     * One row per line: its name, the minutes of its nearest bus and the next stop.
     */
    private class LineAdapter extends ArrayAdapter<AllStationBean> {

        LineAdapter(List<AllStationBean> list) {
            super(DestinationResultActivity.this, R.layout.item_allstation_layout, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when none is recycled, and its three text views are looked up
            // again on each call.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.item_allstation_layout, parent, false);
            // When `carstatus` is 1, `predictime` is cut to whole minutes, so 4.7 shows as 4
            // followed by the minute suffix. Any other status shows the fixed text instead.
            AllStationBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_line)).setText(bean.getLinename());
            ((TextView) convertView.findViewById(R.id.tv_times)).setText(bean.getCarstatus() == 1 ? (int) bean.getPredictime() + "分钟" : "暂无车辆");
            ((TextView) convertView.findViewById(R.id.tv_nstop)).setText("下一站:" + bean.getNextstname());
            return convertView;
        }
    }


}

/*
 * Lets the user pick the station to get off at on one bus line. The station list can come from a
 * parcelable "data" extra on the launching Intent and again from a "linestinfo" server request for
 * the line id. Each result goes through bindData, which fills the header, recomputes which rows
 * are enabled and installs a new adapter. Only stations after the boarding station stid are
 * enabled, and tapping one finishes with RESULT_OK carrying its id and name. The tv_tixing button
 * clears the off-bus notify setting in myApp before closing.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.beans.LinestInfo;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ProcessUtils;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;

import java.util.List;

public class ChoseOffStationActivity extends BaseActivity {

    @Bind(R.id.tv_line)
    TextView tvLine;
    @Bind(R.id.tv_sstp)
    TextView tvSstp;
    @Bind(R.id.tv_estp)
    TextView tvEstp;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Per-row enabled flags keyed by adapter position. bindData writes them and onBindViewHolder
     * reads them. The array is never cleared, but keys past the current list size are never
     * reached because getItemCount uses the new list.
     */
    private SparseBooleanArray selectable = new SparseBooleanArray();

    /**
     * lineid comes from the Intent and goes into the request. stid is the boarding station id,
     * taken from the Intent, otherwise from myApp, and possibly replaced in init.
     */
    private String lineid, stid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_off_station);
        ButterKnife.bind(this);

        init();
        // Runs even when init already bound the Intent's data, so a successful reply redraws the
        // list. The stid fallback chosen in init is not recomputed against the server's list.
        getLinestInfo();
    }

    private void init(){
        Intent intent = getIntent();
        lineid = intent.getStringExtra("lineid");
        stid = intent.getStringExtra("stid");
        // With no usable stid extra, the station stored in myApp is used as the boarding station.
        if(StringUtils.isStringNull(stid)) {
            stid = myApp.getOnbusStation();
        }
        LinestInfo linestinfo = intent.getParcelableExtra("data");
        if(linestinfo!=null){
            List<LinestInfo.StlistBean> stlist = linestinfo.getStlist();
            int size = stlist.size();
            boolean exsit = false;
            for(LinestInfo.StlistBean stlistbean : stlist){
                // A null stid never matches, so it takes the fallback below.
                if(stlistbean.getStid().equals(stid)){
                    exsit = true;
                    break;
                }
            }
            if(!exsit) {
                // For 7 stations, 7 >> 1 is 3 and the index is 2, the third station. For 8
                // stations the index is 3.
                int index = (size >> 1) - 1; //向下取整
                LinestInfo.StlistBean stlistBean = stlist.get(index);
                stid = stlistBean.getStid();
            }
            // The views are already bound here, because onCreate calls ButterKnife.bind before
            // init.
            bindData(linestinfo);
        }
    }


    @OnClick({R.id.all_search_fanhui, R.id.tv_tixing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_search_fanhui:
                finish();
                break;
            case R.id.tv_tixing:
                // Unlike the back view, this clears the off-bus notify flag before closing.
                myApp.setOffbusNotify(false);
                finish();
                break;
        }
    }

    /**
     * 获得线路站点信息（包括线路名称、起点站信息、终点站信息、经过站点信息）
     */
    private void getLinestInfo() {
        // The progress dialog is shown before the request and dismissed first thing in the
        // callback, whatever the outcome.
        final MyProcessDialog dialog = ProcessUtils.show(this);
        JsonObject object = new JsonObject();
        object.addProperty("ty", "linestinfo");
        object.addProperty("token", myApp.getUserTicket());
        object.addProperty("city", MyApp.getCurCity());
        object.addProperty("lineid", lineid);
        // The body sent looks like {"ty":"linestinfo","token":…,"city":…,"lineid":…}.
        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback(){

            @Override
            public void callback(String data) {
                dialog.dismissAllowingStateLoss();
                // An empty reply or an activity marked destroyed through the inherited isDestory
                // flag stops here without touching any view.
                if(StringUtils.isStringNull(data) || isDestory)
                    return;
                LinestInfo linestInfo = GsonUtils.fromJson(data, LinestInfo.class);
                // Any retype other than "0" is ignored silently, which keeps whatever list the
                // Intent supplied.
                if("0".equals(linestInfo.getRetype()))
                    bindData(linestInfo);
            }
        });
    }

    /**
     * Sets the start, end and line names, fills selectable from the boarding station, and then
     * replaces the adapter with one over this list.
     */
    private void bindData(LinestInfo linestInfo){
        tvSstp.setText(linestInfo.getStartstname());
        tvEstp.setText(linestInfo.getEndstname());
        tvLine.setText(linestInfo.getLinename());

        List<LinestInfo.StlistBean> stlist = linestInfo.getStlist();
        boolean afterBoarding = false;
        for(int i = 0; i < stlist.size(); i++){
            LinestInfo.StlistBean stlistBean = stlist.get(i);
            // afterBoarding is stored before it is updated, so the boarding station itself stays
            // disabled. For A, B, C, D with stid B the flags are false, false, true, true. If stid
            // matches nothing, every row is disabled.
            selectable.put(i, afterBoarding);
            if(stlistBean.getStid().equals(stid))
                afterBoarding = true;
        }
        recyclerView.setAdapter(new LineAdapter(stlist));
        // Both the adapter and the layout manager are set on every call, so each data source gets
        // a fresh adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * A static holder whose two TextViews are bound by ButterKnife against the inflated item_line
     * row.
     */
    static class LineViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_station_name)
        TextView tvStationName;
        @Bind(R.id.tv_onbus_station)
        TextView tvOnbusStation;

        public LineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A non-static inner class, so it reads the activity's stid and selectable and can call
     * setResult and finish.
     */
    class LineAdapter extends RecyclerView.Adapter<LineViewHolder>{
        List<LinestInfo.StlistBean> stlist;
        public LineAdapter(List<LinestInfo.StlistBean> stlist){
            this.stlist = stlist;
        }
        @Override
        public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line, parent, false);
            return new LineViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LineViewHolder holder, int position) {
            final LinestInfo.StlistBean stlistBean = stlist.get(position);
            holder.tvStationName.setText(stlistBean.getStname());
            if(stlistBean.getStid().equals(stid)) {
                holder.tvOnbusStation.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned
                // whether or not they hold the boarding station.
                holder.tvOnbusStation.setVisibility(View.INVISIBLE);
            }
            // Positions never put in selectable read as false. A disabled row keeps the listener
            // below, but Android does not turn taps on it into clicks.
            holder.itemView.setEnabled(selectable.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local stid shadows the activity field and holds the tapped station's
                    // id.
                    String stid = stlistBean.getStid();
                    // The station id is also used as the Intent's action, and the id and name go
                    // in the "stid" and "stname" extras.
                    Intent intent = new Intent(stid);
                    intent.putExtra("stid",stid);
                    intent.putExtra("stname",stlistBean.getStname());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows instead of throwing.
            return stlist == null ? 0 : stlist.size();
        }
    }
}

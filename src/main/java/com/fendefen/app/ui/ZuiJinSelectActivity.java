/*
 * Shows the user's recent searches as a paged pull-to-refresh list and lets them open an entry or
 * delete one or all of them. initData posts a JSON request through HttpUtils and merges the reply
 * into data_list. The adapter holds that same list object, so clearing, adding and removing items
 * in either place shows after notifyDataSetChanged. currentPage, pageSize and tempPageNum are
 * shared by the loading listener, initData and the adapter's deleteItem; deleteItem changes them
 * to fetch one replacement record. Clearing everything goes through deleteAll, which reloads the
 * first page on success.
 */
package com.fendefen.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.beans.CommonBean;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.model.SelectModel;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.CallDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZuiJinSelectActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle; //标题
    @Bind(R.id.select_img)
    ImageView selectImg;
    @Bind(R.id.list_view)
    XRecyclerView listView;
    @Bind(R.id.common_no_data_layout)
    LinearLayout commonNoDataLayout;


    private myAdapter adapter;
    /**
     * True until the first initData call, so the loading dialog is shown only for the first load.
     */
    private boolean isFirstIn;
    private List<String> check_array;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zuijinselect_layout);
        ButterKnife.bind(this);
        isFirstIn=true;
        check_array=new ArrayList<>();
        headTitle.setText("最近搜索");
        selectImg.setVisibility(View.VISIBLE);
        selectImg.setImageResource(R.mipmap.shanchu2);
        adapter=new myAdapter(data_list,ZuiJinSelectActivity.this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(2);
        listView.setArrowImageView(R.drawable.iconfont_downgrey);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Starts over from the first page. pageSize goes back to 20 because deleteItem
                // sets it to 1. With currentPage 1 and tempPageNum -1, the reply handler clears
                // the list before adding the page.
                currentPage = 1;
                tempPageNum=-1;
                pageSize=20;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page. The handler only clears on page 1, so the new records
                // are appended after the ones already shown.
                isRefreshing = false;
                currentPage++;
                tempPageNum=-1;
                pageSize=20;
                initData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // XRecyclerView's refresh() runs the listener's onRefresh. The list therefore reloads from
        // page one on every resume, including the first, since onCreate does not load data itself.
        listView.refresh();
    }

    /**
     * Cleared by onLoadMore and set back to true after every reply.
     */
    private boolean isRefreshing = true;
    private int currentPage = 1;
    private int pageSize = 20;
    List<SelectModel.RecordsBean> data_list = new ArrayList<>();
    /**
     * -1 means "request currentPage". Any other value is sent once as the page number and reset to
     * -1 when the reply arrives.
     */
    private int tempPageNum=-1;

    /**
     * Requests one page of recent searches for the selected city and user token, then applies the
     * reply on the callback.
     */
    private void initData() {
        if (isFirstIn){
            showDialog("加载中...");
            isFirstIn=false;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("ty", "recentsearch");
        obj.addProperty("city", MyApp.getSelectedCity());
        obj.addProperty("token", myApp.getUserTicket());
        // Numbers are sent as strings. Normally currentPage 3 gives "3". After a row is deleted
        // from 20 shown rows, tempPageNum is 20 and "20" is sent instead.
        obj.addProperty("pagenum", (tempPageNum==-1)? ""+currentPage:String.valueOf(tempPageNum));
        obj.addProperty("cntperpage", ""+pageSize);
        obj.addProperty("imei", "aaaa");
        String res=obj.toString();

        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                SelectModel selectModel=GsonUtils.fromJson(data,SelectModel.class);
                // The retype "0" check means success. On any other value, or an empty reply, the
                // list is left as it is, but the refresh indicators and the dialog are still closed
                // below.
                if (selectModel != null && "0".equals(selectModel.getRetype())) {
                    List<SelectModel.RecordsBean> records = selectModel.getRecords();
                    int len=records.size();
                    if (len<pageSize){
                        listView.setNoMore(true);
                    }
                    // Only a fresh first-page load replaces the list. Load-more pages and
                    // single-record fetches are appended.
                    if (currentPage==1 && tempPageNum==-1) {
                        data_list.clear();
                    }
                    // A page shorter than pageSize means nothing follows. For example, 12 records
                    // with pageSize 20 turns load-more off, and a full page of 20 turns it back
                    // on.
                    if (records.size() < pageSize) {
                        listView.setNoMore(true);
                    } else {
                        listView.setNoMore(false);
                    }
                    data_list.addAll(records);
                    // The no-data layout replaces the list when, after merging, no records remain.
                    if (data_list.size()>0){
                        listView.setVisibility(View.VISIBLE);
                        commonNoDataLayout.setVisibility(View.GONE);
                    }else {
                        listView.setVisibility(View.GONE);
                        commonNoDataLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Reset whether or not the request succeeded, so a one-off page number is never
                // reused.
                tempPageNum=-1;
                listView.refreshComplete();
                listView.loadMoreComplete();
                if (isRefreshing) {

                }
                isRefreshing = true;

                dismissDialog();
            }
        });
    }


    @OnClick({R.id.return_lin,R.id.select_img,R.id.common_click_retry_tv})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.return_lin:
                this.finish();
                break;
            case R.id.select_img:
                // This is data_list itself, since the adapter was built with it.
                List<SelectModel.RecordsBean> records = adapter.getObj();
                if (records.size()<=0){
                    ToastUtils.showT(this,"暂无数据，无法删除!");
                    return;
                }
                // Adds the id of every shown record to check_array.
                for (SelectModel.RecordsBean bean:records){
                    check_array.add(bean.getId());
                }
                CallDialog deleteDialog = new CallDialog(this,"确认要清空搜索记录吗?");
                // The dialog's negative button clears the whole history through deleteAll, then
                // closes the dialog.
                deleteDialog.setNegativeButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAll();
                        deleteDialog.dismissDialog();
                    }
                });

                break;
            case R.id.common_click_retry_tv:
                // Retry reloads using whatever page state is current.
                initData();
                break;
        }

    }

    /**
     * Asks the server to delete all recent searches for the user's token. The reply is ignored if
     * it is empty or isDestory is set. On retype "0" it shows a toast and reloads page one; with
     * tempPageNum at -1, the reply handler clears the list first.
     */
    void deleteAll(){
        JsonObject object=new JsonObject();
        object.addProperty("ty","allrecentsearchdel");
        object.addProperty("token",myApp.getUserTicket());
        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (StringUtils.isStringNull(data) || isDestory){
                    return;
                }
                CommonBean commonBean=GsonUtils.fromJson(data,CommonBean.class);
                if ("0".equals(commonBean.getRetype())){
                    Toast.makeText(ZuiJinSelectActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                    currentPage = 1;
                    initData();
                }
            }
        });
    }

    private void clickDelete() {
        List<SelectModel.RecordsBean> records = adapter.getObj();
        for (SelectModel.RecordsBean bean:records){
            check_array.add(bean.getId());
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "frequentsearchdel");
            obj.put("token", myApp.getUserTicket());
            obj.put("searches", new JSONArray(check_array));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String res=obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                try {
                    JSONObject obj=new JSONObject(data);
                    String retype=obj.getString("retype");
                    if ("0".equals(retype)){
                        ToastUtils.showT(ZuiJinSelectActivity.this,"删除成功！");
                        initData();
                    }else {
                        String errmsg=obj.getString("errmsg");
                        ToastUtils.showT(ZuiJinSelectActivity.this,errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Renders each recent-search record as a swipeable row and handles opening it or deleting it.
     * obj is the activity's data_list, not a copy.
     */
    class myAdapter extends RecyclerView.Adapter<myAdapter.ViewHolder> {

        List<SelectModel.RecordsBean> obj;
        Context context;

        public List<SelectModel.RecordsBean> getObj() {
            return obj;
        }

        public myAdapter(List<SelectModel.RecordsBean> obj, Context context) {
            this.obj = obj;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.zuijinselect_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Chooses icon, label and click target from the record's recordty: "stop", "location",
            // "busline" or "line". Any other value leaves the label empty.
            SelectModel.RecordsBean bean=obj.get(position);
            String recordty= bean.getRecordty();
            SelectModel.RecordsBean.RecordBean record=bean.getRecord();
            // Holders are reused, so the second-line layout is hidden first and shown again only
            // for "line" records.
            holder.lin.setVisibility(View.GONE);
            String recordName="";
            if ("stop".equals(recordty)){
                holder.img.setImageResource(R.mipmap.sy_zhanpai);
                // The Bundle is built at bind time and captured by the click listener, which opens
                // the station screen with it.
                recordName=record.getStop();
                Bundle bundle=new Bundle();
                bundle.putString("stationname", record.getStop());
                bundle.putString("stid", record.getStid());
                bundle.putString("lat", record.getStlat());
                bundle.putString("lng", record.getStlng());
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        overlay(StationActivity.class,bundle);
                    }
                });
            }else if ("location".equals(recordty)){
                holder.img.setImageResource(R.mipmap.sy_didian);
                recordName=record.getLoc();
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A location opens route planning with the point's coordinates and address
                        // as extras.
                        startActivity(new Intent(context, RoutePlanActivity.class).putExtra("lat",record.getLat()).putExtra("lng",record.getLng()).putExtra("address",record.getLoc()));
                    }
                });
            }else if ("busline".equals(recordty)){
                holder.img.setImageResource(R.mipmap.sy_bus);
                recordName=record.getRoad();
                Bundle bundle=new Bundle();
                bundle.putString("lineid", record.getLineid());
                bundle.putString("lineName", record.getRoad());
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        overlay(RouteDetailsActivity.class,bundle);
                    }
                });
            }else if ("line".equals(recordty)){
                // A line record shows its start place as the label and its destination on the
                // second line. A click opens SearchLinesActivity with type 4 and both endpoints.
                holder.lin.setVisibility(View.VISIBLE);
                holder.img.setImageResource(R.mipmap.sy_luxian);
                recordName=record.getFromloc();
                holder.txt1.setText(record.getToloc());
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(context, SearchLinesActivity.class).putExtra("type",4);
                        intent.putExtra("qlat", record.getFromlat());
                        intent.putExtra("qlng", record.getFromlng());
                        intent.putExtra("qAddress", record.getFromloc());
                        intent.putExtra("zlat", record.getTolat());
                        intent.putExtra("zlng", record.getTolng());
                        intent.putExtra("zAddress", record.getToloc());
                        context.startActivity(intent);
                    }
                });
            }
            holder.txt.setText(recordName);

            // Show only the time for entries from today's day of month, otherwise the date
            String[] dateTime=bean.getTime().split(" ");
            // The time must contain a space and a date with three "-" parts, or the indexing
            // throws. For example, a day part of "07" parses to 7. If that equals Calendar.DATE,
            // the clock part after the space is shown.
            String[] dateParts=dateTime[0].split("-");
            int date=Calendar.getInstance().get(Calendar.DATE);
            if (date!=Integer.valueOf(dateParts[2])){
                holder.dataTxt.setText(dateTime[0]);
            }else {
                holder.dataTxt.setText(dateTime[1]);
            }

            ((SwipeMenuLayout)holder.itemView).setIos(true);
            // The row root was cast to SwipeMenuLayout just above, so the item layout's root must
            // be one. Each delete button sends its request, then closes whichever swipe menu the
            // library's static cache holds open.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteItem(bean);
                    if (SwipeMenuLayout.getViewCache()!=null){
                        SwipeMenuLayout.getViewCache().quickClose();
                    }
                }
            });

            holder.tvDeleteAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteAll();
                    if (SwipeMenuLayout.getViewCache()!=null){
                        SwipeMenuLayout.getViewCache().quickClose();
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // Returns the list size, which gives 0 rows for an empty list.
            return obj.size()>0 ? obj.size():0;
        }

        /**
         * ButterKnife.bind fills these fields through the generated holder binder, which fails if
         * any id is missing from the row layout.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.itemView)
            View view;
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

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Deletes one record on the server by sending its id in a one-element searches array. The
         * token comes from the application context, which is cast to MyApp. An empty reply or a
         * set isDestory flag ends the callback.
         */
        void deleteItem(final SelectModel.RecordsBean bean){
            JsonObject object=new JsonObject();
            object.addProperty("ty", "recentsearchdel");
            object.addProperty("token",((MyApp)context.getApplicationContext()).getUserTicket());
            JsonArray array=new JsonArray();
            array.add(bean.getId());
            object.add("searches",array);
            HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
                @Override
                public void callback(String data) {
                    if (StringUtils.isStringNull(data) || isDestory){
                        return;
                    }
                    CommonBean commonBean=GsonUtils.fromJson(data,CommonBean.class);
                    if ("0".equals(commonBean.getRetype())){
                        Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
                        // Removing from obj also removes from the activity's data_list, because
                        // they are the same list.
                        obj.remove(bean);
                        notifyDataSetChanged();
                        // Reload just the single record that now fills the freed slot
                        tempPageNum=obj.size()+1;
                        // pageSize stays at 1 until onRefresh or onLoadMore sets it back to 20.
                        pageSize=1;
                        initData();
                    }
                }
            });
        }
    }
}

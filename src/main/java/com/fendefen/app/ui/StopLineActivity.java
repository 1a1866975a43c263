/*
 * Shows the user's frequent stops for the selected city in a paged pull-to-refresh list, with a
 * checkbox on each row, a select-all header and a confirmed batch delete. onCreate binds the views
 * and loads page 1. Refresh resets currentPage to 1 and load-more raises it, and initData's
 * callback either replaces rows (page 1) or appends them in data_list, which the adapter holds by
 * reference. The stid values of checked rows live in check_array: row clicks, the header and the
 * delete request all read or write it, and a successful delete clears it and reloads page 1.
 * isRefreshing tells the callback which list state to end.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.model.StopLineModel;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.widget.CallDialog;
import com.hwangjr.rxbus.RxBus;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StopLineActivity extends BaseActivity {



    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.list_view)
    XRecyclerView listView;
    @Bind(R.id.common_no_data_layout)
    LinearLayout commonNoDataLayout;
    @Bind(R.id.ischeck_lin)
    LinearLayout ischeckLin;
    @Bind(R.id.rel)
    RelativeLayout rel;
    private myAdapter adapter;
    /**
     * Holds the stid of each checked row; remove(id) drops only the first match, and rows add an
     * id only when they are unchecked.
     */
    private List<String> check_array;

    /**
     * True except while a load-more is in flight; onLoadMore sets it false and every reply sets it
     * back to true.
     */
    private boolean isRefreshing = true;
    /**
     * Page number starting at 1, sent as pagenum.
     */
    private int currentPage = 1;
    /**
     * Sent as cntperpage; a reply with fewer stops than this marks the list as having no more
     * pages.
     */
    private int pageSize = 10;
    /**
     * The same list instance is the adapter's obj, so changing it and then calling
     * notifyDataSetChanged is how rows change.
     */
    List<StopLineModel.StopsBean> data_list = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.goline_layout);
        ButterKnife.bind(this);
        headTitle.setText("常用站点");
        check_array = new ArrayList<>();

        // The adapter gets data_list itself, not a copy, so the callback's clear and addAll show
        // up in the rows.
        adapter = new myAdapter(data_list, this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));

        //设置下拉刷新样式
        listView.setRefreshProgressStyle(22);
        //设置加载动画样式
        listView.setLoadingMoreProgressStyle(2);
        listView.setArrowImageView(R.drawable.iconfont_downgrey);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // isRefreshing is already true here, so the reply ends the pull-to-refresh state.
                currentPage = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // After pages 1 and 2 have loaded, currentPage becomes 3; the false flag makes the
                // reply call loadMoreComplete.
                isRefreshing = false;
                currentPage++;
                initData();
            }

        });
        // First load: page 1 with isRefreshing true.
        initData();

    }

    /**
     * Builds the request for currentPage, posts it with HttpUtils.ResultDatas and handles the
     * reply in the callback; the loading dialog shown here is dismissed at the end of that
     * callback.
     */
    private void initData() {
        showDialog("加载中...");

        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "frequentstop");
            obj.put("token", myApp.getUserTicket());
            obj.put("city", MyApp.getSelectedCity());
            // Paging values go out as strings, for example "2" and "10".
            obj.put("pagenum", ""+currentPage);
            obj.put("cntperpage", ""+pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                // The reply can arrive after the activity is destroyed; returning here keeps the
                // callback away from its views.
                if (isDestory) {
                    return;
                }
                StopLineModel stopLineModel = GsonUtils.fromJson(data, StopLineModel.class);

                // An empty reply (no network) is a failed one: no rows change.
                String retype = stopLineModel == null ? null : stopLineModel.getRetype();
                if ("0".equals(retype)) {//获取成功
                    List<StopLineModel.StopsBean> stops = stopLineModel.getStops();
                    int len = stops.size();
                    // Page 1 replaces the rows; any later page appends to them.
                    if(currentPage==1){
                        data_list.clear();
                    }
                    // With pageSize 10, a reply of 7 stops turns load-more off. A full reply of 10
                    // leaves it on, so the next request may return 0 stops.
                    if (len < pageSize) {
                        listView.setNoMore(true);
                    } else {
                        listView.setNoMore(false);
                    }
                    data_list.addAll(stops);

                    // When there are no rows, the header bar and list are hidden and the no-data
                    // layout is shown; its retry text reloads page 1 through onClick.
                    if(data_list.size()<=0){
                        rel.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        commonNoDataLayout.setVisibility(View.VISIBLE);
                    }else {
                        rel.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        commonNoDataLayout.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();

                }
                // Runs whether or not retype was "0", so the list's refresh or load state is ended
                // on a failed or empty reply too.
                if (isRefreshing) {
                    listView.refreshComplete();
                } else {
                    listView.loadMoreComplete();
                }
                // Resets the flag so that the next reply, from a refresh or a retry, ends the
                // refresh state.
                isRefreshing = true;
                dismissDialog();


            }
        });
    }






    /**
     * Row check state lives in the activity's check_array, not in the rows.
     */
    class myAdapter extends RecyclerView.Adapter<myAdapter.ViewHolder> {
        /**
         * The activity's data_list; getObj returns it to the select-all handler.
         */
        List<StopLineModel.StopsBean> obj;
        Context context;

        public List<StopLineModel.StopsBean> getObj() {
            return obj;
        }



        public myAdapter(List<StopLineModel.StopsBean> obj, Context context) {
            this.obj = obj;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflating with the parent and false takes the RecyclerView's layout params without
            // attaching the view.
            ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.goline_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The name and id are captured as finals for the click listeners set below, which can
            // fire long after this bind.
            final String stopName = obj.get(position).getStop();
            final String id = obj.get(position).getStid();

            holder.txt.setText(stopName);
            // The lin part of the item layout is hidden on every bind.
            holder.lin.setVisibility(View.GONE);
            // 查看 opens the stop, as the other stop rows do.
            holder.seeTxt.setOnClickListener(v -> startActivity(new Intent(context, StationActivity.class)
                    .putExtra("stationname", stopName).putExtra("stid", id)
                    .putExtra("lat", obj.get(position).getStlat()).putExtra("lng", obj.get(position).getStlng())));
            // Toggles this row and its id in check_array, then updates the header. For example,
            // with 3 rows and 2 checked, checking the third makes the size 3, which equals 3, so
            // the header shows selected; unchecking any row then drops the size below 3 and clears
            // it.
            holder.ischeckLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ischeckLin.isSelected()) {
                        holder.ischeckLin.setSelected(false);
                        check_array.remove(id);

                        if (check_array.size()<obj.size())
                            ischeckLin.setSelected(false);
                    } else {

                        holder.ischeckLin.setSelected(true);
                        check_array.add(id);
                        if (check_array.size()== obj.size()) {
                            ischeckLin.setSelected(true);
                        }
                    }

                }
            });
            // A row shows checked exactly when its id is in check_array, so recycled rows and
            // later pages show what a delete sends.
            holder.ischeckLin.setSelected(check_array.contains(id));

        }

        @Override
        public int getItemCount() {
            // Gives the row count, which is the size of data_list and 0 when it is empty.
            return obj.size()>0?obj.size():0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.txt)
            TextView txt;
            @Bind(R.id.txt1)
            TextView txt1;
            @Bind(R.id.see_txt)
            TextView seeTxt;
            @Bind(R.id.lin)
            LinearLayout lin;
            @Bind(R.id.item_lin)
            LinearLayout itemLin;
            @Bind(R.id.ischeck_lin)
            LinearLayout ischeckLin;
            @Bind(R.id.ischecked_img)
            ImageView ischeckedImg;

            ViewHolder(View view) {
                super(view);
                // Binding in the constructor means each holder looks up its views once, and every
                // later bind reuses them.
                ButterKnife.bind(this, view);
            }
        }


    }

    /**
     * Handles the header back, retry, select-all and delete views; here ischeck_lin means the
     * activity's header field, because each row's ischeck_lin has its own listener.
     */
    @OnClick({R.id.return_lin, R.id.common_click_retry_tv, R.id.ischeck_lin,R.id.delete_txt})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.return_lin://返回按钮
                this.finish();
                break;
            case R.id.common_click_retry_tv://点击重试
                // Retry always restarts from page 1.
                currentPage = 1;
                initData();
                break;
            case R.id.ischeck_lin://全选
                // A selected header means unselect all: check_array is emptied, and rows repaint
                // from it.
                if (ischeckLin.isSelected()) {
                    ischeckLin.setSelected(false);
                    if (check_array.size()>0){
                        check_array.clear();
                    }
                } else {
                    ischeckLin.setSelected(true);
                    // Selects the stid of every row loaded so far, each once; later pages are not
                    // included.
                    check_array.clear();
                    // The adapter's list is data_list, so only the rows loaded so far are
                    // selected.
                    List<StopLineModel.StopsBean> obj = adapter.getObj();
                    for (StopLineModel.StopsBean bean : obj) {
                        check_array.add(bean.getStid());
                    }
                }
                // Repaints every row, and each row sets its checked state from check_array when
                // bound.
                adapter.notifyDataSetChanged();

                break;
            case R.id.delete_txt:
                // The delete runs from the dialog's negative-button listener, and the dialog is
                // dismissed only after clickDelete has sent its request.
                final CallDialog deleteDialog = new CallDialog(this, "确认要删除吗?");
                deleteDialog.setNegativeButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickDelete();
                        deleteDialog.dismissDialog();
                    }
                });
                break;
        }
    }

    /**
     * Sends every stid in check_array as a JSON array under "stops"; with nothing checked, the
     * array is empty.
     */
    private void clickDelete() {

        JsonObject obj = new JsonObject();
        obj.addProperty("ty", "frequentstopdel");
        obj.addProperty("token", myApp.getUserTicket());

        JsonArray jsonArray = new JsonArray();
        for (String s : check_array) {
            jsonArray.add(s);

        }
        obj.add("stops", jsonArray);
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                try {
                    // A reply that can't be parsed or has no retype throws JSONException, which is
                    // printed, and then no toast is shown and no reload happens.
                    JSONObject obj = new JSONObject(data);
                    String retype = obj.getString("retype");
                    if ("0".equals(retype)) {
                        ToastUtils.showT(StopLineActivity.this, "删除成功！");
                        // The list reloads from page 1 with nothing selected.
                        ischeckLin.setSelected(false);
                        check_array.clear();
                        currentPage = 1;
                        initData();
                        // Posts the tag del_common_use with an empty string on RxBus, so that
                        // subscribers elsewhere can react to the deletion.
                        RxBus.get().post("del_common_use","");
                    } else {
                        // On failure the server's errmsg is shown, and the selection and the rows
                        // stay as they are.
                        String errmsg = obj.getString("errmsg");
                        ToastUtils.showT(StopLineActivity.this, errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}

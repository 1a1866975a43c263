/*
 * Lists the user's collected items page by page in a pull-to-refresh XRecyclerView. A pull or the
 * retry text resets to page 1, and scrolling to the end asks for the next page. Both paths go
 * through initData, which posts a JSON request and, on a success reply, merges the page into
 * data_list. data_list is the same list the adapter reads, so one notifyDataSetChanged redraws it.
 * isRefreshing is set false only by load-more and reset after every reply; it decides which
 * spinner to stop.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.model.CollectModel;
import com.fendefen.app.utils.ProcessUtils;
import com.fendefen.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.renlavex.ui.BaseActivity;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.RoundImageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.list_view)
    XRecyclerView listView;
    @Bind(R.id.common_click_retry_tv)
    TextView commonClickRetryTv;
    @Bind(R.id.common_no_data_layout)
    LinearLayout commonNoDataLayout;
    private myAdapter adapter;
    /**
     * True means the reply answers page 1 (first load, pull or retry). False means it answers a
     * load-more.
     */
    private boolean isRefreshing = true;
    /**
     * Pages are numbered from 1, which is the page that replaces the list instead of extending it.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    List<CollectModel.CollectBean> data_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zuijinselect_layout);
        ButterKnife.bind(this);
        headTitle.setText("我的收藏");
        // The adapter keeps the same list object, so changes made in the callback show up once
        // notifyDataSetChanged runs.
        adapter = new myAdapter(data_list, this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(2);
        listView.setArrowImageView(R.drawable.iconfont_downgrey);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Page 1 clears the list only when the reply arrives, so old rows stay visible
                // while the request runs.
                currentPage = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                isRefreshing = false;
                // The page number goes up before the request, so the callback sees a page above 1
                // and appends.
                currentPage++;
                initData();
            }
        });
        initData();
    }


    /**
     * The request carries the page asked for (currentPage, pageSize items a page); page 1
     * replaces data_list and later pages extend it.
     */
    private void initData() {
        // The progress dialog is dismissed first thing in the callback, whatever the reply
        // contains.
        final MyProcessDialog dialog = ProcessUtils.show(this);
        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "getmycollect");
            obj.put("token", myApp.getUserTicket());
            // Page number and page size are sent as strings, for example "3" and "10".
            obj.put("pagenum", currentPage + "");
            obj.put("cntperpage", pageSize + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                dialog.dismissAllowingStateLoss();
                try {
                    JSONObject obj = new JSONObject(data);
                    String retype = obj.getString("retype");
                    // "0" means success. Any other retype shows errmsg as a toast and leaves the
                    // list as it is.
                    if ("0".equals(retype)) {
                        Gson gson = new Gson();
                        CollectModel collectModel = gson.fromJson(data, CollectModel.class);
                        List<CollectModel.CollectBean> collect = collectModel.getCollect();
                        int len = collect.size();
                        if (currentPage == 1)
                            data_list.clear();
                        // A short page marks the end: with pageSize 10, a third page of 4 items
                        // calls setNoMore(true). A full page of 10 leaves load-more on, and the
                        // next page, if empty, then sets it.
                        if (len < pageSize) {
                            listView.setNoMore(true);
                        }
                        data_list.addAll(collect);
                        // When page 1 returns nothing, the list is hidden and the no-data layout
                        // shown, and the reverse holds as soon as any item exists.
                        if (data_list.size() <= 0) {
                            listView.setVisibility(View.GONE);
                            commonNoDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            commonNoDataLayout.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        String errmsg = obj.getString("errmsg");
                        ToastUtils.showT(MyCollectActivity.this, errmsg);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Every reply ends the spinner that asked for it.
                if (isRefreshing) {
                    listView.refreshComplete();
                } else {
                    listView.loadMoreComplete();
                }
                // Resetting here makes the next request count as a refresh unless onLoadMore
                // clears the flag again.
                isRefreshing = true;
            }
        });
    }


    @OnClick({R.id.return_lin, R.id.common_click_retry_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.common_click_retry_tv:
                // Retry behaves like a pull: it restarts at page 1 so the reply replaces the list.
                currentPage = 1;
                initData();
                break;
        }
    }


    /**
     * Adapts data_list to rows: each row shows either text or an image slot depending on the
     * item's type, a date or time, and opens the item's details when tapped.
     */
    class myAdapter extends RecyclerView.Adapter<myAdapter.ViewHolder> {

        Context context;
        List<CollectModel.CollectBean> obj;

        public myAdapter(List<CollectModel.CollectBean> obj, Context context) {
            this.obj = obj;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.mycollect_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final CollectModel.CollectBean collectBean = obj.get(position);
            String collecttype = collectBean.getCollecttype();
            // Only collecttype "1" shows the text content. Any other value hides the text and
            // shows the image view.
            if ("1".equals(collecttype)) {//内容
                holder.contentTxt.setVisibility(View.VISIBLE);
                holder.contentTxt.setText(collectBean.getContent());
                holder.img.setVisibility(View.GONE);
                holder.contentTxt.setText(collectBean.getContent());
            } else {
                holder.contentTxt.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
            }
            CollectModel.CollectBean.CollecttimeBean collecttime = collectBean.getCollecttime();
            long time = collecttime.getTime();
            // Items collected today show only the time, for example "09:05", and items from any
            // other day show year-month-day. Both use the device's default time zone.
            String dateText = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
            String system_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            if (dateText.equals(system_time)) {
                dateText = new SimpleDateFormat("HH:mm").format(new Date(time));
            }
            holder.dataTxt.setText(dateText);
            // The listener is replaced on every bind, so a recycled row opens the item now at that
            // position, passing its collectid as "collectId".
            holder.itemLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyCollectActivity.this, CollectDetailsActivity.class).putExtra("collectId", collectBean.getCollectid()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is just the list size, which is 0 for an empty list.
            return obj.size() > 0 ? obj.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.head_img)
            RoundImageView headImg;
            @Bind(R.id.name_txt)
            TextView nameTxt;
            @Bind(R.id.data_txt)
            TextView dataTxt;
            @Bind(R.id.content_txt)
            TextView contentTxt;
            @Bind(R.id.img)
            ImageView img;
            @Bind(R.id.item_lin)
            LinearLayout itemLin;

            ViewHolder(View view) {
                super(view);
                // Binding here runs the ViewHolder binder once per inflated row, and that binder
                // requires all six ids.
                ButterKnife.bind(this, view);
            }
        }

    }


}

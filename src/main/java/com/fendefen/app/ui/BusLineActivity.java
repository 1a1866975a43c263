/*
 * Shows a paged list of the user's frequent bus lines fetched from the server, and lets the user
 * select lines and delete them. initData posts a JSON request with page number and size, and its
 * callback replaces or extends data_list, switches the empty-state layout and finishes the
 * XRecyclerView indicator. Selected line ids live in check_array, which the header select-all
 * toggle, the per-row toggles, onBindViewHolder and clickDelete all share. A successful delete
 * clears the selection, calls initData and posts an RxBus event.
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
import com.fendefen.app.model.BusLineModel;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ParameterizedTypeImpl;
import com.fendefen.app.utils.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.widget.CallDialog;
import com.hwangjr.rxbus.RxBus;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用线路
 **/
public class BusLineActivity extends BaseActivity {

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
    /**
     * True means the next reply finishes the pull-to-refresh indicator. onLoadMore sets it false
     * for one request, and the callback sets it back to true.
     */
    private boolean isRefreshing = true;
    /**
     * Page number sent as pagenum, counted from 1. Refresh and retry set it back to 1.
     */
    private int currentPage = 1;
    /**
     * Sent as cntperpage, and also compared with the reply size to detect the last page.
     */
    private int pageSize = 10;
    private myAdapter adapter;
    private List<String> check_array;
    /**
     * The adapter keeps this same list instance as obj, so changes made here show after
     * notifyDataSetChanged.
     */
    List<BusLineModel.BusesBean> data_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goline_layout);
        ButterKnife.bind(this);
        headTitle.setText("常用公交路线");
        check_array = new ArrayList<>();
        adapter = new myAdapter(data_list, this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(2);
        listView.setArrowImageView(R.drawable.iconfont_downgrey);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() { // 下拉刷新
                // isRefreshing needs no reset here because every callback already sets it back to
                // true.
                currentPage = 1;
                initData();

            }

            @Override
            public void onLoadMore() {// 加载更多
                // For example, after pages 1 and 2 this requests page 3, whose lines are appended.
                isRefreshing = false;
                currentPage++;
                initData();
            }
        });
        initData();
    }

    /**
     * 加载常用公交线路
     */
    private void initData() {
        // The loading dialog is dismissed first thing in the callback, whatever the reply holds.
        showDialog("加载中...");
        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "frequentbus");
            obj.put("city", MyApp.getSelectedCity());
            obj.put("token", myApp.getUserTicket());
            // Page and size go as strings, e.g. "1" and "10".
            obj.put("pagenum", currentPage + "");
            obj.put("cntperpage", pageSize + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                dismissDialog();
                BusLineModel busLineModel = GsonUtils.fromJson(data, BusLineModel.class);
                // Only retype "0" updates the list. On any other value, or no reply (null), the
                // list is left untouched, but the refresh or load-more indicator below is still
                // finished.
                if (busLineModel != null && "0".equals(busLineModel.getRetype())) {
                    List<BusLineModel.BusesBean> lines = busLineModel.getBuses();
                    int len = lines.size();
                    // Page 1 replaces the list, and later pages append to it.
                    if (currentPage == 1) {
                        data_list.clear();
                    }
                    // With pageSize 10, a reply of 7 lines marks the end and stops further
                    // load-more. A full reply of 10 leaves load-more enabled.
                    if (len < pageSize) {
                        listView.setNoMore(true);
                    } else {
                        listView.setNoMore(false);
                    }
                    data_list.addAll(lines);
                    // With no lines at all, the header row and the list are hidden and the no-data
                    // layout is shown in their place.
                    if (data_list.size() <= 0) {
                        rel.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        commonNoDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        rel.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        commonNoDataLayout.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
                if (isRefreshing) {
                    listView.refreshComplete();
                } else {
                    listView.loadMoreComplete();
                }
                isRefreshing = true;
            }
        });
    }

    @OnClick({R.id.return_lin, R.id.common_click_retry_tv, R.id.delete_txt, R.id.ischeck_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.common_click_retry_tv: // 重新加载
                currentPage = 1;
                initData();
                break;
            case R.id.ischeck_lin: // 全选
                // The header toggles every row at once. Deselecting empties check_array; selecting
                // fills it with the id of every listed line. onBindViewHolder draws each row from
                // check_array.
                if (ischeckLin.isSelected()) {
                    ischeckLin.setSelected(false);
                    if (check_array.size() > 0) {
                        check_array.clear();
                    }
                } else {
                    ischeckLin.setSelected(true);
                    check_array.clear();
                    // getObj returns data_list, so this selects every line loaded so far across
                    // all pages.
                    List<BusLineModel.BusesBean> obj = adapter.getObj();
                    for (BusLineModel.BusesBean bean : obj) {
                        check_array.add(bean.getLineid());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete_txt: // 删除确定
                // The listener given to setNegativeButtonListener runs clickDelete, then dismisses
                // the dialog.
                final CallDialog deleteDialog = new CallDialog(this, "是否确定删除");
                deleteDialog.setCancelText("否");
                deleteDialog.setOkText("是");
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

    // 删除点击事件
    private void clickDelete() {
        // The request carries ty "frequentbusdel", the user token and buses, a JSON array of the
        // selected ids, e.g. ["12","34"].
        JsonObject obj = new JsonObject();
        obj.addProperty("ty", "frequentbusdel");
        obj.addProperty("token", myApp.getUserTicket());
        // ParameterizedTypeImpl describes List<String> to Gson. With nothing selected, buses is an
        // empty array.
        JsonElement jsonElement = GsonUtils.toJson(check_array, new ParameterizedTypeImpl(List.class, new Type[]{String.class}));
        obj.add("buses", jsonElement);
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                try {
                    // If the reply is not valid JSON or lacks retype or errmsg, JSONException is
                    // caught and printed, and no toast appears.
                    JSONObject obj = new JSONObject(data);
                    String retype = obj.getString("retype");
                    if ("0".equals(retype)) {
                        ToastUtils.showT(BusLineActivity.this, "删除成功！");
                        // Nothing is selected any more, so the reload below draws every row
                        // and the header unselected.
                        check_array.clear();
                        ischeckLin.setSelected(false);
                        // Reloads with currentPage as it stands, so it is not reset to 1 here.
                        initData();
                        // Posts an empty string under the tag "del_common_use" for RxBus
                        // subscribers.
                        RxBus.get().post("del_common_use", "");
                    } else {
                        String errmsg = obj.getString("errmsg");
                        ToastUtils.showT(BusLineActivity.this, errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds one row per entry of obj, which is data_list, and draws each row's selection state
     * from check_array.
     */
    class myAdapter extends RecyclerView.Adapter<myAdapter.ViewHolder> {
        List<BusLineModel.BusesBean> obj;

        public List<BusLineModel.BusesBean> getObj() {
            return obj;
        }

        Context context;

        public myAdapter(List<BusLineModel.BusesBean> obj, Context context) {
            this.obj = obj;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.goline_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            String lineName = obj.get(position).getRoad();
            final String id = obj.get(position).getLineid();
            holder.txt.setText(lineName);
            // lin is hidden on every bind, so recycled rows never show it.
            holder.lin.setVisibility(View.GONE);
            holder.seeTxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the line at the bound position and opens RouteDetailsActivity with its
                    // lineid and road name as lineName.
                    BusLineModel.BusesBean record = data_list.get(position);// 获取实体对象
                    Bundle bundle = new Bundle();
                    bundle.putString("lineid", record.getLineid());
                    bundle.putString("lineName", record.getRoad());
                    Intent intent = new Intent(context, RouteDetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            holder.ischeckLin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Keeps the header in step with the rows. With 3 rows all selected,
                    // deselecting one leaves 2 < 3, so the header is unselected. Selecting the
                    // last of 3 makes the sizes equal, so the header is selected.
                    if (holder.ischeckLin.isSelected()) {
                        holder.ischeckLin.setSelected(false);
                        check_array.remove(id);
                        if (check_array.size() < obj.size()) {
                            ischeckLin.setSelected(false);
                        }
                    } else {
                        holder.ischeckLin.setSelected(true);
                        check_array.add(id);
                        if (check_array.size() == obj.size()) {
                            ischeckLin.setSelected(true);
                        }
                    }
                }
            });
            // A recycled row view may have shown another line, so the state comes from the ids.
            holder.ischeckLin.setSelected(check_array.contains(id));
        }

        @Override
        public int getItemCount() {
            // Returns the list size, and 0 for an empty list.
            return obj.size() > 0 ? obj.size() : 0;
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

            /**
             * Binding through ButterKnife fills the fields via the generated ViewHolder binder,
             * with this row view as the lookup source.
             */
            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}

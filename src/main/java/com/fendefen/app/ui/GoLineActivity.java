/*
 * Shows the user's frequent routes page by page, lets them tick some or all of the routes and
 * delete those, and opens one route in SearchLinesActivity. initData posts a request for
 * currentPage. Its callback replaces or extends data_list, which is the same list the adapter
 * draws, switches between the list and the empty-state layout, and stops the refresh or load-more
 * spinner. check_array holds the ids of the ticked routes. It is shared by the select-all toggle
 * in onClick and by each row's toggle in the adapter, and clickDelete sends it to the server.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.beans.CommonBean;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.model.GoLineModel;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ParameterizedTypeImpl;
import com.fendefen.app.utils.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.CallDialog;
import com.hwangjr.rxbus.RxBus;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用路线
 */
public class GoLineActivity extends BaseActivity {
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
     * Tells the shared callback which spinner to stop: true ends a pull-to-refresh and false ends
     * a load-more. onLoadMore sets it to false and every callback sets it back to true.
     */
    private boolean isRefreshing = true;
    /**
     * One-based page sent as pagenum; a value of 1 makes the callback drop the rows already
     * loaded.
     */
    private int currentPage = 1;
    /**
     * Sent as cntperpage; a reply shorter than this marks the end of the list.
     */
    private int pageSize = 10;
    private myAdapter adapter;
    /**
     * The adapter keeps this same list instance, so rows appear only once it is changed and
     * notifyDataSetChanged is called.
     */
    List<GoLineModel.LinesBean> data_list = new ArrayList<>();
    /**
     * Ids of the ticked routes. Rows read it to draw their tick state and change it on tap.
     */
    private List <String>check_array;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goline_layout);
        ButterKnife.bind(this);
        headTitle.setText("常用出行路线");
        // check_array is created before the adapter exists because onBindViewHolder reads it for
        // every row.
        check_array= new ArrayList<>();
        adapter = new myAdapter(data_list,this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(2);
        listView.setArrowImageView(R.drawable.iconfont_downgrey);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage=1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // For example, after page 1 returns 10 routes, a load-more asks for page 2 and the
                // callback appends its rows.
                isRefreshing = false;
                currentPage++;
                initData();
            }
        });
        initData();
    }

    private void initData() {
        showDialog("加载中...");
        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "frequentline");
            obj.put("token", myApp.getUserTicket());
            obj.put("city", MyApp.getSelectedCity());
            // Page number and page size are sent as strings.
            obj.put("pagenum", "" + currentPage);
            obj.put("cntperpage", "" + pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                GoLineModel goLineModel = GsonUtils.fromJson(data, GoLineModel.class);
                // If the reply does not parse or its retype is not "0", the list and views stay as
                // they were, but the spinner is still stopped and the dialog dismissed below.
                if (goLineModel != null && "0".equals(goLineModel.getRetype())) {
                    List<GoLineModel.LinesBean> lines = goLineModel.getLines();
                    int len = lines.size();
                    if (currentPage == 1) {
                        data_list.clear();
                    }
                    // With pageSize 10, a reply of 7 lines turns load-more off, while a reply of
                    // exactly 10 leaves it on even if no further page exists.
                    if (len < pageSize) {
                        listView.setNoMore(true);
                    } else {
                        listView.setNoMore(false);
                    }
                    data_list.addAll(lines);
                    // With no rows, the header row and list are hidden and the no-data layout,
                    // which carries the retry button, is shown.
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
                dismissDialog();
            }
        });
    }

    @OnClick({R.id.return_lin, R.id.common_click_retry_tv,R.id.ischeck_lin,R.id.delete_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            //重试
            case R.id.common_click_retry_tv:
                currentPage = 1;
                initData();
                break;
            case R.id.ischeck_lin:
                // Unticking select-all empties the selection. Ticking it fills the selection with
                // the id of every route loaded so far, which is only the pages fetched.
                if (ischeckLin.isSelected()) {
                    ischeckLin.setSelected(false);
                    if (check_array.size()>0) {
                        check_array.clear();
                    }
                } else {
                    ischeckLin.setSelected(true);
                    // The list is cleared before it is filled so that ids ticked earlier are not
                    // added twice.
                    check_array.clear();
                    List<GoLineModel.LinesBean> obj = adapter.getObj();
                    for (GoLineModel.LinesBean bean : obj){
                        check_array.add(bean.getId());
                    }
                }
                // Rows redraw their tick state from check_array in onBindViewHolder.
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete_txt:
               // Only the dialog's negative-button listener runs the delete, and it dismisses the
               // dialog after clickDelete is called.
               final CallDialog deleteDialog=new CallDialog(this,"是否确定删除");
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

    /**
     * Posts the ticked ids to the server. check_array is handed to GsonUtils.toJson with a
     * List<String> type, and the result is sent under lines.
     */
    private void clickDelete() {
        JsonObject obj=new JsonObject();
        obj.addProperty("ty","frequentlinedel");
        obj.addProperty("token",myApp.getUserTicket());
        JsonElement jsonElement = GsonUtils.toJson(check_array,
                new ParameterizedTypeImpl(java.util.List.class,
                        new Type[]{String.class}));
        obj.add("lines", jsonElement);

      String res=obj.toString();
       HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
           @Override
           public void callback(String data) {
               // An empty reply, or an activity whose isDestory flag is set, ends the callback
               // with no UI change.
               if (StringUtils.isStringNull(data)) {
                   return;
               }
               if (isDestory) {
                   return;
               }
               CommonBean commonBean = GsonUtils.fromJson(data, CommonBean.class);
              // On success the selection and select-all tick are cleared, the current page is
              // fetched again, and a del_common_use event is posted on RxBus.
              if ("0".equals(commonBean.getRetype())) {
                  ToastUtils.showT(GoLineActivity.this,"删除成功！");
                  check_array.clear();
                  ischeckLin.setSelected(false);
                  initData();
                  RxBus.get().post("del_common_use","");
              }else {
                  Toast.makeText(GoLineActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
              }
           }

       });
    }

    /**
     * As an inner class, the adapter reads and writes the activity's check_array and select-all
     * view directly.
     */
    class myAdapter extends RecyclerView.Adapter<myAdapter.ViewHolder> {
        public List<GoLineModel.LinesBean> getObj() {
            return obj;
        }

        List<GoLineModel.LinesBean> obj;
        Context context;
        public myAdapter(List<GoLineModel.LinesBean> obj,Context context) {
            this.obj=obj;
            this.context=context;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.txt)
            TextView txt;
            @Bind(R.id.txt1)
            TextView txt1;
            @Bind(R.id.see_txt)
            TextView seeTxt;
            @Bind(R.id.item_lin)
            LinearLayout itemLin;
            @Bind(R.id.ischeck_lin)
            LinearLayout ischeckLin;
            @Bind(R.id.ischecked_img)
            ImageView ischeckedImg;
            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(context).inflate(R.layout.go_line_item,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final GoLineModel.LinesBean linesBean = obj.get(position);
            String from = obj.get(position).getFromloc();
            String to = obj.get(position).getToloc();
            final String id = obj.get(position).getId();
            holder.txt.setText(from);
            holder.txt1.setText(to);
            // Tapping a row's check area flips that row and keeps select-all in step. With 3
            // routes loaded and 2 ticked, ticking the third brings check_array to 3, which equals
            // obj.size(), so select-all becomes ticked. Unticking any row unticks select-all.
            holder.ischeckLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ischeckLin.isSelected()) {
                        holder.ischeckLin.setSelected(false);
                        check_array.remove(id);
                        if (check_array.size() < obj.size()) {
                            ischeckLin.setSelected(false);
                        }
                    } else {
                        holder.ischeckLin.setSelected(true);
                        check_array.add(id);
                        if (check_array.size()==obj.size()) {
                            ischeckLin.setSelected(true);
                        }
                    }
                }
            });
            // The tick state is set from check_array each time a row is bound, because holders are
            // reused across positions.
            holder.ischeckLin.setSelected(check_array.contains(id));
            holder.seeTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens SearchLinesActivity with type 4, passing the start point's coordinates
                    // and address under the q keys and the end point's under the z keys.
                    Intent intent=new Intent(context,SearchLinesActivity.class).putExtra("type",4);
                    intent.putExtra("qlat",linesBean.getFromlat() );
                    intent.putExtra("qlng",linesBean.getFromlng());
                    intent.putExtra("qAddress",linesBean.getFromloc());
                    intent.putExtra("zlat",linesBean.getTolat());
                    intent.putExtra("zlng",linesBean.getTolng());
                    intent.putExtra("zAddress",linesBean.getToloc());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Gives the number of routes in the shared list, 0 when it is empty.
            return obj.size()>0?obj.size():0;
        }
    }

}

/*
 * Shows a paged list of StopLineModel.StopsBean items in an XRecyclerView and switches to a
 * no-data layout when the list is empty. init creates an adapter that shares data_list with the
 * fragment, plus a loading listener that moves currentPage. initData posts a JSON request for
 * currentPage. Its callback replaces the list when currentPage is 1 and appends otherwise, then
 * ends the refresh or load-more indicator. The type argument decides whether each row shows the
 * pay block. isInitialize and isVisible record that the view is bound and that the page has been
 * shown, and lazyLoad checks both.
 */
package com.fendefen.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fendefen.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderFragment extends Fragment {
    /**
     * Set in onAttach and used for every inflate and toast in this fragment.
     */
    private Context context;
    @Bind(R.id.list_view)
    XRecyclerView listView;
    @Bind(R.id.common_click_retry_tv)
    TextView commonClickRetryTv;
    @Bind(R.id.common_no_data_layout)
    LinearLayout commonNoDataLayout;
    /**
     * Becomes true once onCreateView has bound the views and run init; lazyLoad requires it.
     */
    private boolean isInitialize = false;
    /**
     * Set only when setUserVisibleHint reports the page visible; nothing here resets it to false.
     */
    private boolean isVisible = false;
    /**
     * When true, the next response ends a pull-to-refresh. onLoadMore clears it so that response
     * ends load-more instead, and every response with a retype sets it back to true.
     */
    private boolean isRefreshing = true;
    private myAdapter adapter;
    /**
     * Page sent as pagenum, counted from 1. onRefresh resets it to 1, onLoadMore advances it, and
     * a failed load-more steps it back.
     */
    private int currentPage = 1;
    /**
     * Rows requested per page. A reply with fewer stops than this marks the list as having no more
     * pages.
     */
    private int pageSize = 10;
    /**
     * The adapter holds this same list object, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<StopLineModel.StopsBean> data_list = new ArrayList<>();
    /**
     * Read from the "type" argument in init, defaulting to 0; the adapter treats 1 as the case
     * that shows the pay block.
     */
    private int type;//类别
    /**
     * Stores the activity as the context. The fragment lifecycle runs this before onCreateView,
     * which needs the context to inflate.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        Log.d("aaa","onAttach: ..."  );
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself. Binding
     * must come before init, which uses listView. isInitialize is set before lazyLoad so the check
     * can pass when the page is already visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.myorder_fragment, container, false);
        ButterKnife.bind(this, view);
        init();
        isInitialize = true;
        lazyLoad();
        return view;
    }


    /**
     * getArguments() must have been set before the view is created, because getInt is called on
     * the Bundle it returns.
     */
    private void init() {
        type = getArguments().getInt("type", 0);
        adapter = new myAdapter(data_list, context);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(2);
        listView.setArrowImageView(R.drawable.iconfont_downgrey);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the next successful reply clear data_list before
                // adding rows.
                currentPage = 1;
            }

            @Override
            public void onLoadMore() {
                // Clearing the flag tells the reply handler to end the load-more indicator; for
                // example, from page 1 the next request asks for page 2.
                isRefreshing = false;
                currentPage++;
            }
        });
    }

    /**
     * Sends page and page size as strings; for example, page 2 with size 10 gives pagenum "2" and
     * cntperpage "10". The object's text is handed to HttpUtils.ResultDatas.
     */
    private void initData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "frequentstop");
            obj.put("token", MyApp.getInstance().getUserTicket());
            obj.put("pagenum", "" + currentPage);//第几页
            obj.put("city", MyApp.getSelectedCity());
            obj.put("cntperpage", pageSize + "");//每页条数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                // A reply that arrives after onDestroyView has unbound the views is dropped.
                if (listView == null) return;
                try {
                    JSONObject obj = new JSONObject(data);
                    String retype = obj.getString("retype");
                    // Only retype "0" counts as success; any other value is treated as an error,
                    // and its errmsg is shown as a toast.
                    if ("0".equals(retype)) {
                        Gson gson = new Gson();
                        StopLineModel stopLineModel = gson.fromJson(data, StopLineModel.class);
                        List<StopLineModel.StopsBean> stops = stopLineModel.getStops();
                        int len = stops.size();
                        // Page 1 replaces the list and later pages append. With 10 rows shown, a
                        // page-2 reply of 4 stops leaves 14 rows.
                        if (currentPage == 1) {
                            data_list.clear();
                        }
                        // A short page, such as 4 of 10, turns load-more off. A full page of
                        // exactly 10 leaves it on, so one more page is requested before a short or
                        // empty reply turns it off.
                        if (len < pageSize) {
                            listView.setNoMore(true);
                        }
                        data_list.addAll(stops);
                        // Checked after the merge, so an empty later page keeps earlier rows
                        // visible; the no-data layout appears only when the whole list is empty.
                        if (data_list.size() <= 0) {
                            listView.setVisibility(View.GONE);
                            commonNoDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            commonNoDataLayout.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        // Ends whichever indicator started this request, then restores the default
                        // so a reply not preceded by onLoadMore is treated as a refresh.
                        if (isRefreshing) {
                            listView.refreshComplete();
                        } else {
                            listView.loadMoreComplete();
                        }
                        isRefreshing = true;

                    } else {
                        String errmsg = obj.getString("errmsg");
                        ToastUtils.showT(context, errmsg);
                        // The indicator that started the request ends too; a failed load-more
                        // gives its page number back so the next one asks for it again.
                        if (isRefreshing) {
                            listView.refreshComplete();
                        } else {
                            listView.loadMoreComplete();
                            currentPage--;
                        }
                        isRefreshing = true;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * This hint can arrive before the view exists, so it only records visibility; lazyLoad still
     * waits for isInitialize.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("aaa","setUserVisibleHint: ..." );
        // A false hint is ignored, so isVisible stays true once the page has been shown.
        if (isVisibleToUser) {
            isVisible = isVisibleToUser;
            lazyLoad();
        }
    }

    /**
     * Needs both a bound view and a visible page. Whichever of onCreateView and setUserVisibleHint
     * happens second is the call that passes this check.
     */
    private void lazyLoad() {
        if (isVisible && isInitialize) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the request callback checks listView before
        // touching any view.
        ButterKnife.unbind(this);
    }


    /**
     * Clicks on the retry text reach this method through the view binder's listener; the switch
     * matches that id.
     */
    @OnClick(R.id.common_click_retry_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_click_retry_tv:
                break;
        }
    }

    /**
     * Clears lin first so a recycled row does not keep shop rows from an earlier bind, then
     * inflates three shop_item layouts into it.
     */
    private void BindListData(List<StopLineModel.StopsBean> model, LinearLayout lin) {
        lin.removeAllViews();
        for (int i = 0; i < 3; i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.shop_item, lin, true);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
    }

    /**
     * Holds nameTxt, numTxt and priceTxt from one shop_item layout, bound by ButterKnife in the
     * constructor.
     */
    static class ViewHolder {
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.num_txt)
        TextView numTxt;
        @Bind(R.id.price_txt)
        TextView priceTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Inner class, so onBindViewHolder can read the fragment's type, resources and BindListData.
     * Its list is the fragment's data_list, so its row count follows that list.
     */
    class myAdapter extends RecyclerView.Adapter<myAdapter.ViewHolder> {
        Context context;
        List<StopLineModel.StopsBean> obj;

        public myAdapter(List<StopLineModel.StopsBean> obj, Context context) {
            this.obj = obj;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // parent supplies layout params only; attachToRoot is false because RecyclerView
            // attaches rows itself.
            View view = LayoutInflater.from(context).inflate(R.layout.myorder_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Type 1 shows payRel and colours txt5 with color_fb9e4d; any other type hides payRel
            // and uses color_333333. Both branches set both properties, so a recycled row never
            // keeps the other type's state.
            if (type == 1) {
                holder.payRel.setVisibility(View.VISIBLE);
                holder.txt5.setTextColor(getResources().getColor(R.color.color_fb9e4d));
            } else {
                holder.payRel.setVisibility(View.GONE);
                holder.txt5.setTextColor(getResources().getColor(R.color.color_333333));
            }
            // Rebuilds this row's shopLin on every bind.
            BindListData(obj, holder.shopLin);
        }

        @Override
        public int getItemCount() {
            // Reads the shared list's size at call time, so the count reflects adds and clears
            // once notifyDataSetChanged prompts a new layout.
            return obj.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.txt1)
            TextView txt1;
            @Bind(R.id.txt2)
            TextView txt2;
            @Bind(R.id.txt3)
            TextView txt3;
            @Bind(R.id.shop_lin)
            LinearLayout shopLin;
            @Bind(R.id.txt4)
            TextView txt4;
            @Bind(R.id.txt5)
            TextView txt5;
            @Bind(R.id.pay_txt)
            TextView payTxt;
            @Bind(R.id.pay_rel)
            RelativeLayout payRel;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}

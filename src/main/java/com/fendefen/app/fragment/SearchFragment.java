/*
 * Shows a paged list of records fetched with a "frequentsearch" request, with pull-to-refresh and
 * load-more. Each `onResume` and each pull reload page 1, replacing the list, while load-more asks
 * for the next page and appends it. The callback fills the shared `data_list`, tracks whether more
 * pages exist, and toggles the empty-state layout. The `isRefreshing` and `isLoadMore` flags stop
 * overlapping requests of the same kind and are cleared after every response.
 */
package com.fendefen.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendefen.app.R;
import com.fendefen.app.adapters.MySearchAdapter;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.model.SelectModel;
import com.fendefen.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.renlavex.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用
 */
public class SearchFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    @Bind(R.id.common_swiperefresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.list_view)
    MyListView listView;
    @Bind(R.id.common_no_data_layout)
    LinearLayout commonNoDataLayout;

    private MySearchAdapter mSearchAdapter;
    /**
     * Starts true, so the first load from `onResume` counts as a refresh. Its response clears the
     * flag and stops the spinner, and pulls made before then are ignored.
     */
    private boolean isRefreshing = true;//是否在刷新数据
    private int currentPage = 1;//当前页
    /**
     * Sent as `cntperpage`, and used to detect the last page when fewer records come back.
     */
    private int pageSize = 5;//页面大小
    /**
     * The same list instance is given to the adapter, so it is changed in place and followed by
     * `notifyDataSetChanged`.
     */
    List<SelectModel.RecordsBean> data_list= new ArrayList<SelectModel.RecordsBean>();

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SearchFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loadcommon_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;//从第一页重新加载，替换已显示的数据
        initData();
    }

    private void initView() {
        mSearchAdapter = new MySearchAdapter(getContext(),data_list);
        listView.setAdapter(mSearchAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 开始刷新，设置当前为刷新状态
                if (!isRefreshing) {
                    isRefreshing = true;
                    // A refresh restarts from page 1, so the callback clears the list before
                    // adding records.
                    currentPage = 1;
                    initData();
                }

            }
        });
        listView.setLoadDataListener(new MyListView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // Blocks another page increment until the callback clears `isLoadMore`.
                if (!isLoadMore) {
                    isLoadMore = true;
                    currentPage++;
                    initData();
                }
            }
        });
    }

    private boolean isLoadMore;
    private void initData() {
        // Page number and page size are sent as strings, along with the user ticket.
        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "frequentsearch");
            obj.put("token", MyApp.getInstance().getUserTicket());
            obj.put("pagenum", ""+currentPage);
            obj.put("cntperpage", ""+pageSize);
            obj.put("imei", "aaaa");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (listView == null) return;//视图已销毁
                try {
                    JSONObject obj = new JSONObject(data);
                    String retype = obj.getString("retype");
                    // "0" in `retype` means success; any other value shows the server's `errmsg`.
                    if ("0".equals(retype)) {
                        Gson gson = new Gson();
                        SelectModel selectModel = gson.fromJson(data, SelectModel.class);
                        List<SelectModel.RecordsBean> records = selectModel.getRecords();
                        int len = records.size();
                        // Page 1 replaces the list and re-enables load-more before the size check
                        // below.
                        if(currentPage == 1) {
                            data_list.clear();
                            listView.setHasMore(true);
                        }
                        // For example, page 2 returning 3 of 5 records stops further load-more.
                        if (len < pageSize) {
                            listView.setHasMore(false);
                        }
                        data_list.addAll(records);
                        // An empty list after page 1 hides the list and shows the no-data layout.
                        if(data_list.size()<=0){
                            listView.setVisibility(View.GONE);
                            commonNoDataLayout.setVisibility(View.VISIBLE);
                        }else{
                            listView.setVisibility(View.VISIBLE);
                            commonNoDataLayout.setVisibility(View.GONE);
                        }
                        mSearchAdapter.notifyDataSetChanged();
                    }else {
                        String errmsg= obj.getString("errmsg");
                        ToastUtils.showT(getContext(),errmsg);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                //无论成功与否，结束加载和刷新状态
                if (isLoadMore) {
                    // Tells the list its load-more finished so it can trigger again, even after an
                    // error response.
                    isLoadMore = false;
                    listView.onLoadComplete(true);
                }
                if (isRefreshing) {
                    isRefreshing = false;
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑
        ButterKnife.unbind(this);
    }
}

/*
 * Lets the user pick a destination, either from a server list of frequent stops or from paged
 * keyword POI search results. The frequent-stop list loads once at start and shows while the
 * search field is empty. Typing resets `currentPage` to 0 and searches again. The list's load-more
 * callback bumps `currentPage` and asks for the next page. A reply is used only while both its
 * keyword and page still match. A tap on either list opens `DestinationResultActivity` with the
 * origin passed through from this screen's intent and the chosen destination's name and id.
 */
package com.fendefen.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendefen.app.R;
import com.fendefen.app.adapters.DestinationAdapter;
import com.fendefen.app.beans.FrequentStop;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ProcessUtils;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyListView;
import com.renlavex.widget.MyProcessDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入目的地
 */

public class DestinationActivity extends BaseActivity {

    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.lv_destination)
    MyListView lvDestination;
    @Bind(R.id.text_commonuse)
    TextView textCommonuse;
    @Bind(R.id.commonuseListView)
    ListView commonuseLv;
    @Bind(R.id.fl_no_result)
    FrameLayout tvNoResult;
    private DestinationAdapter mDestinationAdapter;
    /**
     * Page index sent with each POI query. It is reset to 0 for each new keyword, raised by
     * load-more, and compared with the page captured in `geoSearch`.
     */
    private int currentPage = 0;
    /**
     * Page size asked of the POI search. A shorter reply means the last page was reached.
     */
    private int pageSize = 20;
    private FrequentStopAdapter frequentStopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination);
        ButterKnife.bind(this);
        initView();
        getFrequentStop();

    }

    private void initView() {
        // Moving focus to the cancel text keeps the search field unfocused when the screen opens.
        tvCancel.setFocusable(true);
        tvCancel.setFocusableInTouchMode(true);
        tvCancel.requestFocus();
        mDestinationAdapter = new DestinationAdapter(this);
        lvDestination.setAdapter(mDestinationAdapter);
        lvDestination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The origin stop id and name are copied unchanged from this activity's intent,
                // whichever list was tapped.
                bundle.putString("stid", getIntent().getStringExtra("stid"));
                bundle.putString("stationname", getIntent().getStringExtra("stationname"));
                // A search result gives its POI title as the destination name and its POI id as
                // the destination id.
                bundle.putString("destStName", mDestinationAdapter.getItem(position).getTitle());
                bundle.putString("destStid", mDestinationAdapter.getItem(position).getPoiId());
                overlay(DestinationResultActivity.class, bundle);
            }
        });
        commonuseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("stid", getIntent().getStringExtra("stid"));
                bundle.putString("stationname", getIntent().getStringExtra("stationname"));
                // A frequent stop gives its stop name and `stid` instead.
                bundle.putString("destStName", frequentStopAdapter.getItem(position).getStop());
                bundle.putString("destStid", frequentStopAdapter.getItem(position).getStid());
                overlay(DestinationResultActivity.class, bundle);
            }
        });
        // Load-more stays off until a first page of results arrives.
        lvDestination.setHasMore(false);
        lvDestination.setLoadDataListener(new MyListView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before `geoSearch` reads it, so the query and the stale-reply
                // check both use the new page number.
                currentPage++;
                geoSearch(editSearch.getText().toString());
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // An empty field switches back to the frequent-stop list and hides the no-result
                // view. The search adapter keeps its old rows.
                if (StringUtils.isStringNull(keyword)) {
                    commonuseLv.setVisibility(View.VISIBLE);
                    textCommonuse.setVisibility(View.VISIBLE);
                    lvDestination.setVisibility(View.GONE);
                    tvNoResult.setVisibility(View.GONE);
                } else {
                    textCommonuse.setVisibility(View.GONE);
                    commonuseLv.setVisibility(View.GONE);
                    lvDestination.setVisibility(View.VISIBLE);
                    // Page 0 makes the reply replace the adapter's rows instead of appending to
                    // them.
                    currentPage = 0;
                    lvDestination.smoothScrollToPosition(0);
                    geoSearch(keyword);
                }
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.iv_desfanhui, R.id.tv_maplocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:       //清除输入
                editSearch.setText("");
                break;
            case R.id.iv_desfanhui:
                finish();
                break;
            case R.id.tv_maplocation:    //地图上定位
                overlay(MapActivity.class);
                break;
        }
    }

    private void geoSearch(String keyword) {
        // The query is limited to `MyApp`'s selected city. An empty city string is sent when none
        // is set.
        PoiSearch.Query query =
                new PoiSearch.Query(keyword, "",
                        StringUtils.isStringNull(MyApp.getSelectedCity()) ? "" : MyApp.getSelectedCity());
        query.setCityLimit(true);
        query.setPageNum(currentPage);
        query.setPageSize(pageSize);
        // The page is captured now so the reply can be matched against `currentPage` when it
        // arrives.
        final int page = currentPage;

        PoiSearch poiSearch = new PoiSearch(DestinationActivity.this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // A reply for a keyword or page no longer asked for (the field changed or was
                // cleared meanwhile) is dropped; the newer search ends the loading state.
                if (!keyword.equals(editSearch.getText().toString()) || page != currentPage) {
                    return;
                }
                // Only result code 1000 changes the list. Other codes leave it as it was but still
                // end the loading state below.
                if (rCode == 1000) {
                    ArrayList<PoiItem> pois = poiResult.getPois();
                    // A first page replaces the rows and turns paging back on; later pages are
                    // appended.
                    if (currentPage == 0) {
                        lvDestination.setHasMore(true);
                        mDestinationAdapter.refresh(pois);
                    } else {
                        mDestinationAdapter.addAll(pois);
                    }
                    // With `pageSize` 20, a reply of 13 POIs turns load-more off, while exactly 20
                    // leaves it on.
                    if (pois.size() < pageSize) lvDestination.setHasMore(false);
                    else lvDestination.setHasMore(true);


                    // The count is taken after the update, so the no-result view shows only when
                    // the whole list is empty, not just when a later page is.
                    if (mDestinationAdapter.getCount() <= 0) {
                        tvNoResult.setVisibility(View.VISIBLE);
                        lvDestination.setVisibility(View.GONE);
                    } else {
                        tvNoResult.setVisibility(View.GONE);
                        lvDestination.setVisibility(View.VISIBLE);
                    }
                }

                // Reached for both success and error codes of a current reply, so the list leaves
                // its loading state either way.
                lvDestination.onLoadComplete(true);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void getFrequentStop() {
        // The progress dialog is dismissed first thing in the callback, before the empty-reply and
        // destroyed checks, so it closes in every case.
        final MyProcessDialog dialog = ProcessUtils.show(this);
        JsonObject jsonObject = new JsonObject();
        // The request asks for type `frequentstop` with the user's ticket, page 1 and 10 stops per
        // page.
        jsonObject.addProperty("ty", "frequentstop");
        jsonObject.addProperty("token", myApp.getUserTicket());
        jsonObject.addProperty("pagenum", "1");
        jsonObject.addProperty("cntperpage", "10");

        HttpUtils.ResultDatas(jsonObject.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                dialog.dismissAllowingStateLoss();
                if (StringUtils.isStringNull(data) || isDestory) return;
                FrequentStop frequentStop = GsonUtils.fromJson(data, FrequentStop.class);
                // Only `retype` "0" creates the adapter. Otherwise `commonuseLv` gets no adapter
                // and `frequentStopAdapter` stays unset.
                if ("0".equals(frequentStop.getRetype())) {
                    List<FrequentStop.StopsBean> stops = frequentStop.getStops();
                    frequentStopAdapter = new FrequentStopAdapter(DestinationActivity.this, stops);
                    commonuseLv.setAdapter(frequentStopAdapter);
                }
            }
        });
    }

    /**
     * Shows the frequent stops by name. It holds the list it was given, and a null list counts as
     * empty.
     */
    static class FrequentStopAdapter extends BaseAdapter {

        Context context;
        List<FrequentStop.StopsBean> list;
        LayoutInflater inflater;

        public FrequentStopAdapter(Context context, List<FrequentStop.StopsBean> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public FrequentStop.StopsBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when none is recycled. Its holder rides in the view's
            // tag, so a recycled row reuses its bound `TextView`.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_dest_stop, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FrequentStop.StopsBean stopsBean = list.get(position);
            String stop = stopsBean.getStop();
            holder.tvName.setText(stop);
            return convertView;
        }

        /**
         * Holds a row's name view, filled through ButterKnife from the item view.
         */
        static class ViewHolder {
            @Bind(R.id.tv_name)
            TextView tvName;
            View itemView;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }
    }
}

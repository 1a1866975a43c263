/*
 * Lets the user choose a trip point from several sources and stores it for the caller. onCreate
 * reads type, then initView labels the screen, shows the saved history for that type and hooks the
 * input field. Typing swaps the history list for the tips list and fires an asynchronous tips
 * query whose reply fills it. A tapped row, a location fix or a MapActivity reply ends the screen;
 * the first two go through pick, which writes that type's MyApp fields. type is the shared switch
 * for labels, history key and which fields get written.
 */
package com.fendefen.app.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.fendefen.app.Base.BaseMyAdapter;
import com.fendefen.app.R;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.model.AddrModel;
import com.fendefen.app.utils.HistorySearchUtils;
import com.fendefen.app.utils.ProcessUtils;
import com.fendefen.app.utils.ToastUtils;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.utils.ToastUtil;
import com.renlavex.widget.MyProcessDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the trip start (type 1) or end (type 2), like MyHomeActivity does for home and company and
 * with its layout: from the history, from input tips in the selected city, from the device
 * location ("我的位置"+POI name, as MainActivity stores it) or from MapActivity (type 1/2, whose
 * result is passed on). A pick writes MyApp's start (Qiaddress/Qdlat/Qdlng) or end
 * (Zdaddress/Zdlat/Zdlng) and returns an Intent with "type"; back returns no data.
 */
public class QiDianActivity extends BaseActivity implements TextWatcher, Inputtips.InputtipsListener {
    /**
     * Separate history keys keep start and end searches apart; getHistoryKey chooses one by type.
     */
    public static final String SEARCH_QDHISTORY = "search_qdhistory";
    public static final String SEARCH_ZDHISTORY = "search_zdhistory";
    /**
     * Matched in onActivityResult to recognise MapActivity's reply.
     */
    private static final int REQUEST_CODE_MAP = 1;

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.select_edt)
    AutoCompleteTextView selectEdt;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.historylist_view)
    ListView history_list;
    @Bind(R.id.tv_type)
    TextView tvType;
    /**
     * 1 = start (起点), 2 = end (终点).
     */
    private int type;
    /**
     * Tips list; its rows save the tapped place to history before picking.
     */
    private PlaceAdapter adapter;
    /**
     * History list; its rows pick without saving again.
     */
    private PlaceAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every id that the view binder requires, or binding fails.
        setContentView(R.layout.activity_myhome);
        ButterKnife.bind(this);
        // A missing extra yields 1, so the screen then acts as the start picker.
        type = getIntent().getIntExtra("type", 1);
        initView();
    }

    private void initView() {
        // Focus goes to the title so the input field does not start focused.
        headTitle.setFocusable(true);
        headTitle.setFocusableInTouchMode(true);
        headTitle.requestFocus();
        if (type == 1) {
            headTitle.setText("选择起点");
            tvType.setText("起点");
            selectEdt.setHint("请输入起点");
        } else {
            headTitle.setText("选择终点");
            tvType.setText("终点");
            selectEdt.setHint("请输入终点");
        }
        // Starting state is history shown and tips hidden; onTextChanged swaps them as the text
        // empties or fills.
        history_list.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        adapter = new PlaceAdapter(this, true);
        listView.setAdapter(adapter);
        historyAdapter = new PlaceAdapter(this, false);
        history_list.setAdapter(historyAdapter);
        // History is read once here, so places saved later appear only when the screen is opened
        // again.
        historyAdapter.refresh(HistorySearchUtils.<AddrModel>getHistorySearch(this, getHistoryKey()));
        selectEdt.addTextChangedListener(this);
        selectEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key reruns the query for non-blank text and consumes the event;
                // anything else returns false so the field handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = selectEdt.getText().toString().trim();
                    if (!StringUtils.isStringNull(keyword)) {
                        searchTips(keyword);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * For example, type 2 (or any value other than 1) gives "search_zdhistory".
     */
    private String getHistoryKey() {
        return type == 1 ? SEARCH_QDHISTORY : SEARCH_ZDHISTORY;
    }

    /**
     * 限定在当前城市进行检索
     */
    private void searchTips(String keyword) {
        InputtipsQuery inputquery = new InputtipsQuery(keyword, MyApp.getSelectedCity());
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        // Each call is a separate asynchronous request answered in onGetInputtips; when several
        // overlap while typing, the reply that arrives last fills the list, since refresh replaces
        // its contents.
        inputTips.requestInputtipsAsyn();
    }

    /**
     * Stores the pick as the start or end and returns its type.
     */
    private void pick(String address, String lat, String lng) {
        // Any type other than 1 counts as the end, matching the labels set in initView.
        if (type == 1) {
            myApp.setQiaddress(address);
            myApp.setQdlat(lat);
            myApp.setQdlng(lng);
        } else {
            myApp.setZdaddress(address);
            myApp.setZdlat(lat);
            myApp.setZdlng(lng);
        }
        // The Intent holds only the type; the address and coordinates are left in MyApp.
        setResult(RESULT_OK, new Intent().putExtra("type", type));
        finish();
    }

    @OnClick({R.id.return_lin, R.id.mylocal_lin, R.id.local_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.mylocal_lin:
                // Without fine location the system dialog is requested and this tap ends;
                // onRequestPermissionsResult then starts locating if the permission is granted.
                if (!AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AndPermission.with(this)
                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .requestCode(11)
                            .send();
                    return;
                }
                startLocation();
                break;
            case R.id.local_lin:
                // The reply arrives in onActivityResult under REQUEST_CODE_MAP.
                startActivityForResult(new Intent(this, MapActivity.class).putExtra("type", type), REQUEST_CODE_MAP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the data decides: a MapActivity reply with data closes this screen with that data
        // as its result, while one with null data leaves it open for another choice.
        super.onActivityResult(requestCode, resultCode, data);
        // MapActivity has already written MyApp; its "type" goes on to the caller.
        if (requestCode == REQUEST_CODE_MAP && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text is trimmed before the check, so " bus " queries "bus".
        String newText = s.toString().trim();
        if (StringUtils.isStringNull(newText)) {
            // Tips are cleared so an old result is not shown when the tips list next becomes
            // visible.
            adapter.refresh(null);
            history_list.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            history_list.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            searchTips(newText);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Returns early once the base class's isDestory flag is set, so a late reply does not
        // touch the views.
        if (isDestory)
            return;
        // 1000 is the AMap services success code; any other code goes to ToastUtil.showerror for a
        // message.
        if (rCode == 1000) {
            List<AddrModel> addrModels = new ArrayList<>();
            for (Tip tip : tipList) {
                // Tips without a point (a district, a keyword) cannot be a start or end.
                if (tip.getPoint() == null)
                    continue;
                AddrModel model = new AddrModel();
                model.setAddr(tip.getName());
                model.setLat(tip.getPoint().getLatitude());
                model.setLng(tip.getPoint().getLongitude());
                addrModels.add(model);
            }
            // The tips list is replaced as a whole; a reply with no usable tips leaves it empty.
            adapter.refresh(addrModels);
        } else {
            ToastUtil.showerror(this.getApplicationContext(), rCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission hands the grant results to the listener below; onSucceed does not look at
        // requestCode, so any granted request starts locating.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,
                new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        startLocation();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        ToastUtils.showT(QiDianActivity.this, "暂无法获取定位服务");
                    }
                });
    }

    /**
     * One high-accuracy fix; the first good one is the pick.
     */
    private void startLocation() {
        // The dialog is shown before the client starts and is dismissed on every callback, success
        // or not.
        final MyProcessDialog dialog = ProcessUtils.show(this, "定位中...");
        final AMapLocationClient mlocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                dialog.dismissAllowingStateLoss();
                // The client is not stopped on a failed fix, so a later fix from the same client
                // can still become the pick.
                if (amapLocation == null || amapLocation.getErrorCode() != 0) {
                    ToastUtils.showT(QiDianActivity.this, "定位失败,请开启GPS");
                    return;
                }
                // Stopping and unregistering on the first good fix keeps later fixes from calling
                // pick a second time.
                mlocationClient.stopLocation();
                mlocationClient.unRegisterLocationListener(this);
                // Coordinates become strings by concatenation; for example, 30.5 becomes "30.5".
                pick("我的位置" + amapLocation.getPoiName(), amapLocation.getLatitude() + "", amapLocation.getLongitude() + "");
            }
        });
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 2000 ms between fixes while the client runs.
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Rows of places (tips or history). A tapped tip is saved to this type's history first.
     */
    class PlaceAdapter extends BaseMyAdapter {
        /**
         * The adapter keeps its own list, and refresh copies the given items into it.
         */
        private List<AddrModel> list = new ArrayList<>();
        private boolean saveHistory;

        public PlaceAdapter(Context context, boolean saveHistory) {
            super(context);
            this.saveHistory = saveHistory;
        }

        /**
         * A null list clears the rows, which onTextChanged relies on when the text is blanked.
         */
        public void refresh(List<AddrModel> list) {
            this.list.clear();
            if (list != null) {
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; the click listener is set again on every bind so a reused
            // row picks its current model.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_destination_layout, parent, false);
            }
            final AddrModel model = list.get(position);
            TextView tvDestination = (TextView) convertView.findViewById(R.id.tv_destination);
            tvDestination.setText(model.getAddr());
            tvDestination.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (saveHistory) {
                        // Only the tips adapter saves, so tapping a history row does not add it
                        // again.
                        HistorySearchUtils.saveSearchText(QiDianActivity.this, getHistoryKey(), model);
                    }
                    // Coordinates are turned into strings as pick expects, and the screen then
                    // closes.
                    pick(model.getAddr(), model.getLat() + "", model.getLng() + "");
                }
            });
            return convertView;
        }
    }
}

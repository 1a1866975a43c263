/*
 * Lets the user set the home address (intent extra type 1, the default) or the company address
 * (type 2), kept on myApp as an address plus latitude and longitude strings. An address can come
 * from the saved-history list, from typed text sent to the AMap input-tips service whose results
 * fill MyAdapter, from a location fix once location permission is held, or from MapActivity. The
 * first three write myApp and finish the screen. The type field, read in initView, decides which
 * group of myApp setters every path uses, so initView must run before any of them.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.fendefen.app.common.LocationPermissionDialog;
import com.fendefen.app.model.AddrModel;
import com.fendefen.app.utils.HistorySearchUtils;
import com.fendefen.app.utils.ProcessUtils;
import com.renlavex.adapter.SearchAutoAdapter;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.utils.ToastUtil;
import com.renlavex.widget.MyProcessDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class MyHomeActivity extends BaseActivity implements TextWatcher, Inputtips.InputtipsListener {
    /**
     * Names passed to HistorySearchUtils.saveSearchText for the two kinds of saved history, chosen
     * by type when a suggestion is clicked.
     */
    public static final String SEARCH_HOME_HISTORY = "search_homehistory";
    public static final String SEARCH_COMPANY_HISTORY = "search_companyhistory";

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
     * 1 for home and 2 for company, read from the intent in initView. With any other value no
     * myApp field is written, yet item clicks and a location fix still close the screen.
     */
    private int type;
    /**
     * Suggestion list shown in listView; a new one is made on every initView.
     */
    private MyAdapter adapter;
    /**
     * Supplies the AddrModel rows of history_list, which the item click reads back by position.
     */
    private SearchAutoAdapter mSearchAutoAdapter;
    /**
     * The client of the last startLocation, released with the screen.
     */
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the content view set first, since it looks the annotated ids up
        // in it.
        setContentView(R.layout.activity_myhome);
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The views are set up here rather than in onCreate, so each return to the screen resets
        // the lists, the label and the prefilled address from myApp.
        initView();
        initSearchEditText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the client from the last startLocation, which may still be retrying if no good
        // fix arrived.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    private void initSearchEditText() {
        // The keyboard's search action sends the same city-limited tips query as typing does.
        // Returning true only when a query went out leaves blank text and other actions to the
        // editor's default handling.
        selectEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 调用输入提示接口,得到搜索结果
                    String ketword = selectEdt.getText().toString().trim();
                    if (!StringUtils.isStringNull(ketword)) {
                        // Results are limited to myApp's current city and arrive in
                        // onGetInputtips.
                        InputtipsQuery inputquery = new InputtipsQuery(ketword, myApp.getCity_name());
                        inputquery.setCityLimit(true);
                        Inputtips inputTips = new Inputtips(MyHomeActivity.this, inputquery);
                        inputTips.setInputtipsListener(MyHomeActivity.this);
                        inputTips.requestInputtipsAsyn();
                        isSearch = true;
                    }
                }
                return isSearch;
            }
        });
    }

    private void initView() {

        // Focus goes to the title so the search field is not focused when the screen opens.
        headTitle.setFocusable(true);
        headTitle.setFocusableInTouchMode(true);
        headTitle.requestFocus();
        headTitle.setText("设置标签");

        type = getIntent().getIntExtra("type", 1);
        // History is shown first; onTextChanged swaps to the suggestion list once non-blank text
        // is typed.
        history_list.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        adapter = new MyAdapter(this);
        listView.setAdapter(adapter);
        //1.如果自己经常去的地方是家，那么默认填写上一次填写那个地址
        if(type==1){
            tvType.setText("家");
            String haddress = myApp.getHaddress();
            if(!StringUtils.isStringNull(haddress)){
                // On the first call this runs before addTextChangedListener at the end of
                // initView, so prefilling the saved address does not start a tips search.
                selectEdt.setText(haddress);
            }else{
                selectEdt.setHint("请输入家的地址");
            }

        } else if (type == 2) {
            tvType.setText("公司");
            //如果自己经常去的地方是公司，那么默认填写上一次填写那个地址
            String caddress = myApp.getCaddress();
            if(!StringUtils.isStringNull(caddress)){
                selectEdt.setText(caddress);
            }else{
                selectEdt.setHint("请输入公司的地址");
            }
        }


        mSearchAutoAdapter = new SearchAutoAdapter(this, -1,null, type,1);
        history_list.setAdapter(mSearchAutoAdapter);
        history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history row is stored for the current type the same way a suggestion is, but
                // it is not saved to history again.
                AddrModel data = (AddrModel) mSearchAutoAdapter.getItem(position);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(MyHomeActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                String address = data.getAddr();
                if(type==1){
                    // Coordinates are kept as strings, so a double such as 39.9 is stored as
                    // "39.9".
                    myApp.setHlat(data.getLat()+"");
                    myApp.setHlng(data.getLng()+"");
                    myApp.setHaddress(address);
                } else if (type == 2) {
                    myApp.setClat(data.getLat()+"");
                    myApp.setClng(data.getLng()+"");
                    myApp.setCaddress(address);
                }
                selectEdt.setText(address);
                selectEdt.setSelection(address.length());
                finish();

            }
        });
        selectEdt.addTextChangedListener(this);
    }

    @OnClick({R.id.return_lin, R.id.mylocal_lin, R.id.local_lin})
    public void onClick(View view) {
        // The ids are the three containers bound with this method; any other id does nothing.
        switch (view.getId()) {
            case R.id.return_lin://返回
                finish();
                finish();
                break;
            case R.id.mylocal_lin://获取当前位置
                // Without permission only the request goes out; the fix is then started from
                // onSucceed in onRequestPermissionsResult.
                if(!AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                    AndPermission.with(this)
                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .requestCode(11)
                            .send();
                    return;
                }
                startLocation();
                break;
            case R.id.local_lin:
                if (type == 1) {
                    // MapActivity gets type 3 for home and 4 for company. This screen closes
                    // without writing myApp, and with any other type it only finishes.
                    startActivity(new Intent(this, MapActivity.class).putExtra("type", 3));
                } else if (type == 2) {
                    startActivity(new Intent(this, MapActivity.class).putExtra("type", 4));
                }
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank text only empties the suggestion list, and the history list stays hidden once a
        // search has hidden it. Each non-blank change sends a new async query; replies are not
        // matched to the text that caused them, so whichever reply arrives last fills the list.
        String newText = s.toString().trim();
        if (StringUtils.isStringNull(newText)) {
            adapter.refresh(null);
        } else {
            history_list.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // 限定在当前城市进行检索
            InputtipsQuery inputquery = new InputtipsQuery(newText,myApp.getCity_name());
            inputquery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(MyHomeActivity.this, inputquery);
            inputTips.setInputtipsListener(MyHomeActivity.this);
            inputTips.requestInputtipsAsyn();
        }

    }


    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 1000) {// 正确返回
            List<AddrModel> addrModels = new ArrayList<>();
            // Each tip becomes an AddrModel with its name and point coordinates. Tips without a
            // point (a keyword or a bus line) cannot be a place and are skipped.
            for (int i = 0; i < tipList.size(); i++) {
                AddrModel model = new AddrModel();
                Tip tip = tipList.get(i);
                if (tip.getPoint() == null)
                    continue;
                String name = tip.getName();
                model.setAddr(name);
                model.setLat(tip.getPoint().getLatitude());
                model.setLng(tip.getPoint().getLongitude());
                addrModels.add(model);
            }
            // Replaces the old suggestions, so a reply with no tips that carry a point empties the
            // list.
            adapter.refresh(addrModels);
        } else {
            // Any code other than 1000 is shown through ToastUtil.showerror and leaves the current
            // list as it is.
            ToastUtil.showerror(this.getApplicationContext(), rCode);
        }

    }
    /**
     * Holds the latest suggestions in its own list. refresh copies the caller's rows in, so later
     * changes to the caller's list do not reach the adapter.
     */
    class MyAdapter extends BaseMyAdapter {
        private Context context;
        private List<AddrModel> list;

        public MyAdapter(Context context) {
            super(context);
            this.context = context;
            list = new ArrayList<>();
        }

        /**
         * A null list clears all rows, as onTextChanged does for blank text.
         */
        public void refresh(List<AddrModel> list) {
            this.list.clear();
            if (list!=null) {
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
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
            // gets its holder back from that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_destination_layout, parent, false);
                vh = new ViewHolder(convertView);
                vh.mTvXianLu = (TextView) convertView.findViewById(R.id.tv_destination);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final AddrModel model = list.get(position);
            final String name = model.getAddr();
            final String lat = model.getLat()+"";
            final String lng = model.getLng()+"";
            vh.mTvXianLu.setText(name);
            // The listener is replaced on every getView, so a recycled row always acts on the
            // model at its current position. A click stores the tip for the current type, adds it
            // to that type's history and closes the screen.
            vh.mTvXianLu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type==1){
                        myApp.setHlat(lat);
                        myApp.setHlng(lng);
                        myApp.setHaddress(name);

                        HistorySearchUtils.saveSearchText(MyHomeActivity.this, SEARCH_HOME_HISTORY,model);
                    } else if (type == 2) {
                        myApp.setClat(lat);
                        myApp.setClng(lng);
                        myApp.setCaddress(name);

                        HistorySearchUtils.saveSearchText(MyHomeActivity.this, SEARCH_COMPANY_HISTORY,model);
                    }
                    selectEdt.setText(name);
                    selectEdt.setSelection(name.length());
                    finish();
                }
            });
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv_destination)
            TextView mTvXianLu;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);

            }

        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AndPermission sorts the result into onSucceed or onFailed on the listener below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,
                new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // 权限申请成功回调。
                        startLocation();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // 权限申请失败回调。

                        Class<?> clazz = null;
                        try {
                            // SettingExecutor is built by reflection through its (Object, int)
                            // constructor with this activity and 203, and the dialog receives it
                            // as a SettingService. Any reflection failure is only printed, so no
                            // dialog appears.
                            clazz = Class.forName("com.yanzhenjie.permission.SettingExecutor");
                            Constructor<?> constructor = clazz.getDeclaredConstructor(Object.class, int.class);
                            constructor.setAccessible(true);// 设置java是否可以访问私有，受到保护的值
                            SettingService settingService = (SettingService) constructor.newInstance(MyHomeActivity.this, 203);
                            new LocationPermissionDialog(MyHomeActivity.this, settingService)
                                    .setCancelable(false)
                                    .setTitle("定位失败")
                                    .setMessage("我们需要获得您当前的位置，以便能向您提供周边的餐厅信息，去开启权限，应用详情-权限-位置信息")
                                    .setPositiveButton("去开启定位")
                                    .show();

                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }
    /**
     * Shows a progress dialog and starts a high-accuracy fix, repeated every 2000 ms until one
     * succeeds or the screen is destroyed. A client still retrying from an earlier call is
     * released first.
     */
    private void startLocation() {
        // The dialog is dismissed on every callback, success or failure, while after a failure the
        // client keeps retrying.
        final MyProcessDialog dialog = ProcessUtils.show(this, "定位中...");
        //初始化定位
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        final AMapLocationClient mlocationClient = new AMapLocationClient(this);
        // Kept so onDestroy and the next call can release it.
        locationClient = mlocationClient;
        final AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                dialog.dismissAllowingStateLoss();
                if (amapLocation == null || amapLocation.getErrorCode() != 0) {
                    Toast.makeText(MyHomeActivity.this, "定位失败,请开启GPS", Toast.LENGTH_SHORT).show();
                    return;
                }
                // After the first good fix the client stops and drops this listener, so no further
                // callbacks arrive.
                mlocationClient.stopLocation();
                mlocationClient.unRegisterLocationListener(this);
                 double lat= amapLocation.getLatitude();
                 double lng=amapLocation.getLongitude();
                String address=amapLocation.getAddress();
                if(type==1){
                    // Writes the same myApp fields as a picked suggestion, but the fix is not
                    // added to history.
                    myApp.setHlat(String.valueOf(lat));
                    myApp.setHlng(String.valueOf(lng));
                    myApp.setHaddress(address);

                } else if (type == 2) {
                    myApp.setClat(String.valueOf(lat));
                    myApp.setClng(String.valueOf(lng));
                    myApp.setCaddress(address);
                }
                selectEdt.setText(address);
                selectEdt.setSelection(address.length());
                finish();

            }
        });
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

}

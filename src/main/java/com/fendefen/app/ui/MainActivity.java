/*
 * Hosts four tab pages in a non-swiping pager and runs a one-time location lookup on start.
 * onCreate binds views, then init builds or recovers the fragments, installs the adapter, picks
 * the opening tab from the intent's type extra and requests permissions. Once fine location is
 * granted, initmap starts a single high-accuracy AMap fix. onLocationChanged stores the city,
 * address and coordinates in MyApp, posts the city on RxBus and looks up the city's area id over
 * HTTP. currentTab tracks the selected tab container and changeTab keeps it in step with the
 * pager.
 */
package com.fendefen.app.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.fendefen.app.Base.BaseActivityCompat;
import com.fendefen.app.R;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.LocationPermissionDialog;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.fragment.FaXianFragment;
import com.fendefen.app.fragment.MainFrm;
import com.fendefen.app.fragment.ReWanFragment;
import com.fendefen.app.fragment.WoDeFragment;
import com.fendefen.app.beans.CityBean;
import com.fendefen.app.utils.AndroidBug5497Workaround;
import com.fendefen.app.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.NoScrollViewPager;
import com.hwangjr.rxbus.RxBus;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;
import com.yanzhenjie.statusview.StatusUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MainActivity  extends BaseActivityCompat  implements AMapLocationListener,LocationSource {
    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Holds the pages in tab order, with shouye at 0, faxian at 1, rewan at 2 and wode at 3. The
     * adapter reads from it, so these indices must match the positions passed to changeTab.
     */
    private List<Fragment> fragment_list;
    @Bind(R.id.sy_img)
    ImageView syImg;
    @Bind(R.id.shouye_lin)
    LinearLayout shouyeLin;
    @Bind(R.id.fx_img)
    ImageView fxImg;
    @Bind(R.id.faxian_lin)
    LinearLayout faxianLin;
    @Bind(R.id.rw_img)
    ImageView rwImg;
    @Bind(R.id.rewan_lin)
    LinearLayout rewanLin;
    /**
     * Kept by reference because after a recreation page 2 is recovered from FragmentManager and
     * cast here.
     */
    private ReWanFragment reWanFragment;
    @Bind(R.id.wd_img)
    ImageView wdImg;
    @Bind(R.id.wode_lin)
    LinearLayout wodeLin;
    /**
     * Set when the wode tab is tapped and read once in onResume.
     */
    private boolean isToWode = false;
    /**
     * Null until isCheckpager runs, so changeTab must not be called before init completes.
     */
    private LinearLayout currentTab;
    private View tabView;
    /**
     * Created only in initmap. It stays null if location permission is never granted, which is why
     * onDestroy checks it.
     */
    private AMapLocationClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.fendefen.app.R.layout.main_layout);

        // ButterKnife.bind must come before init, because init reads viewpager and the tab
        // containers.
        StatusUtils.setFullToStatusBar(this);
        ButterKnife.bind(this);
        init(savedInstanceState);
        Window window = getWindow();
        // FLAG_FULLSCREEN hides the status bar. The HIDE_NAVIGATION and IMMERSIVE visibility flags
        // set below also hide the navigation bar until the user swipes in from an edge.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final int flags=View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE;
        //输入框被挡住
        AndroidBug5497Workaround.assistActivity(this);

        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility=flags;
        window.setAttributes(params);
        // FLAG_TRANSLUCENT_NAVIGATION lets the layout extend behind the navigation bar when that
        // bar reappears.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so the analytics library can time each
        // visit to this screen.
        MobclickAgent.onPause(this);
    }

     private void init(Bundle savedInstanceState)
    {
        fragment_list =new ArrayList<>();
        // On first creation the pages are built fresh. After a recreation FragmentManager has
        // already restored them, so new instances would not be the ones on screen.
        if (savedInstanceState==null){
            fragment_list.add(new MainFrm());
            fragment_list.add(new FaXianFragment());
            reWanFragment = new ReWanFragment();
            fragment_list.add(reWanFragment);
            fragment_list.add(new WoDeFragment());
        }else{
            for (int i = 0;i<4;i++){
                // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>.
                // With a pager id of 7, page 2 is found under android:switcher:7:2. A page that
                // was never added comes back null.
                String tag = "android:switcher:"+viewpager.getId()+":"+i;
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                fragment_list.add(fragment);
                if (i==2){
                    reWanFragment = (ReWanFragment) fragment;
                }
            }
        }
        // A limit of 4 with four pages keeps every fragment alive, so switching tabs never
        // destroys and rebuilds one.
        viewpager.setOffscreenPageLimit(fragment_list.size());
        viewpager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // The adapter must already be set so that setCurrentItem in isCheckpager has pages to move
        // to.
        isCheckpager();
        requestLocationPermission();
    }

    public static final int REQUEST_CODE_LOCATION = 0x003;

    /**
     * 有些权限你必须要用到，勾了不再询问后你需要提示用户打开设置页打开，你也可以直接把用户带到设置页。
     *
     */
    private void requestLocationPermission() {
        // All four are requested together, but only ACCESS_FINE_LOCATION decides whether location
        // starts or the settings dialog appears.
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE
        };

        // If all of them are already held, location starts at once. Otherwise the outcome arrives
        // in onRequestPermissionsResult.
        if (!AndPermission.hasPermission(this, permissions)) {
            AndPermission.with(this)
                    .permission(permissions)
                    .requestCode(REQUEST_CODE_LOCATION)
                    .send();
        }else{
            initmap();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // AndPermission sorts the results into granted and denied lists. Location starts only when
        // fine location is in the granted list.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                for (String grantedPermission : grantedPermissions) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(grantedPermission)){
                        initmap();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                for (String deniedPermission : deniedPermissions) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(deniedPermission)){
                        try {
                            // The SettingService is built reflectively with setAccessible and
                            // request code 203. That code ties the settings screen it opens back
                            // to onActivityResult.
                            Class<?> settingExecutor = Class.forName("com.yanzhenjie.permission.SettingExecutor");
                            Constructor<?> constructor = settingExecutor.getDeclaredConstructor(Object.class, int.class);
                            constructor.setAccessible(true);
                            SettingService settingService = (SettingService) constructor.newInstance(MainActivity.this, 203);
                            // The dialog can't be cancelled by the back key or an outside tap, and
                            // its negative button finishes the activity.
                            new LocationPermissionDialog(MainActivity.this, settingService)
                                    .setCancelable(false)
                                    .setTitle("定位失败")
                                    .setMessage("我们需要获得您当前的位置，以便能向您提供周边的公交站信息，去开启权限，应用详情->权限->位置信息")
                                    .setPositiveButton("去开启定位")
                                    .setNegativeButton("取消", (DialogInterface dialog, int which) -> MainActivity.this.finish()
                                    ).show();
                        } catch (ClassNotFoundException e) {
                            // Any reflection failure is only printed. In that case no dialog
                            // appears and the activity carries on without location.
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
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203 matches the code given to the SettingService. On return from settings the
        // permissions are checked again whatever the result code, because that check itself shows
        // whether the user enabled them.
        if (requestCode == 203){
            requestLocationPermission();
        }
    }

    final void initmap() {
        client =new AMapLocationClient(getApplicationContext());
        client.setLocationListener(this);

        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        // setOnceLocation(true) delivers a single result. setNeedAddress(true) is what fills
        // getCity and getPoiName in onLocationChanged.
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setOnceLocation(true);
        clientOption.setNeedAddress(true);

        client.setLocationOption(clientOption);

        client.startLocation();
    }

    private void isCheckpager(){
        // Any other type, including a missing extra that defaults to 0, opens on page 0.
        int type = getIntent().getIntExtra("type",0);
        if (type==1){//我的
            currentTab = wodeLin;
            currentTab.setSelected(true);
            viewpager.setCurrentItem(3,false);
        }else {//首页
            currentTab = shouyeLin;
            currentTab.setSelected(true);
            viewpager.setCurrentItem(0,false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only type 1 acts here. Any other value leaves the current tab unchanged.
        int type = intent.getIntExtra("type",0);
        if (type==1){//跳转到我的
           changeTab(wodeLin,3);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        String token = myApp.getUserTicket();
        // Runs only when wode was tapped and no user ticket is held. Clearing the flag limits this
        // to once per tap.
        if (isToWode&& StringUtils.isStringNull(token)){
            changeTab(wodeLin,3);
            isToWode = false;
        }
    }

    private void changeTab(LinearLayout linearLayout, int position) {
        // The old container is deselected before the new one is selected, so only one tab shows as
        // selected at a time.
        currentTab.setSelected(false);
        currentTab = linearLayout;
        currentTab.setSelected(true);
        viewpager.setCurrentItem(position,false);
    }

    /**
     * Serves pages straight from fragment_list instead of creating them, so getItem returns the
     * same instances that init built or recovered.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragment_list.get(position);
        }

        @Override
        public int getCount() {
            return fragment_list.size();
        }
    }

    @OnClick({R.id.shouye_lin, R.id.faxian_lin, R.id.rewan_lin, R.id.wode_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            // default is listed first but runs only for ids not matched below, because Java
            // selects a case by value, not by position.
            default:
                break;
            case R.id.shouye_lin://首页
                int type = getIntent().getIntExtra("type",0);
                // With type 1, tapping shouye finishes the activity instead of switching to page
                // 0.
                if (type==1){//跳转到我的
                    finish();
                }else {
                    changeTab(shouyeLin,0);
                }
                break;
            case R.id.faxian_lin://小游戏
                // faxian changes neither currentTab nor the pager; it opens GameActivity.
                startActivity(new Intent(this,GameActivity.class));
                break;
            case R.id.rewan_lin://换乘路线
                // If myApp.isLogin returns false, the selected tab stays as it was.
                if (myApp.isLogin(this)){//已登录
                    changeTab(rewanLin,2);
                }
                break;
            case R.id.wode_lin://我的
                // Set before switching, so that onResume can reselect wode when the activity comes
                // back.
                isToWode = true;
                changeTab(wodeLin,3);
                break;
        }
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only a fix with error code 0 is used. The client is then stopped, its listener
            // removed and the client destroyed, so no further updates arrive.
            if (amapLocation.getErrorCode() == 0) {
                client.stopLocation();
                client.unRegisterLocationListener(this);
                client.onDestroy();
                //定位成功回调信息，设置相关消息
                String addr = amapLocation.getPoiName();
                String city = amapLocation.getCity();//城市信息
                MyApp.setCurCityAdCode(MyApp.getAdCode(city));
                MyApp.setCurCity(city);
                // The selected city is filled only when it is empty, so a city already chosen is
                // not overwritten by the current one.
                if (TextUtils.isEmpty(MyApp.getSelectedCity())){
                    MyApp.setSelectedCity(city);
                }
                MyApp.setCurAddress(addr);
                // Coordinates are stored as strings by appending an empty string; 30.5 becomes
                // "30.5".
                MyApp.setCurLat(amapLocation.getLatitude() +"");
                MyApp.setCurLng(amapLocation.getLongitude()+"");

                // The same fix is also stored through setQiaddress, setQdlat and setQdlng. reset
                // clears these on destroy.
                myApp.setQiaddress("我的位置"+addr);
                myApp.setQdlat(amapLocation.getLatitude()+"");
                myApp.setQdlng(amapLocation.getLongitude()+"");

                getAreaIdByAreaName(city);

                // Subscribers of loc_city get the raw city name at once. rewan_refresh is posted
                // only after the area id lookup succeeds.
                RxBus.get().post("loc_city", city);

            } else {
                //显示错误信息，ErrCode是错误码，errInfo是错误信息
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                // A failed fix is only logged, and no stored value changes.
                Log.e("AmapErr",errText);
            }
        }
    }

    /**
     * Both LocationSource methods are empty; location arrives only through onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    //通过地区名称查询地区ID
    private void getAreaIdByAreaName(String areaName) {
        // A name of the form X市 is searched as X.
        areaName = areaName.replace("市","");
        final JsonObject object = new JsonObject();
        object.addProperty("ty", "areasearch");
        object.addProperty("areaname", areaName);
        HttpUtils.ResultDatas(object.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                // A response is skipped when it is empty or isDestory is set, so nothing is stored
                // or posted for a screen already destroyed.
                if (!StringUtils.isStringNull(data)&&!isDestory){
                    CityBean.CityBeanB areaModel = GsonUtils.fromJson(data, CityBean.CityBeanB.class);
                    // Retype "0" counts as success. Only the first area's id is taken, and a null
                    // or empty area list leaves the stored id unchanged.
                    if ("0".equals(areaModel.getRetype())){
                        List<CityBean> areaBeans = areaModel.getArea();
                        if (areaBeans!=null&&areaBeans.size()>0){
                            String areaId = areaBeans.get(0).getAreaid();
                            //地区ID
                            MyApp.setCurAreaId(areaId);
                            RxBus.get().post("rewan_refresh","");
                        }
                    }
                }
            }
        });
    }
    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows it.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true when back is handled here, so the system does not also process the key.
        boolean handled = true;

        int type = getIntent().getIntExtra("type",0);
        // With type 1, every key goes to the default handling.
        if (type==1){//跳转到我的
            handled = super.onKeyDown(keyCode, event);
        }else {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //两秒以内按了两次才退出
                //System.currentTimeMillis()  获取当前时间，毫秒为单位  1000毫秒  1秒
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    //重置时间
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }else{
                handled = super.onKeyDown(keyCode, event);
            }
        }

        return handled;
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and ends a location request still waiting for its fix. reset
        // clears the start point, end point and current position held in MyApp so they do not
        // outlive this screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (client != null) {
            client.onDestroy();
        }
        reset();
    }

    /**
     * Area id, current address and selected city are not touched here, so those MyApp values
     * outlast this screen.
     */
    private void reset(){
        myApp.setQdlat(null);
        myApp.setQdlng(null);
        myApp.setQiaddress(null);

        myApp.setZdlat(null);
        myApp.setZdlng(null);
        myApp.setZdaddress(null);
        MyApp.setCurCity("");
        MyApp.setCurLat("");
        MyApp.setCurLng("");
    }

}

/*
 * Keeps one instance in a static field that is set in onCreate, so getInstance and the static
 * helpers only work after the Application has been created. Persisted values go through the
 * private get/put pair into the "config" SharedPreferences. put uses apply, which writes to disk
 * in the background, while reads in the process see the new value at once. In-memory values are
 * plain fields, some of them static, and are lost when the process dies.
 */
package com.fendefen.app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fendefen.app.ui.LoginActivity;
import com.fendefen.app.utils.GsonUtils;

import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * The application. It holds what the screens share: the login, home and company addresses, the
 * selected city and area and the reminder settings (kept in the "config" preferences, so they
 * outlive a restart), and the trip, position and reminder state (kept in memory).
 */
public class MyApp extends Application {
    private final static String CONFIG = "config";
    private static MyApp instance;
    private SharedPreferences sp;

    // 当前定位信息 (memory)
    private static String curCity = "";
    /**
     * curCity, curLat and curLng start as "" while curAddress and curCityAdCode start as null, so
     * their getters differ on an unset value.
     */
    private static String curLat = "";
    private static String curLng = "";
    private static String curAddress;
    private static String curCityAdCode;
    /**
     * getAdCode loads this on first use and then keeps it for the life of the process.
     */
    private static HashMap<String, String> adcodes;

    // 起点 / 终点 (memory)
    private String qiaddress, qdlat, qdlng;
    private String zdaddress, zdlat, zdlng;

    // 上车/下车提醒状态 (memory)
    private boolean onbusNotify, offbusNotify;
    private String notifyLineid, notifyLineName, notifyStid, notifyStname;
    private String onbusStation, carId;
    private String offBusStid, offBusStname, offBusNotifyLineid, offBusNotifyLineName;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so that getInstance and the static get/put helpers work for
        // every later caller.
        instance = this;
        sp = getSharedPreferences(CONFIG, MODE_PRIVATE);
    }

    /**
     * Null until the Application's onCreate has run.
     */
    public static MyApp getInstance() {
        return instance;
    }

    private static String get(String key) {
        // Gives null for any key never written, so every persisted String getter yields null
        // rather than "" before its setter has run.
        return instance.sp.getString(key, null);
    }

    private static void put(String key, String value) {
        instance.sp.edit().putString(key, value).apply();
    }

    // ---- 登录 (persisted) ----

    public void setUserLogin(String phone, String pwd, String token, String loginFlag) {
        // A single editor writes all four keys, so they are applied together.
        sp.edit().putString("phone", phone).putString("pwd", pwd).putString("token", token)
                .putString("loginFlag", loginFlag).apply();
    }

    public String getUserTicket() {
        return get("token");
    }

    public void setLoginBy(String loginBy) {
        put("loginBy", loginBy);
    }

    /**
     * True when a token is held. Otherwise the login screen is opened from ctx.
     */
    public boolean isLogin(Context ctx) {
        // TextUtils.isEmpty treats both a missing (null) token and an empty one as logged out.
        if (!TextUtils.isEmpty(getUserTicket())) {
            return true;
        }
        Intent intent = new Intent(ctx, LoginActivity.class);
        // Starting an activity from a non-Activity context, such as the Application itself, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The login screen opens as a side effect of the false result, so the caller only has to
        // stop its own action.
        ctx.startActivity(intent);
        return false;
    }

    // ---- 选择的城市 / 地区 (persisted) ----

    public static String getSelectedCity() {
        return get("selectedCity");
    }

    public static void setSelectedCity(String city) {
        put("selectedCity", city);
    }

    public String getCity_name() {
        return get("city_name");
    }

    public void setCity_name(String city_name) {
        put("city_name", city_name);
    }

    public static String getCurAreaId() {
        return get("areaId");
    }

    public static void setCurAreaId(String areaId) {
        put("areaId", areaId);
    }

    /** The same value as {@link #setCurAreaId(String)}. */
    public void setAreaid(String areaid) {
        // Both setters write the "areaId" key that getCurAreaId reads.
        setCurAreaId(areaid);
    }

    // ---- 当前定位 (memory) ----

    public static String getCurCity() {
        return curCity;
    }

    public static void setCurCity(String city) {
        curCity = city;
    }

    public static String getCurLat() {
        return curLat;
    }

    public static void setCurLat(String lat) {
        curLat = lat;
    }

    public static String getCurLng() {
        return curLng;
    }

    public static void setCurLng(String lng) {
        curLng = lng;
    }

    public static void setCurAddress(String address) {
        curAddress = address;
    }

    public static String getCurCityAdCode() {
        return curCityAdCode;
    }

    public static void setCurCityAdCode(String adCode) {
        curCityAdCode = adCode;
    }

    /**
     * The adcode of a city name such as "南昌市", from assets/adcode.txt (name → adcode), tried with
     * and without the trailing "市". Null when unknown.
     */
    public static String getAdCode(String city) {
        if (TextUtils.isEmpty(city)) return null;
        // A failed load leaves adcodes null, so the asset is tried again on the next call instead
        // of the failure being kept.
        if (adcodes == null) {
            try {
                adcodes = GsonUtils.fromJson(new InputStreamReader(instance.getAssets().open("adcode.txt"), "UTF-8"), HashMap.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adcodes == null) return null;
        }
        // The exact name is tried first. For "南昌" when only "南昌市" is stored, the first lookup
        // gives null and the fallback appends 市. For "南昌市" when only "南昌" is stored, the endsWith
        // branch strips the last character.
        String code = adcodes.get(city);
        if (code == null) {
            code = city.endsWith("市") ? adcodes.get(city.substring(0, city.length() - 1)) : adcodes.get(city + "市");
        }
        return code;
    }

    public static int getScreenWidth() {
        // Read from the current display metrics each time, so the values follow the current
        // orientation.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return instance.getResources().getDisplayMetrics();
    }

    // ---- 起点 / 终点 (memory) ----

    public String getQiaddress() { return qiaddress; }
    /**
     * Each value is stored as given; nothing checks that an address and its lat/lng were set
     * together.
     */
    public void setQiaddress(String qiaddress) { this.qiaddress = qiaddress; }
    public String getQdlat() { return qdlat; }
    public void setQdlat(String qdlat) { this.qdlat = qdlat; }
    public String getQdlng() { return qdlng; }
    public void setQdlng(String qdlng) { this.qdlng = qdlng; }

    public String getZdaddress() { return zdaddress; }
    public void setZdaddress(String zdaddress) { this.zdaddress = zdaddress; }
    public String getZdlat() { return zdlat; }
    public void setZdlat(String zdlat) { this.zdlat = zdlat; }
    public String getZdlng() { return zdlng; }
    public void setZdlng(String zdlng) { this.zdlng = zdlng; }

    // ---- 家 / 公司 (persisted) ----

    public String getHaddress() { return get("haddress"); }
    /**
     * Address, lat and lng are separate keys written by separate calls, and each getter returns
     * null until its own setter has run.
     */
    public void setHaddress(String haddress) { put("haddress", haddress); }
    public String getHlat() { return get("hlat"); }
    public void setHlat(String hlat) { put("hlat", hlat); }
    public String getHlng() { return get("hlng"); }
    public void setHlng(String hlng) { put("hlng", hlng); }

    public String getCaddress() { return get("caddress"); }
    public void setCaddress(String caddress) { put("caddress", caddress); }
    public String getClat() { return get("clat"); }
    public void setClat(String clat) { put("clat", clat); }
    public String getClng() { return get("clng"); }
    public void setClng(String clng) { put("clng", clng); }

    // ---- 提醒设置 (persisted) ----

    /** Lead time in minutes; 3 until the user picks one. */
    public int getNotifyPredictTime() { return sp.getInt("notifyPredictTime", 3); }
    /**
     * The minutes are stored as given. The default of 3 applies only while the key is absent.
     */
    public void setNotifyPredictTime(int min) { sp.edit().putInt("notifyPredictTime", min).apply(); }
    /** 0 = 响铃, 1 = 振动. */
    public int getNotifyStyle() { return sp.getInt("notifyStyle", 0); }
    /**
     * The style is stored as given, with no check that it is 0 or 1.
     */
    public void setNotifyStyle(int style) { sp.edit().putInt("notifyStyle", style).apply(); }

    // ---- 提醒状态 (memory) ----

    public boolean getOnbusNotify() { return onbusNotify; }
    /**
     * Reminder state here is forgotten when the process restarts, while the reminder settings
     * above persist.
     */
    public void setOnbusNotify(boolean onbusNotify) { this.onbusNotify = onbusNotify; }
    public boolean getOffbusNotify() { return offbusNotify; }
    public void setOffbusNotify(boolean offbusNotify) { this.offbusNotify = offbusNotify; }

    public String getNotifyLineid() { return notifyLineid; }
    public void setNotifyLineid(String notifyLineid) { this.notifyLineid = notifyLineid; }
    public void setNotifyLineName(String notifyLineName) { this.notifyLineName = notifyLineName; }
    public void setNotifyStid(String notifyStid) { this.notifyStid = notifyStid; }
    public void setNotifyStname(String notifyStname) { this.notifyStname = notifyStname; }

    public String getOnbusStation() { return onbusStation; }
    public void setOnbusStation(String onbusStation) { this.onbusStation = onbusStation; }
    public String getCarId() { return carId; }
    public void setCarId(String carId) { this.carId = carId; }

    public String getOffBusStid() { return offBusStid; }
    public void setOffBusStid(String offBusStid) { this.offBusStid = offBusStid; }
    public String getOffBusStname() { return offBusStname; }
    public void setOffBusStname(String offBusStname) { this.offBusStname = offBusStname; }
    public void setOffBusNotifyLineid(String id) { this.offBusNotifyLineid = id; }
    public void setOffBusNotifyLineName(String name) { this.offBusNotifyLineName = name; }
}

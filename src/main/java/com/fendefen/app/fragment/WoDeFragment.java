/*
 * Shows a profile header and a weather line and sends taps on its entries to other screens.
 * onCreateView inflates the layout, binds the views, then runs init, getUserInfo and getWeather.
 * onResume calls getUserInfo again so profile data refreshes when the screen returns. Both fetches
 * send a JSON request through HttpUtils.ResultDatas and write the reply into bound views only when
 * isDestory is false. The ticket from MyApp decides between logged-out placeholders and a profile
 * request, and it gates several navigation entries.
 */
package com.fendefen.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fendefen.app.Base.BaseFragment;
import com.fendefen.app.R;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.ui.ContactsWeActivity;
import com.fendefen.app.ui.LoginActivity;
import com.fendefen.app.ui.MessageActivity;
import com.fendefen.app.ui.MyAcountActivity;
import com.fendefen.app.ui.MyTasksActivity;
import com.fendefen.app.ui.TiXingSettingActivity;
import com.fendefen.app.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * My
 */
public class WoDeFragment extends BaseFragment {
    @Bind(R.id.head_img)
    RoundImageView headImg;
    @Bind(R.id.name_txt)
    TextView nameTxt;
    @Bind(R.id.score_txt)
    TextView scoreTxt;
    @Bind(R.id.wendu_txt)
    TextView wenduTxt;
    @Bind(R.id.tianqi_img)
    ImageView tianqiImg;
    @Bind(R.id.bg_image)
    ImageView bgImage;
    @Bind(R.id.info_rel)
    RelativeLayout relInfo;
    @Bind(R.id.rl_parent)
    RelativeLayout rlParent;
    /**
     * Set in onAttach to the host Activity. Every startActivity and toast in this class goes
     * through it.
     */
    Context mcontext;
    /**
     * lng and lat are shared by getWeather and getUserInfo. Each method reloads them from MyApp
     * before building its request, so a value left by one call does not carry into the next.
     */
    private String lng;
    private String lat;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mcontext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.wode_fragment, container, false);
        // Binding has to come before init and the fetches, because they read and write the bound
        // fields.
        ButterKnife.bind(this, view);
        init();
        getUserInfo();
        getWeather();
        return view;
    }

    private void init() {
        // When isStringNull reports no ticket, the name shows the logged-out label and the score
        // is blanked.
        if (StringUtils.isStringNull(MyApp.getInstance().getUserTicket())) {
            nameTxt.setText("未登录");
            scoreTxt.setText("");
        }
        // Measured sizes are zero before the first layout pass, so the height calculation waits
        // for a global layout callback.
        bgImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // The listener removes itself first so the height is set only once.
                        // Setting the parent's layout params triggers another layout, which would
                        // otherwise call this again.
                        bgImage.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        int imageHeight = bgImage.getMeasuredHeight();
                        int rlHeight = relInfo.getMeasuredHeight();
                        ViewGroup.LayoutParams params = rlParent.getLayoutParams();
                        // The parent's height is the image height plus half the info block's
                        // height. For example, a 400 px image and a 200 px info block give a 500
                        // px parent.
                        params.height = rlHeight / 2 + imageHeight;
                        rlParent.setLayoutParams(params);
                    }
                });
    }

    /**
     * Requests weather for the current location and writes an icon and a temperature range into
     * the header. It runs once per view creation, not on resume.
     */
    private void getWeather() {
        lng = MyApp.getInstance().getCurLng();
        lat = MyApp.getInstance().getCurLat();

        // Fixed fallback coordinates are used when MyApp has no location, so the request always
        // carries both lat and lng.
        if (StringUtils.isStringNull(lng)) {
            lng = "115.910675";
        }
        if (StringUtils.isStringNull(lat)) {
            lat = "28.580003";
        }

        JsonObject obj = new JsonObject();
        obj.addProperty("ty", "weather");
        obj.addProperty("src", "rtbus");
        // The ticket is added even when it is empty, since the weather is fetched whether or not a
        // user is logged in.
        obj.addProperty("token", MyApp.getInstance().getUserTicket());
        obj.addProperty("lat",lat);
        obj.addProperty("lng",lng);

        String res = obj.toString();

        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                // UI writes are skipped when isDestory is set, because the reply can arrive after
                // ButterKnife.unbind has nulled the fields.
                if (!isDestory) {
                    try {
                        JSONObject obj = new JSONObject(data);
                        // getString throws JSONException for a missing key. All three keys are
                        // read before any view changes, so a missing one leaves the header
                        // untouched and only prints the trace.
                        String hightemp_s = obj.getString("hightemp");
                        String lowtemp_s = obj.getString("lowtemp");
                        String condition = obj.getString("condition");

                        // Empty temperatures fall back to "0", so the range never shows a blank
                        // side.
                        if (StringUtils.isStringNull(hightemp_s)) {
                            hightemp_s = "0";
                        }
                        if (StringUtils.isStringNull(lowtemp_s)) {
                            lowtemp_s = "0";
                        }

                        // Five condition values each map to an icon. Any other value leaves the
                        // current icon, while the text still shows the raw condition.
                        if ("晴".equals(condition)) {
                            tianqiImg.setImageResource(R.mipmap.qing);
                        } else if ("阵雨".equals(condition)) {
                            tianqiImg.setImageResource(R.mipmap.zhenyu);
                        } else if ("小雨".equals(condition)) {
                            tianqiImg.setImageResource(R.mipmap.xiaoyu);
                        } else if ("多云".equals(condition)) {
                            tianqiImg.setImageResource(R.mipmap.duoyun);
                        } else if ("阴".equals(condition)) {
                            tianqiImg.setImageResource(R.mipmap.yintian);
                        }
                        // The low temperature comes first: condition C with lowtemp 18 and
                        // hightemp 26 shows "C 18℃～26℃".
                        String wd = lowtemp_s + "℃～" + hightemp_s + "℃";
                        wenduTxt.setText(condition + " " + wd);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Either resets the header to logged-out placeholders or fetches the profile with the current
     * ticket. It runs from both onCreateView and onResume, so the first show sends two profile
     * requests.
     */
    private void getUserInfo() {
        if (StringUtils.isStringNull(MyApp.getInstance().getUserTicket())) {
            headImg.setImageResource(R.mipmap.icon_morentouxiang);
            nameTxt.setText("未登录");
            scoreTxt.setText("");
        } else {
            lng = MyApp.getInstance().getCurLng();
            lat = MyApp.getInstance().getCurLat();

            if (StringUtils.isStringNull(lng)) {
                lng = "115.910675";
            }
            if (StringUtils.isStringNull(lat)) {
                lat = "28.580003";
            }
            JSONObject obj = new JSONObject();

            // put declares JSONException, so the block must catch it. If it did throw, whatever
            // keys were already added would still be sent.
            try {
                obj.put("ty", "getmypage");
                obj.put("token", MyApp.getInstance().getUserTicket());
                obj.put("loginty", "phoneno");
                obj.put("lat", lat);
                obj.put("lng", lng);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String res = obj.toString();

            HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
                @Override
                public void callback(String data) {
                    if (!isDestory) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            String retype = obj.getString("retype");
                            // A retype of "0" is the success path. Any other value shows the
                            // reply's errmsg as a toast, and that needs an errmsg key or the catch
                            // is taken.
                            if ("0".equals(retype)) {
                                String head = obj.getString("img");
                                if (!StringUtils.isStringNull(head)) {
                                    // Glide ties the load to this fragment's lifecycle, shows
                                    // head_default if the load fails, and caches both the source
                                    // and the resized image on disk.
                                    Glide.with(WoDeFragment.this).load(head).error(R.mipmap.head_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(headImg);
                                } else {
                                    headImg.setImageResource(R.mipmap.icon_morentouxiang);
                                }

                                String score_s = obj.getString("bonus");
                                String phone_s = obj.getString("phno");
                                String name_s = obj.getString("nickname");
                                // The nickname is used when present. An empty nickname shows the
                                // phone number instead.
                                if (StringUtils.isStringNull(name_s)) {
                                    nameTxt.setText(phone_s);
                                } else {
                                    nameTxt.setText(name_s);
                                }
                                // The score gets a 分 suffix, and an empty bonus shows 0分. For
                                // example, a bonus of 120 shows 120分.
                                scoreTxt.setText(StringUtils.isStringNull(score_s) ? "0分" : score_s + "分");
                            } else {
                                String errmsg = obj.getString("errmsg");
                                ToastUtils.showT(mcontext, errmsg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so code still holding the fragment, such as a
        // pending HTTP callback, must not write to them.
        ButterKnife.unbind(this);
    }

    /**
     * Each id listed here also gets a listener from the view binder. A case without a matching
     * binding would never be reached.
     */
    @OnClick({R.id.head_img, R.id.name_txt, R.id.qiandao_img, R.id.txt1, R.id.txt2, R.id.txt3, R.id.zh_lin, R.id.zy_lin, R.id.xx_lin,
            R.id.hygl_lin, R.id.sc_lin, R.id.lxwm_lin, R.id.sz_lin,R.id.order_lin,R.id.lin})
    public void onClick(View view) {
        switch (view.getId()) {
            // Avatar, name and lin share one path: the login screen when there is no ticket, the
            // account screen otherwise.
            case R.id.head_img:
            case R.id.name_txt:
            case R.id.lin:
                String token = MyApp.getInstance().getUserTicket();
                if (StringUtils.isStringNull(token)) {
                    mcontext.startActivity(new Intent(mcontext, LoginActivity.class));
                } else {
                    mcontext.startActivity(new Intent(mcontext, MyAcountActivity.class));  //账户管理
                }
                break;
            // txt1, qiandao_img, hygl_lin and sc_lin only show the same toast and open nothing.
            case R.id.txt1:
                ToastUtils.showT(mcontext, "敬请期待!");
                break;
            case R.id.txt2:
                // My tasks opens without any login check, as do messages and contact below.
                mcontext.startActivity(new Intent(mcontext, MyTasksActivity.class));
                break;
            case R.id.txt3:
            case R.id.order_lin:
                boolean loggedIn = MyApp.getInstance().isLogin(mcontext);
                // Nothing is started when isLogin returns false. The same check gates zh_lin,
                // zy_lin and sz_lin.
                if(loggedIn) {
                    mcontext.startActivity(new Intent(mcontext, WebViewActivity.class)
                            .putExtra("url", "http://app.example/h5/order.html?token=" + MyApp.getInstance().getUserTicket()));
                }
                break;
            case R.id.qiandao_img:
                ToastUtils.showT(mcontext, "敬请期待!");
                break;
            case R.id.zh_lin:
                loggedIn = MyApp.getInstance().isLogin(mcontext);
                if(loggedIn) {
                    mcontext.startActivity(new Intent(mcontext, MyAcountActivity.class));
                }
                break;
            case R.id.zy_lin:
                loggedIn = MyApp.getInstance().isLogin(mcontext);
                if(loggedIn) {
                    mcontext.startActivity(new Intent(mcontext, WebViewActivity.class)
                            .putExtra("url", "http://app.example/h5/myhomepage.html?token=" + MyApp.getInstance().getUserTicket()).putExtra("type", 1));  //主页
                }
                break;
            case R.id.xx_lin:
                mcontext.startActivity(new Intent(mcontext, MessageActivity.class));  //消息管理
                break;
            case R.id.hygl_lin:
                ToastUtils.showT(mcontext, "敬请期待!");
                break;
            case R.id.sc_lin:
                ToastUtils.showT(mcontext, "敬请期待!");
                break;
            case R.id.lxwm_lin:
                mcontext.startActivity(new Intent(mcontext, ContactsWeActivity.class));
                break;
            case R.id.sz_lin:
                loggedIn = MyApp.getInstance().isLogin(mcontext);
                if(loggedIn) {
                    mcontext.startActivity(new Intent(mcontext, TiXingSettingActivity.class));
                }
                break;
        }
    }
}

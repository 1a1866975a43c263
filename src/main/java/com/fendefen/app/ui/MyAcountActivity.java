/*
 * Shows the account's phone, nickname and birthday, first as placeholders and then from a backend
 * reply. Each edit is one round trip: a row tap starts the editor for a result, onActivityResult
 * checks the answer, and updateInfo posts it and refreshes the row. The three string fields are
 * the shared state, and showInfo only copies them into the text views, so every change to a field
 * needs a following showInfo call to appear.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.utils.ToastUtils;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户管理: the account's phone, nickname and birthday from "getmypage". Each row opens
 * UpdateInfoActivity for a result ("type" 1 phone, 2 nickname, 3 birthday, with the current value
 * as "content"); the value that comes back (result code = type) goes to the backend as "updateinfo"
 * and is shown in its row once accepted.
 */
public class MyAcountActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;

    /**
     * Null until the getmypage reply or an accepted update sets them.
     */
    private String phone;
    private String nickname;
    private String birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_acount);
        ButterKnife.bind(this);
        headTitle.setText("账户管理");
        // showInfo runs before the request so the rows are filled at once, and they are redrawn
        // when the reply comes.
        showInfo();
        getUserInfo();
    }

    private void getUserInfo() {
        String lng = MyApp.getCurLng();
        String lat = MyApp.getCurLat();
        // Without a known position the request still goes out, using fixed fallback coordinates.
        if (StringUtils.isStringNull(lng)) {
            lng = "115.910675";
        }
        if (StringUtils.isStringNull(lat)) {
            lat = "28.580003";
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "getmypage");
            obj.put("token", myApp.getUserTicket());
            obj.put("loginty", "phoneno");
            obj.put("lat", lat);
            obj.put("lng", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.ResultDatas(obj.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                // Empty replies, and replies that arrive once isDestory is set, are dropped
                // without a message.
                if (StringUtils.isStringNull(data) || isDestory)
                    return;
                try {
                    JSONObject obj = new JSONObject(data);
                    // retype "0" means success here; any other value shows the reply's errmsg and
                    // leaves the rows as they were.
                    if ("0".equals(obj.getString("retype"))) {
                        phone = obj.optString("phno");
                        nickname = obj.optString("nickname");
                        birthday = obj.optString("birthday");
                        showInfo();
                    } else {
                        ToastUtils.showT(MyAcountActivity.this, obj.optString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showInfo() {
        tvPhone.setText(StringUtils.isStringNull(phone) ? "未设置" : phone);
        tvNickname.setText(StringUtils.isStringNull(nickname) ? "未设置" : nickname);
        tvBirthday.setText(StringUtils.isStringNull(birthday) ? "未设置" : birthday);
    }

    @OnClick({R.id.return_lin, R.id.phone_rel, R.id.nickname_rel, R.id.birthday_rel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.phone_rel:
                update(1, phone);
                break;
            case R.id.nickname_rel:
                update(2, nickname);
                break;
            case R.id.birthday_rel:
                update(3, birthday);
                break;
        }
    }

    /**
     * The type doubles as the request code, so onActivityResult can match the answer to its row:
     * the nickname row starts request 2.
     */
    private void update(int type, String content) {
        startActivityForResult(new Intent(this, UpdateInfoActivity.class).putExtra("type", type)
                .putExtra("content", StringUtils.isStringNull(content) ? "" : content), type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UpdateInfoActivity answers with its type as the result code; back gives RESULT_CANCELED.
        if (data == null || resultCode != requestCode)
            return;
        // The check above needs matching codes, so besides a cancel it also ignores an answer such
        // as result 1 to request 2.
        updateInfo(resultCode, data.getStringExtra("content"), data.getStringExtra("idcode"));
    }

    /** Sends the change to the backend; the row shows the new value only when it is accepted. */
    private void updateInfo(final int type, final String content, String idcode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "updateinfo");
            obj.put("token", myApp.getUserTicket());
            obj.put("type", String.valueOf(type));
            // org.json removes a key whose value is null, so a missing content or idcode extra is
            // left out of the request.
            obj.put("content", content);
            obj.put("idcode", idcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.ResultDatas(obj.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (StringUtils.isStringNull(data) || isDestory)
                    return;
                try {
                    JSONObject obj = new JSONObject(data);
                    // On rejection the field keeps its old value, so the row still shows what was
                    // last accepted.
                    if (!"0".equals(obj.getString("retype"))) {
                        ToastUtils.showT(MyAcountActivity.this, obj.optString("errmsg"));
                        return;
                    }
                    // The type picks the field: after a tap on the nickname row, an editor answer
                    // of "abc" with result 2 sends type "2" and, once accepted, sets nickname to
                    // "abc".
                    if (type == 1) {
                        phone = content;
                    } else if (type == 2) {
                        nickname = content;
                    } else if (type == 3) {
                        birthday = content;
                    }
                    showInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

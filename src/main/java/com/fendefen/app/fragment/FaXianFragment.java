/*
 * Shows a scan image and a text label, and fills the label from a server request started each time
 * the view is created. A tap by a logged-in user either requests the camera permission with code
 * 11 or opens CaptureActivity with code 1. When the permission is granted,
 * onRequestPermissionsResult opens the scanner; when it is refused, it shows the settings dialog.
 * onActivityResult takes the text after the first '=' of the scanned query and opens
 * WebViewActivity with it and the user's ticket.
 */
package com.fendefen.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendefen.app.Base.BaseFragment;
import com.fendefen.app.R;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.google.gson.JsonObject;
import com.renlavex.utils.StringUtils;
import com.renlavex.zxing.activity.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaXianFragment extends BaseFragment {
    @Bind(R.id.scode_img)
    ImageView scodeImg;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Set in onAttach and used by the click, permission and scan-result paths. Those paths expect
     * the fragment to be attached.
     */
    Context mcontext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mcontext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faxian_fragment, container, false);
        // Must run before the listener is set, because scodeImg is null until it is bound.
        ButterKnife.bind(this, view);
        scodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isLogin returns false, this method starts nothing.
                if (MyApp.getInstance().isLogin(mcontext)) {
                    if (!AndPermission.hasPermission(mcontext, Manifest.permission.CAMERA)) {
                        // Code 11 only tags the request. The answer comes back through
                        // onRequestPermissionsResult.
                        AndPermission.with(FaXianFragment.this)
                                .permission(Manifest.permission.CAMERA)
                                .requestCode(11)
                                .send();
                    } else {
                        startActivityForResult(new Intent(mcontext, CaptureActivity.class), 1);
                    }
                }
            }
        });
        // The reply arrives later on the callback, possibly after onDestroyView. That is why the
        // callback checks isDestory.
        getDesc();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked here, so any granted result opens the scanner.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                startActivityForResult(new Intent(mcontext, CaptureActivity.class), 1);
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // Code 2 reaches onActivityResult and falls to its default branch.
                AndPermission.defaultSettingDialog(FaXianFragment.this, 2);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan usually returns no Intent, so nothing happens.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // 处理扫描结果
                    String scanResult = data.getStringExtra("result_data");
                    if (!StringUtils.isStringNull(scanResult)) {
                        // index > 0 skips results with no '?' and results that start with it. For
                        // example, "s?pid=42&x=1" becomes "pid=42&x=1" and then "42&x=1", so later
                        // parameters are kept.
                        int index = scanResult.indexOf("?");
                        if (index > 0) {
                            scanResult = scanResult.substring(index + 1);
                            index = scanResult.indexOf("=");
                            if (index > 0) {
                                scanResult = scanResult.substring(index + 1);
                                // Both values are URI-encoded. String.valueOf turns a null ticket
                                // into the text "null".
                                mcontext.startActivity(new Intent(mcontext, WebViewActivity.class)
                                        .putExtra("url", "http://app.example/h5/shop.html?token=" + Uri.encode(String.valueOf(((MyApp) mcontext.getApplicationContext()).getUserTicket())) + "&Pid=" + Uri.encode(scanResult)));
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private void getDesc() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ty", "getadspec");
        jsonObject.addProperty("areaId", "0");
        jsonObject.addProperty("adpostion", "2");
        HttpUtils.ResultDatas(jsonObject.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String json) {
                // An empty reply, or one that arrives after the fragment is marked destroyed, is
                // dropped so a released tvDesc is not touched.
                if (!StringUtils.isStringNull(json) && !isDestory) {
                    try {
                        JSONObject object = new JSONObject(json);
                        String retype = object.getString("retype");
                        // Any retype other than "0" is ignored and the label keeps its layout
                        // text.
                        if ("0".equals(retype)) {
                            JSONArray array = object.getJSONArray("ad");
                            if (array.length() > 0) {
                                // Only the first ad's adcontents is shown.
                                String desc = array.getJSONObject(0).getString("adcontents");
                                tvDesc.setText(desc);
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing key is logged here and leaves the label
                        // unchanged.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}

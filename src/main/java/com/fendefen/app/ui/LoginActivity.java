/*
 * Login screen that takes a phone number and password, checks them locally and posts a login
 * request. On success it saves the returned token through myApp and opens MainActivity. onClick
 * handles back, forgot-password, register and login. The three third-party rows only set loginBy
 * and show a toast. clickLogin stops at the first failed check with a toast: empty phone, then bad
 * phone format, then empty password. Only after all three pass does it show a progress dialog and
 * send the request.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.utils.ProcessUtils;
import com.fendefen.app.utils.ToastUtils;
import com.renlavex.common.ValidateHelper;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.phone_edt)
    EditText phoneEdt;
    @Bind(R.id.password_edt)
    EditText passwordEdt;
    @Bind(R.id.forget_txt)
    TextView forgetTxt;
    /**
     * Sent as loginty and saved with setLoginBy once the server accepts the login.
     */
    String  loginBy="phoneno";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        ButterKnife.bind(this);
        // Focus is given to the forgot-password text when the screen opens, so neither input field
        // holds it.
        forgetTxt.setFocusableInTouchMode(true);
        forgetTxt.setFocusable(true);
        forgetTxt.requestFocus();
    }

    @OnClick({R.id.return_lin, R.id.forget_txt, R.id.login_txt,R.id.regist_txt,R.id.weixin_lin,R.id.qq_lin,R.id.weibo_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.return_lin:
                finish();
                break;
            case R.id.forget_txt:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.login_txt:
                clickLogin();
                break;
            case R.id.regist_txt:
                Intent intent=new Intent(this, RegistActivity.class);
                // If a RegistActivity is already in the task, the activities above it are finished
                // and it is brought forward instead of starting a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.weixin_lin:
                loginBy="wechat";
                ToastUtils.show(LoginActivity.this,"点击了微信登录");
                break;
            case R.id.qq_lin:
                loginBy="qq";
                ToastUtils.show(LoginActivity.this,"点击了QQ登录");
                break;
            case R.id.weibo_lin:
                loginBy="weibo";
                ToastUtils.show(LoginActivity.this,"点击了微博登录");
                break;
        }
    }

    private void clickLogin() {
        // The input is trimmed, so a phone field holding only spaces counts as empty.
        final String phoneNum = phoneEdt.getText().toString().trim();
        if (StringUtils.isStringNull(phoneNum)) {
            ToastUtils.showT(LoginActivity.this, "请输入手机号！");
        } else {
            boolean result = ValidateHelper.isPhoneNumberValid(phoneNum);
            if (!result) {
                Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else {
                final String pwd = passwordEdt.getText().toString().trim();
                if (StringUtils.isStringNull(pwd)) {
                    ToastUtils.showT(LoginActivity.this, "请输入密码！");
                } else {
                 final MyProcessDialog dialog = ProcessUtils.show(LoginActivity.this, "登录中...");
                    // This is the phone-number login, whatever third-party button was tapped
                    // before; those buttons log in nobody.
                    loginBy = "phoneno";
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("ty", "login");
                        obj.put("loginty", loginBy);
                        obj.put("phno", phoneNum);
                        obj.put("pw", pwd);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String res = obj.toString();
                    HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
                        @Override
                        public void callback(String data) {
                            // The progress dialog is closed first, whatever the reply turns out to
                            // be.
                            dialog.dismissAllowingStateLoss();
                            try {
                                JSONObject obj = new JSONObject(data);
                                // A reply that is not JSON or lacks retype, token or errmsg throws
                                // JSONException. That error is only printed, so the user sees no
                                // message.
                                String retype = obj.getString("retype");
                                if ("0".equals(retype)) {
                                    ToastUtils.showT(LoginActivity.this, "登录成功！");
                                    myApp.setLoginBy(loginBy);
                                    String token = obj.getString("token");
                                    // The trimmed phone number, password and returned token are
                                    // all handed to myApp.
                                    myApp.setUserLogin(phoneNum, pwd, token, "1");
                                    Intent intent=new Intent(LoginActivity.this,MainActivity.class);
                                    // If a MainActivity is already in the task, the activities
                                    // above it, this login screen included, are finished.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else {
                                    // The server's errmsg text is shown to the user as it is.
                                    String errmsg = obj.getString("errmsg");
                                    ToastUtils.showT(LoginActivity.this, errmsg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }
}

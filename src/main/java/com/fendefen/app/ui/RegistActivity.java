/*
 * Phone-number registration screen. A valid phone number lets the user request an SMS code, which
 * starts a 60-second countdown that locks the request view. Submitting validates all inputs and
 * sends a "usrreg" JSON request through HttpUtils. A retype of "0" stores the login in myApp and
 * opens MainActivity. Optional open-login extras read at start are kept in fields alongside a
 * flag.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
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

public class RegistActivity extends BaseActivity {
    @Bind(R.id.phone_edt)
    EditText phoneEdt;
    @Bind(R.id.password_edt)
    EditText passwordEdt;
    @Bind(R.id.number_edt)
    EditText numberEdt;
    @Bind(R.id.getnum_txt)
    TextView getnumTxt;
    private String userOpenType;
    private String userOpenId;
    /**
     * Set true in init only when the userOpenType extra is present and non-empty.
     */
    private boolean isChangeUrl = false;
    private CountDownTask task;
    private String openToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_layout);
        // Binding must follow setContentView so the layout's views exist when fields are assigned.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            userOpenType = bundle.getString("userOpenType");
            userOpenId = bundle.getString("userOpenId");
            openToken = bundle.getString("openToken");
            if(userOpenType!=null&&!userOpenType.equals("")){
                isChangeUrl = true;
            }
        }
        // Counts 60000 ms at 1000 ms steps, so onTick shows whole seconds left, e.g. 45300 ms left
        // displays 45.
        task = new CountDownTask(60000, 1000);

    }

    @OnClick({R.id.return_lin, R.id.getnum_txt, R.id.submit_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.getnum_txt:
                getVerifyCode();
                break;
            case R.id.submit_txt:
                click_submit();
                break;
        }
    }

    /**
     * Checks run in order (phone present, phone format, password, code), and the first failure
     * toasts and returns before any dialog or request is made.
     */
    private void click_submit() {
        String phoneNum = phoneEdt.getText().toString().trim();
        if (StringUtils.isStringNull(phoneNum)) {
            ToastUtils.showT(this, "请输入手机号！");
            return;
        }
        boolean result = ValidateHelper.isPhoneNumberValid(phoneNum);
        if (!result) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        final String pwd = passwordEdt.getText().toString().trim();
        if (StringUtils.isStringNull(pwd)) {
            ToastUtils.showT(this, "请输入密码！");
            return;
        }
        String num = numberEdt.getText().toString().trim();
        if (StringUtils.isStringNull(num)) {
            ToastUtils.showT(this, "请输入验证码！");
            return;
        }
        // Shown before the request; each branch of both callbacks dismisses it, so it never stays
        // open after a response or failure.
        final MyProcessDialog dialog = ProcessUtils.show(this, "注册中...");
        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "usrreg");
            obj.put("phno",phoneNum);
            obj.put("pw", pwd);
            obj.put("idcode",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String res = obj.toString();
        // The first callback receives the response body; the second runs when the server cannot be
        // reached.
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {

            @Override
            public void callback(String data) {
                // Empty data or a destroyed activity skips parsing and only closes the dialog, so
                // no toast or navigation touches a finished screen.
                if (!StringUtils.isStringNull(data)) {
                    if (!isDestory) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            String retype = obj.getString("retype");
                            // Success stores the phone, password and returned token as the login
                            // with "1" as the last argument, after marking the login method as
                            // phone.
                            if ("0".equals(retype)) {
                                ToastUtils.showT(RegistActivity.this, "注册成功！");
                                myApp.setLoginBy("phoneno");
                                String token = obj.getString("token");
                                myApp.setUserLogin(phoneNum, pwd, token ,"1");
                                Intent intent = new Intent(RegistActivity.this,
                                        MainActivity.class);
                                // If MainActivity is already in the back stack, the activities
                                // above it, this one included, are removed.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                ToastUtils.showT(RegistActivity.this, "注册失败!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showT(RegistActivity.this, "json异常!");
                        }
                        dialog.dismissAllowingStateLoss();
                    } else {
                        dialog.dismissAllowingStateLoss();
                    }
                } else {
                    dialog.dismissAllowingStateLoss();
                }
            }
        },new HttpUtils.CallbackFailed() {
            @Override
            public void onFailed() {
                dialog.dismissAllowingStateLoss();
                Toast toast = Toast.makeText(RegistActivity.this,
                        "连接服务器超时，请稍后重试", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }


    /**
     * Only the phone format is checked here; password and code are not needed to request a code.
     */
    public void getVerifyCode() {
        String phoneNum = phoneEdt.getText().toString().trim();
        boolean result = ValidateHelper.isPhoneNumberValid(phoneNum);
        if (!result) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown starts and the view is disabled before the request is sent, so the user
        // waits the full 60 seconds whatever the server answers.
        task.start();
        getnumTxt.setEnabled(false);
        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "idcode");
            obj.put("phno", phoneNum);
            obj.put("checkcode", "YOUR_CHECK_CODE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String res = obj.toString();
        // No failure callback is passed, so a connection failure produces no message here.
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {

            @Override
            public void callback(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    String retype = obj.getString("retype");
                    if ("0".equals(retype)) {
                        ToastUtils.showT(RegistActivity.this, "发送验证码成功！");
                    } else {
                        // A non-zero retype shows the server's errmsg text. If that key is
                        // missing, the exception is only printed.
                        String errmsg = obj.getString("errmsg");
                        ToastUtils.showT(RegistActivity.this, errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 自定义CountDownTimer
     */
    class CountDownTask extends CountDownTimer {
        public CountDownTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 收到这个消息后，按钮的text改为 倒计时的时间
            getnumTxt.setText(getString(R.string.getVerifyCodeAgain,
                    millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            getnumTxt.setText(getString(R.string.login_get_verify_code));
            getnumTxt.setEnabled(true);
        }
    }
}

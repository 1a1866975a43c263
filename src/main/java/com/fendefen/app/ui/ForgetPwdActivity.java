/*
 * Resets a password by phone: the user first requests an SMS code, then submits the phone number,
 * new password and code. Both actions build a JSON object and send its string through
 * HttpUtils.ResultDatas. Each reads the reply's retype field: "0" means success, anything else
 * shows errmsg. Requesting a code disables the code button, and only the 60-second CountDownTask
 * re-enables it while rewriting its label each second. ButterKnife.bind in onCreate must run
 * before any click, because the handlers and the timer read the bound views.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class ForgetPwdActivity extends BaseActivity {

    @Bind(R.id.phone_edt)
    EditText phoneEdt;
    @Bind(R.id.password_edt)
    EditText passwordEdt;
    @Bind(R.id.number_edt)
    EditText numberEdt;
    @Bind(R.id.getnum_txt)
    TextView getnumTxt;
    /**
     * Created once in init. It is started by each code request that passes validation, and the
     * disabled button keeps it from being started again mid-count.
     */
    private CountDownTask task;
    String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpwd_layout);
        ButterKnife.bind(this);

        getnumTxt.requestFocus();

        init();
    }

    private void init() {
        // 60 * 1000 ms in total with 1000 ms ticks, so the label counts down once per second for
        // one minute.
        task = new CountDownTask(60 * 1000, 1000);
    }


    /**
     * Ids not listed in the switch fall through with no action.
     */
    @OnClick({R.id.return_img, R.id.getnum_txt, R.id.submit_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_img:
                finish();
                break;
            case R.id.getnum_txt:
                // 获取验证码
                getVerifyCode();
                break;
            case R.id.submit_txt:
                // 提交
                click_submit();
                break;
        }
    }


    /**
     * 提交
     */
    private void click_submit() {
        // Checks run in this order: empty phone, phone format, empty password, empty code. The
        // first failure shows a toast and returns before any dialog or request.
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

        String pwd = passwordEdt.getText().toString().trim();
        if (StringUtils.isStringNull(pwd)) {
            ToastUtils.showT(this, "请输入密码！");
            return;
        }

        String num = numberEdt.getText().toString().trim();
        if (StringUtils.isStringNull(num)) {
            ToastUtils.showT(this, "请输入验证码！");
            return;
        }

        final MyProcessDialog dialog = ProcessUtils.show(this, "提交中...");

        JSONObject obj = new JSONObject();

        try {
            // "findpw" marks this request, where getVerifyCode sends "idcode" through the same
            // ResultDatas call.
            obj.put("ty", "findpw");
            obj.put("phno", phoneNum);
            obj.put("idcode", num);
            obj.put("newpw", pwd);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String res = obj.toString();

        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {

            @Override
            public void callback(String data) {

                // Dismissed before parsing, so the dialog closes even when the reply is not valid
                // JSON.
                dialog.dismissAllowingStateLoss();

                try {
                    JSONObject obj = new JSONObject(data);
                    String retype = obj.getString("retype");
                    // A missing retype or errmsg throws JSONException, which is only printed, so
                    // the user sees no message.
                    if ("0".equals(retype)) {

                        ToastUtils.showT(ForgetPwdActivity.this, "修改密码成功！");
                        startActivity(new Intent(ForgetPwdActivity.this, LoginActivity.class));

                    } else {
                        String errmsg = obj.getString("errmsg");
                        ToastUtils.showT(ForgetPwdActivity.this, errmsg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取验证码
     */
    public void getVerifyCode() {

        String phoneNum = phoneEdt.getText().toString().trim();
        // Unlike submit, there is no separate empty check; an empty number is left to
        // isPhoneNumberValid.
        boolean result = ValidateHelper.isPhoneNumberValid(phoneNum);
        if (!result) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The timer starts and the button is disabled before the request is sent, so the wait runs
        // even if the request fails. Only onFinish re-enables the button.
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

        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {

            @Override
            public void callback(String data) {

                try {
                    JSONObject obj = new JSONObject(data);
                    String retype = obj.getString("retype");
                    if ("0".equals(retype)) {

                        ToastUtils.showT(ForgetPwdActivity.this, "发送验证码成功！");


                    } else {
                        String errmsg = obj.getString("errmsg");
                        ToastUtils.showT(ForgetPwdActivity.this, errmsg);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    class CountDownTask extends CountDownTimer {
        public CountDownTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 45300 ms left formats as 45 in getVerifyCodeAgain.
            getnumTxt.setText(getString(R.string.getVerifyCodeAgain, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the original label and allows a new code request.
            getnumTxt.setText(getString(R.string.login_get_verify_code));
            getnumTxt.setEnabled(true);
        }
    }

}

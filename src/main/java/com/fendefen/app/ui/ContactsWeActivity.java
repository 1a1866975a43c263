/*
 * Shows a contact-us screen. On create it requests text content from the server and keeps the
 * first entry of the returned list. Each of five rows then opens SeeContactWeActivity with a fixed
 * title and one field of that entry, and another row opens a SeeScodeDialog. Until a successful
 * reply has stored textBean, those five rows do nothing when tapped.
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
import com.fendefen.app.model.ContactsWeModel;
import com.fendefen.app.utils.SeeScodeDialog;
import com.fendefen.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.renlavex.ui.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类作用描述    联系我们
 */

public class ContactsWeActivity extends BaseActivity {
    @Bind(R.id.head_title)
    TextView headTitle;

    /**
     * Stays null until a reply with retype "0" and a non-empty text list arrives, and every detail
     * row checks it before starting a screen.
     */
    ContactsWeModel.TextBean textBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactswe_layout);
        ButterKnife.bind(this);
        headTitle.setText("联系我们");
        initData();
    }

    /**
     * Sends {"ty":"text","logo":"1"} and handles the reply asynchronously through the callback.
     */
    private void initData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ty", "text");
            obj.put("logo", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                try {
                    // The reply is parsed twice: first as a JSONObject to read retype, then with
                    // Gson into ContactsWeModel for the typed fields.
                    JSONObject obj = new JSONObject(data);

                    // getString throws JSONException when retype is missing, and the catch below
                    // only logs it, leaving textBean unchanged.
                    String retype = obj.getString("retype");
                    if ("0".equals(retype)) {
                        Gson gson = new Gson();
                        ContactsWeModel contactsWeModel = gson.fromJson(data,
                                ContactsWeModel.class);

                        if (contactsWeModel.getText() != null && contactsWeModel.getText().size() > 0) {
                            // Only the first entry is kept, and further entries are ignored.
                            textBean = contactsWeModel.getText().get(0);
                        }


                    } else {
                        // On a failed retype the server's errmsg is shown as a toast. If errmsg is
                        // missing, the exception is caught and only logged.
                        String errmsg = obj.getString("errmsg");
                        ToastUtils.showT(ContactsWeActivity.this,errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.return_lin, R.id.rel1, R.id.rel2, R.id.rel3, R.id.rel4, R.id.rel5, R.id.rel6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.rel1:
                // The dialog is only constructed here, with no further calls on it.
                new SeeScodeDialog(this);
                break;
            case R.id.rel2:
                // Rows rel2 to rel6 differ only in the title and the textBean getter passed as
                // "content" to SeeContactWeActivity.
                if (textBean != null) {
                    startActivity(new Intent(this, SeeContactWeActivity.class)
                            .putExtra("title", "官方微博")
                            .putExtra("content", textBean.getWeibo()));
                }

                break;
            case R.id.rel3:
                if (textBean != null) {
                    startActivity(new Intent(this, SeeContactWeActivity.class)
                            .putExtra("title", "官方微信")
                            .putExtra("content", textBean.getWeixin()));
                }

                break;
            case R.id.rel4:
                if (textBean != null) {
                    startActivity(new Intent(this, SeeContactWeActivity.class)
                            .putExtra("title", "联系电话")
                            .putExtra("content", textBean.getPhonenum()));
                }

                break;
            case R.id.rel5:
                if (textBean != null) {
                    startActivity(new Intent(this, SeeContactWeActivity.class)
                            .putExtra("title", "QQ")
                            .putExtra("content", textBean.getContactqq()));
                }

                break;
            case R.id.rel6:
                if (textBean != null) {
                    startActivity(new Intent(this, SeeContactWeActivity.class)
                            .putExtra("title", "邮箱")
                            .putExtra("content", textBean.getEmail()));
                }

                break;

        }
    }
}

/*
 * Titles a bind-account screen after the account kind chosen by the caller, and answers the bind
 * button with a notice only.
 */
package com.fendefen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.utils.ToastUtils;
import com.renlavex.ui.BaseActivity;

/**
 * 绑定账号, from the task rows of MyTasksActivity: extra "type" 1 微信, 2 QQ, 3 微博 (the login
 * screen's order). No binding command exists, so binding answers "敬请期待!".
 */
public class BindActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.tv_bind_name)
    TextView tvBindName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        ButterKnife.bind(this);
        // A missing extra counts as 1, and the check below sends every value except 2 and 3 to 微信,
        // e.g. 0 or 7.
        int type = getIntent().getIntExtra("type", 1);
        String name = type == 2 ? "QQ" : type == 3 ? "微博" : "微信";
        headTitle.setText("绑定" + name);
        tvBindName.setText(name + "账号");
    }

    @OnClick({R.id.return_lin, R.id.bind_txt})
    public void onClick(View view) {
        // Both clickable views share this handler, so a view id added to @OnClick without a case
        // here does nothing.
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.bind_txt:
                ToastUtils.showT(this, "敬请期待!");
                break;
        }
    }
}

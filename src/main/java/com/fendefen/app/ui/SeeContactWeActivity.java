package com.fendefen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.renlavex.ui.BaseActivity;

/**
 * One contact of "联系我们" (ContactsWeActivity): extra "title" (官方微博, 官方微信, 联系电话, QQ, 邮箱)
 * in the header and extra "content" (the value) below it.
 */
public class SeeContactWeActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_contact_we);
        ButterKnife.bind(this);
        headTitle.setText(getIntent().getStringExtra("title"));
        tvContent.setText(getIntent().getStringExtra("content"));
    }

    @OnClick(R.id.return_lin)
    public void onClick(View view) {
        finish();
    }
}

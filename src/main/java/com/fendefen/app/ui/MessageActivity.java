/*
 * Sets the layout, binds the title view, names the screen and lets the back row close it; nothing
 * else is loaded.
 */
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
 * 消息管理, from "我的". No message source exists, so the list is empty ("暂无消息").
 */
public class MessageActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        headTitle.setText("消息管理");
    }

    /**
     * This is the only click target, so the passed view is not checked.
     */
    @OnClick(R.id.return_lin)
    public void onClick(View view) {
        finish();
    }
}

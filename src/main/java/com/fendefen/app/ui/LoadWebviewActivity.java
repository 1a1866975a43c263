package com.fendefen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.renlavex.ui.BaseActivity;

/**
 * 任务说明: the help page of "我的任务" (MyTasksActivity's help icon). No extras; the page is the
 * app's own text (R.string.task_help).
 */
public class LoadWebviewActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_webview);
        ButterKnife.bind(this);
        headTitle.setText("任务说明");
        webview.loadDataWithBaseURL(null, getString(R.string.task_help), "text/html", "utf-8", null);
    }

    @OnClick(R.id.return_lin)
    public void onClick(View view) {
        finish();
    }
}

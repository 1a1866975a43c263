/*
 * Loads one web page into a WebView, keeps link navigation inside that view, maps the back key to
 * page history and tears the view down when the screen is destroyed.
 */
package com.fendefen.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.renlavex.ui.BaseActivity;

/**
 * 小游戏 / 聊天室: the game page (R.string.game_url, the mobile.php page the web pages link to) in a
 * WebView. Links open in place; back goes back in the page history first.
 */
public class GameActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);
        headTitle.setText("小游戏");
        // Script and DOM storage are switched on so that pages relying on them work inside the
        // view.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps the navigation in this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webview.loadUrl(getString(R.string.game_url));
    }

    @OnClick(R.id.return_lin)
    public void onClick(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through page history; only when there is none does the key fall through
        // and close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) webview.getParent()).removeView(webview);
        // The view was detached from its parent just above, so it is out of the layout when
        // destroyed; the unbind comes last because the field is still used up to here.
        webview.destroy();
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}

/*
 * Loads an HTML subway map for the current city into a WebView, passing the city adcode and the
 * current longitude and latitude in the query string. onCreate binds the views and then calls
 * showWebView, which sets the clients, turns on JavaScript, adds a bridge object named jsObj on
 * API 17 and above, and loads the page. Back, from the header image or the system key, goes back
 * through web history before it leaves the screen. onDestroy destroys the WebView before
 * unbinding, because unbinding nulls the field.
 */
package com.fendefen.app.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.common.MyApp;
import com.renlavex.ui.BaseActivity;

public class SubwayActivity extends BaseActivity {

    @Bind(R.id.webview)
    WebView mWebView;
    @Bind(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subway);
        ButterKnife.bind(this);

        showWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void showWebView() {

        mWebView.requestFocus();
        // Sets the window title to "Loading..." on each progress update and replaces it once
        // progress reaches 80; an update at 85, for example, ends with the second title.
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                setTitle("Loading...");
                setProgress(progress);
                if (progress >= 80) {
                    setTitle("JsAndroid Test");
                }
            }
        });
        // The layout's title text shows a loading label when a page starts and the map label when
        // it finishes, which is separate from the window title set above.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                title.setText("加载中...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                title.setText("地铁图");
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        //支持javaScript
        webSettings.setJavaScriptEnabled(true);
        // The page is read as UTF-8 when it doesn't declare its own encoding.
        webSettings.setDefaultTextEncodingName("utf-8");


        // The bridge is added only on API 17 (JELLY_BEAN_MR1) and above, where the page can reach
        // only methods marked @JavascriptInterface; older devices get no jsObj.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(getHtmlObject(), "jsObj");
        }
        String curCityAdCode = MyApp.getCurCityAdCode();
        Log.d("aaa", "showWebView: " + curCityAdCode);
        // The query has the form adcode=<code>&lnglat=<lng>,<lat>, with the longitude first.
        mWebView.loadUrl("http://bus.maker.example/h5/ditietu.html?adcode="+curCityAdCode+"&lnglat="+MyApp.getCurLng() +","+MyApp.getCurLat());
    }

    /**
     * Two of the methods return strings to the page, and the other two call the page's own
     * showFromHtml functions and show a toast.
     */
    private Object getHtmlObject() {
        Object insertObj = new Object() {
            @SuppressWarnings("unused")
            @JavascriptInterface
            public String HtmlcallJava() {
                return "Html call Java";
            }

            @SuppressWarnings("unused")
            @JavascriptInterface
            public String HtmlcallJava2(String param) {
                return "Html call Java : " + param;
            }

            @SuppressWarnings("unused")
            @JavascriptInterface
            public void JavacallHtml() {
                // Bridge methods run on a WebView background thread, so the loadUrl and the toast
                // are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        mWebView.loadUrl("javascript: showFromHtml()");
                        Toast.makeText(SubwayActivity.this, "clickBtn", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @SuppressWarnings("unused")
            @JavascriptInterface
            public void JavacallHtml2() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        mWebView.loadUrl("javascript: showFromHtml2('IT-demo blog')");
                        Toast.makeText(SubwayActivity.this, "clickBtn2", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        return insertObj;
    }

    @OnClick(R.id.iv_desfanhui)
    public void onViewClicked(View view) {
        // The header back image takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the WebView has history, back goes to the previous page; otherwise the activity
        // finishes.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** The page, its script and the bridge go with the screen. */
    @Override
    protected void onDestroy() {
        // Destroying the WebView comes before unbind, because unbind sets mWebView to null.
        mWebView.destroy();
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}

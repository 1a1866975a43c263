/*
 * Hosts a full-screen WebView that loads the URL from the "url" extra and lets the page call into
 * Android through two JavaScript bridges. onCreate binds views, registers with RxBus, sets up the
 * window and WebView, installs the page client and scroll tinting through init, then loads the
 * page. selectPic opens the image picker, and onActivityResult passes the picked images to
 * uploadImage. uploadImage uploads them one by one off the main thread and hands the returned
 * names to the page's piclist function. The "rewan_refresh" bus event reloads the post page, and
 * onDestroy releases everything.
 */
package com.fendefen.app.fragment;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendefen.app.Base.BaseActivityCompat;
import com.fendefen.app.R;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.ui.GameActivity;
import com.fendefen.app.utils.AndroidBug5497Workaround;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ProcessUtils;
import com.fendefen.app.utils.Request;
import com.fendefen.app.utils.Result;
import com.fendefen.app.views.ObservableWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlavex.utils.BitmapUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.CallDialog;
import com.renlavex.widget.MyProcessDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yanzhenjie.statusview.StatusView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WebViewActivity extends BaseActivityCompat {


    @Bind(R.id.root)
    LinearLayout root;
    /**
     * Set to this activity in onCreate; used as the context for dialogs, intents and the
     * application lookup.
     */
    Context mcontext;
    @Bind(R.id.webview)
    ObservableWebView webview;
    @Bind(R.id.statusView)
    StatusView statusView;
    /**
     * Kept so onDestroy can cancel an upload still running when the activity goes away.
     */
    private Subscription uploadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewan_fragment);
        mcontext = this;
        // Must follow setContentView, since binding looks the annotated ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Lets refresh receive "rewan_refresh" events; undone at the end of onDestroy.
        RxBus.get().register(this);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        AndroidBug5497Workaround.assistActivity(this);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Hides the navigation bar in immersive mode on top of the full-screen flag set above.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(lp);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


        ((MyApp) mcontext.getApplicationContext()).getUserTicket();
        String share_url = getIntent().getStringExtra("url");

        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK ); // 设置缓存模式
        webview.getSettings().setLoadWithOverviewMode(true);
        // "TEST_WEB" exposes only JSInterface.finish, while "android" exposes this activity's
        // @JavascriptInterface methods: selectPic, uploadImage and showDialog.
        webview.addJavascriptInterface(new JSInterface(), "TEST_WEB");
        webview.addJavascriptInterface(this, "android");

        // init runs before loadUrl so the page client and scroll callback are in place for the
        // first page.
        init();

        webview.loadUrl(share_url);

    }

    @Subscribe(
            tags = {@Tag("rewan_refresh")},
            thread = EventThread.MAIN_THREAD
    )
    public void refresh(String string) {
        // The string argument is unused; clearing history first keeps back from returning to pages
        // opened before the refresh.
        webview.clearHistory();
        String token = ((MyApp) mcontext.getApplicationContext()).getUserTicket();
      // The ticket is read again on each event so the reloaded page carries the current token and
      // area id.
      String  share_url = "http://bus.example/h5/postbar.html?token=" + token + "&areaId=" + MyApp.getCurAreaId();
        webview.loadUrl(share_url);
    }

    private void init() {

        statusView.requestFocus();
        webview.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page load, a script is injected that defines testapi, which calls
                // TEST_WEB.finish. It binds testapi, together with a history step back, to clicks
                // on #btn-back, so it depends on the page providing $.
                super.onPageFinished(view, url);
                // 调用js代码
                webview.loadUrl("javascript:function testapi(){TEST_WEB.finish();}" +
                        "$(\"#btn-back\").on(\"click\",function(){" +
                        "testapi();" +
                        "window.history.go(-1);" +
                        "return false;})");

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never navigates on its own; same-host
                // links are loaded explicitly in the last branch.
                Log.i("aaa", "shouldOverrideUrlLoading: " + url);
                // An exact match on the game address closes this screen and opens GameActivity; a
                // URL containing /postbar.html? only closes it.
                if (url.equals("http://game.example/mobile.php")) {
                    WebViewActivity.this.finish();
                    startActivity(new Intent(mcontext, GameActivity.class));
                } else if (url.contains("/postbar.html?")) {
                    WebViewActivity.this.finish();
                } else if (!Uri.parse(getIntent().getStringExtra("url")).getHost().equals(Uri.parse(url).getHost())) {
                    // a page of another site than the one opened here goes to the browser, without this view's JavaScript bridges
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    webview.loadUrl(url);
                }
                return true;
            }
        });


        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        final int startColor = getResources().getColor(R.color.color_363850);
        final int endColor = getResources().getColor(R.color.white);
        webview.setScrollCallback(new ObservableWebView.ScrollCallback() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                int scrollY = webview.getScrollY();
                // Example: scrollY 100 gives fraction 0.5, a colour halfway from the start colour
                // to white, and alpha max(127, 30) = 127. scrollY 300 clamps fraction to 1, giving
                // white at the floor alpha of 30.
                float fraction = Math.abs(scrollY / 200f);
                fraction = fraction >= 1 ? 1 : fraction;
                int color = (int) argbEvaluator.evaluate(fraction, startColor, endColor);
                statusView.setBackgroundColor(color);
                // mutate keeps the alpha change on this view's own drawable instead of state
                // shared with other users of the same resource.
                statusView.getBackground().mutate().setAlpha((int) Math.max(255 * (1 - fraction), 30));
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back steps through the WebView history first; only with no history left does the key go
        // to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) { //表示按返回键 时的操作
            webview.goBack();   //后退
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onDestroy() {
        // The upload is cancelled first so no result is delivered to the WebView after it is torn
        // down.
        if (uploadSubscription != null) uploadSubscription.unsubscribe();
        if (webview != null) {
            // The view is blanked, cleared and detached from its parent before destroy; setting
            // the field to null marks it as released.
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();

            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.clearCache(true);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
        // Unbinding and bus unregistration come after super.onDestroy; unbind nulls the view
        // fields again.
        ButterKnife.unbind(this);
        RxBus.get().unregister(this);
    }

    @JavascriptInterface
    public void selectPic() {

        // Called from page JavaScript through the "android" bridge on the WebView's bridge thread,
        // not the UI thread; it only forwards to realSelectPic.
        realSelectPic();
    }


    /**
     * Exposed to the page as TEST_WEB; its finish is what the script injected in onPageFinished
     * calls.
     */
    public class JSInterface {
        @JavascriptInterface
        public void finish() {
            WebViewActivity.this.finish();
        }


    }

    protected void realSelectPic() {
        ImagePicker imagePicker = ImagePicker.getInstance();

        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setMultiMode(true);
        // Multi-select with a camera button, capped at nine images; request code 10 is the one
        // onActivityResult checks.
        imagePicker.setSelectLimit(9);    //选中数量限制
        Intent intent = new Intent(mcontext, ImageGridActivity.class);
        startActivityForResult(intent, 10);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent leaves the page unchanged, and other request codes are ignored.
        if (data != null) {
            switch (requestCode) {
                case 10:
                    List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    int size = images.size();
                    // The upload is posted to the WebView's queue 20 ms later instead of running
                    // inside the result callback.
                    webview.postDelayed(() -> uploadImage(images), 20);

                    break;
            }
        }
    }

    @JavascriptInterface
    public void uploadImage(List<ImageItem> images) {

        MyProcessDialog myProcessDialog = ProcessUtils.show(mcontext, "上传图片中...");
        String url = "http://bus.example/realtimebus/ui";
        Map<String, byte[]> fileMap = new HashMap<>();
        // Images are handled in order on an IO thread. Each is compressed, posted as the multipart
        // part "image" and mapped to the "img" string of a status-0 reply. Any other status, or a
        // caught exception, maps it to null, so one failed image does not stop the rest.
        uploadSubscription = Observable.from(images)
                .map(new Func1<ImageItem, String>() {
                    @Override
                    public String call(ImageItem imageItem) {
                        byte[] bytes = BitmapUtils.compressBitmap(imageItem.path, 0);
                        // fileMap is reused for every image; clearing it keeps exactly one part
                        // per request.
                        fileMap.clear();
                        fileMap.put("image", bytes);

                        Result result = null;
                        try {
                            result = Request.multipartPost(url, fileMap);
                            if (result.status == 0) {
                                String body = result.body;
                                JsonObject jsonObject = GsonUtils.fromJson(body, JsonObject.class);
                                JsonElement img = jsonObject.get("img");
                                return img.getAsString();
                            }
                        } catch (IOException | RuntimeException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .toList()
                .map(new Func1<List<String>, Object>() {
                    @Override
                    public Object call(List<String> strings) {
                        // Joins the non-empty names with commas and drops the trailing comma, e.g.
                        // ["a", null, "b"] becomes "a,b"; if every upload failed the result is an
                        // empty string.
                        StringBuffer sb = new StringBuffer();
                        for (String string : strings) {
                            if (!StringUtils.isStringNull(string)) {
                                sb.append(string);
                                sb.append(",");
                            }
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        return sb.toString();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                })
                .doOnCompleted(() -> {
                    // Runs on the main thread after the single joined result has been delivered.
                    myProcessDialog.dismissAllowingStateLoss();
                })
                .subscribe((pics) -> {
                    // The joined names reach the page's piclist function as one single-quoted
                    // string literal.
                    webview.loadUrl("javascript:piclist('" + pics + "')");
                });


    }

    @JavascriptInterface
    public void showDialog(String message, String type) {
        // The cast holds because mcontext is this activity.
        CallDialog callDialog = new CallDialog((Activity) mcontext, message);
        callDialog.setNegativeButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" makes the negative button dismiss the dialog, clear history, finish and
                // load the post page with area id 2 on the UI thread; any other type only
                // dismisses it.
                if ("1".equals(type)) {
                    webview.post(() -> {
                        callDialog.dismissDialog();
                        webview.clearHistory();
                        WebViewActivity.this.finish();
                        String token = ((MyApp) mcontext.getApplicationContext()).getUserTicket();
                        String share_url = "http://bus.example/h5/postbar.html?token=" + token + "&areaId=2";
                        webview.loadUrl(share_url);
                    });
                } else {
                    callDialog.dismissDialog();
                }

            }
        });
    }
}

/*
 * Hosts a web page in a `WebView` whose address carries the user ticket and current area id, and
 * routes the page's link taps. The exact game address opens `GameActivity`. Other hosts open an
 * external viewer, and same-host pages other than the main page open in `WebViewActivity`. The
 * fragment exposes itself to page script as "android": `uploadImage` compresses and uploads images
 * on an IO thread and hands the joined names back to the page, while `showDialog` builds a confirm
 * dialog. An RxBus "rewan_refresh" event reloads the main page. Scrolling fades the status bar
 * tint, and `onDestroyView` tears down the upload, the `WebView` and both registrations.
 */
package com.fendefen.app.fragment;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendefen.app.R;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.ui.GameActivity;
import com.fendefen.app.utils.GsonUtils;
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
import com.lzy.imagepicker.bean.ImageItem;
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

public class ReWanFragment extends Fragment {


    /**
     * An `ObservableWebView`, so `init` can attach a scroll callback that drives the status bar
     * colour.
     */
    @Bind(R.id.webview)
    ObservableWebView webview;
    @Bind(R.id.statusView)
    StatusView statusView;
    @Bind(R.id.root)
    LinearLayout root;
    /**
     * Set to the host activity in `onAttach`. It is later used for intents, cast to `Activity` for
     * `CallDialog`, and used to reach the `MyApp` application for the ticket.
     */
    Context mcontext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mcontext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rewan_fragment, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in `onDestroyView`, so `refresh` only runs while
        // `webview` is bound.
        RxBus.get().register(this);
        String token = ((MyApp) mcontext.getApplicationContext()).getUserTicket();
        // The main page address embeds the current user ticket and area id as query parameters.
        // `refresh` and `showDialog` rebuild it the same way, so a changed ticket or area is
        // picked up on reload.
        String share_url = "http://bus.transit.example/h5/postbar.html?token=" + token + "&areaId=" + MyApp.getCurAreaId();
        webview.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setUseWideViewPort(true);
        // Cached resources are used whenever present, even if expired; the network is used only on
        // a cache miss.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.getSettings().setLoadWithOverviewMode(true);
        // Makes the `@JavascriptInterface` methods `uploadImage` and `showDialog` callable from
        // page script through the object named "android".
        webview.addJavascriptInterface(this, "android");
        // Installs the link routing and scroll tint before the first page load.
        init();
        webview.loadUrl(share_url);
        return view;
    }

    /**
     * Called on the main thread for each RxBus post tagged "rewan_refresh"; the string payload is
     * not used.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("rewan_refresh")
            })
    public void refresh(String str) {
        // Drops the back/forward list before reloading the main page with a freshly read ticket
        // and area id.
        webview.clearHistory();
        String token = ((MyApp) mcontext.getApplicationContext()).getUserTicket();
        String share_url = "http://bus.transit.example/h5/postbar.html?token=" + token + "&areaId=" + MyApp.getCurAreaId();
        webview.loadUrl(share_url);
    }

    private void init() {
        statusView.requestFocus();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("aaa", "shouldOverrideUrlLoading");
                // Only an exact match of the game address leaves the page for `GameActivity`.
                if (url.equals("http://games.transit.example/mobile.php")) {
                    startActivity(new Intent(mcontext, GameActivity.class));
                } else if (!url.startsWith("http://bus.transit.example/")) {
                    // another site opens in the browser, away from the pages that get the JavaScript bridge
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (!url.contains("http://bus.transit.example/h5/postbar.html?token")) {
                    // Same-host addresses that do not contain the main page prefix open in a
                    // separate `WebViewActivity`, with the address passed as the "url" extra.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    // Only the main page address, with its token query, is loaded inside this
                    // `webview`.
                    webview.loadUrl(url);
                }
                // Returns true for every branch, so the `WebView` never loads the address itself;
                // each branch has already handled it.
                return true;
            }
        });
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        int startColor = getResources().getColor(R.color.color_363850);
        int endColor = getResources().getColor(R.color.white);
        // The tint depends only on the current vertical scroll, so the callback's offset arguments
        // are ignored.
        webview.setScrollCallback((l, t, oldl, oldt) -> {
            int mScrollY = webview.getScrollY();
            // Scroll is mapped to a 0–1 fraction over the first 200 px, and `Math.abs` keeps
            // negative overscroll positive. For example, scrollY 100 gives 0.5: halfway between
            // `color_363850` and white, with alpha max(127.5, 30), cast to 127. Scroll of 200 or
            // more clamps to 1: white at alpha 30.
            float fraction = Math.abs(mScrollY / 200f);
            fraction = fraction >= 1 ? 1 : fraction;
            int color = (int) argbEvaluator.evaluate(fraction, startColor, endColor);
            statusView.setBackgroundColor(color);
            // `mutate()` gives the background its own drawable state, so the alpha change does not
            // leak to other users of the same drawable.
            statusView.getBackground().mutate().setAlpha((int) Math.max((255 * (1 - fraction)), 30));
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the latest upload before the `webview` is destroyed, so its result cannot call
        // `loadUrl` on a destroyed view.
        if (uploadSubscription != null) uploadSubscription.unsubscribe();
        webview.clearCache(true);
        webview.destroy();
        // Unbinding nulls the view fields; `RxBus` unregistration follows so no further refresh
        // events arrive.
        ButterKnife.unbind(this);
        RxBus.get().unregister(this);
    }

    /**
     * Called from page script. It uploads each image in turn and passes the successful image
     * names, comma-joined, to the page's `piclist` function.
     */
    @JavascriptInterface
    public void uploadImage(List<ImageItem> images) {
        // Shown once, by doOnSubscribe below.
        MyProcessDialog dialog = new MyProcessDialog();
        dialog.setMsg("上传图片中...");
        final String url = "http://bus.transit.example/realtimebus/ui";
        // One map is reused for every image. Each request clears it first, so the request carries
        // only that image under the "image" key; this works because the `map` step handles images
        // one after another.
        final Map<String, byte[]> fileMap = new HashMap<>();
        uploadSubscription = Observable.from(images)
                .map(new Func1<ImageItem, String>() {
                    @Override
                    public String call(ImageItem imageItem) {
                        byte[] data = BitmapUtils.compressBitmap(imageItem.path, 0f);
                        fileMap.clear();
                        fileMap.put("image", data);
                        try {
                            Result result = Request.multipartPost(url, fileMap);
                            // Status 0 yields the response's "img" string. Any other status yields
                            // null. A missing "img" field makes `img` null and `getAsString`
                            // throw, which the `RuntimeException` catch turns into null as well.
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
                }).toList()
                .map(new Func1<List<String>, Object>() {
                    @Override
                    public Object call(List<String> strings) {
                        // Skips empty or null names and drops the trailing comma; for example
                        // ["a.jpg", null, "b.jpg"] becomes "a.jpg,b.jpg", and all failures give
                        // "".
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
                .doOnSubscribe(() -> dialog.show(getChildFragmentManager(), ""))
                .doOnCompleted(() -> dialog.dismissAllowingStateLoss())
                .subscribe(pics -> {
                    // The joined names are passed as one single-quoted string argument to the
                    // page's `piclist` function.
                    webview.loadUrl("javascript:piclist('" + pics + "')");
                });
    }

    /**
     * Holds only the most recent upload, which is what `onDestroyView` cancels.
     */
    private Subscription uploadSubscription;

    @JavascriptInterface
    public void showDialog(String message, String type) {

        // Builds a dialog with the page's message. Its negative button always dismisses it, and
        // when type is "1" it also reloads the main page.
        CallDialog callDialog = new CallDialog(((Activity) mcontext), message);
        callDialog.setNegativeButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(type)) {
                    // Dismissal and reload are posted to the `webview` queue; the reload clears
                    // history and rebuilds the address with the current ticket and area.
                    webview.post(() -> {
                        callDialog.dismissDialog();
                        webview.clearHistory();
                        String token = ((MyApp) mcontext.getApplicationContext()).getUserTicket();
                        String share_url = "http://bus.transit.example/h5/postbar.html?token=" + token + "&areaId=" + MyApp.getCurAreaId();
                        webview.loadUrl(share_url);
                    });
                } else {
                    callDialog.dismissDialog();

                }

            }
        });
    }
}

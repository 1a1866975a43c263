/*
 * Exercises the community tab and its WebView link routing, the WebViewActivity sub-page with
 * photo picking and upload, and the discover tab's promo text and QR scan, all against
 * BackendServer. Photos is registered as the media provider, so the image picker lists the JPEGs
 * that photo writes into the cache directory. Uploads are observed two ways: through the names
 * starting with u in BackendServer.images, and through the javascript:piclist call loaded into the
 * page afterwards. The scan test paints a QR code into a camera preview frame and feeds it to
 * CaptureActivity's preview callback.
 */
package com.fendefen.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.fendefen.app.fragment.FaXianFragment;
import com.fendefen.app.fragment.ReWanFragment;
import com.fendefen.app.fragment.WebViewActivity;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.ui.GameActivity;
import com.fendefen.app.ui.LoginActivity;
import com.fendefen.app.ui.MainActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.renlavex.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community page and its sub-page with the photo upload; the discover page and the QR scan. */
public class CommunityTest extends AppTestBase {

    /**
     * Both tests that sign in register this same number.
     */
    private static final String PHONE = "13512345678";

    /** The device's picture store (MediaStore) as the image picker reads it: the files the test put there. */
    public static class Photos extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            for (String p : paths) c.addRow(new Object[]{p});
            return c;
        }

        /**
         * The provider is read-only: getType and insert return null, and delete and update change
         * nothing and report zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Writes a 40x30 JPEG filled with a single colour into the app's cache directory under name,
     * overwriting any file of that name, and returns its absolute path. The different colours keep
     * the files' contents apart.
     */
    private static String photo(String name, int color) throws Exception {
        File f = new File(MyApp.getInstance().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * Robolectric records loads instead of running them, so the last loaded URL stands for what
     * the page was last told to show.
     */
    private static String lastUrl(WebView w) {
        return shadowOf(w).getLastLoadedUrl();
    }

    @Test
    public void communityAndSubPage() throws Exception {
        MainActivity out = startApp();
        // Signed out, the community tab sends the user to LoginActivity and the pager stays on
        // page 0.
        click(out.findViewById(R.id.rewan_lin));
        follow(out, LoginActivity.class);
        assertEquals(0, ((android.support.v4.view.ViewPager) out.findViewById(R.id.viewpager)).getCurrentItem());

        MainActivity main = register(PHONE, "pw1234");
        click(main.findViewById(R.id.rewan_lin));
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        WebView web = fragment(main, ReWanFragment.class).getView().findViewById(R.id.webview);
        // The expected URL joins the user's ticket with the first area id from the server's
        // areasearch reply.
        String areaId = reply("areasearch").getAsJsonArray("area").get(0).getAsJsonObject().get("areaid").getAsString();
        String postbar = "http://bus.transit.example/h5/postbar.html?token=" + app.getUserTicket() + "&areaId=" + areaId;
        assertEquals(postbar, lastUrl(web));

        // Calling the client directly stands in for a link tapped in the page; a postbar link on
        // the same host loads in place.
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "http://bus.transit.example/h5/postbar.html?token=x&areaId=9");
        assertEquals("http://bus.transit.example/h5/postbar.html?token=x&areaId=9", lastUrl(web));
        // Confirming the post-success dialog reloads the postbar URL built from the user's own
        // ticket and area, not the last link loaded, and closes the dialog.
        fragment(main, ReWanFragment.class).showDialog("发帖成功", "1");
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("发帖成功", ((TextView) d.findViewById(R.id.call_dialog_msg)).getText().toString());
        click(d.findViewById(R.id.call_dialog_ok));
        assertEquals(postbar, lastUrl(web));
        assertTrue(!d.isShowing());
        // A games link starts GameActivity instead of loading in the tab.
        client.shouldOverrideUrlLoading(web, "http://games.transit.example/mobile.php");
        assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        client.shouldOverrideUrlLoading(web, "http://news.example/a.html"); // another site: the browser, not a page with the bridges
        assertEquals("http://news.example/a.html", shadowOf(main).getNextStartedActivity().getDataString());
        // Other pages on the same host open in WebViewActivity, which loads the URL it was given.
        client.shouldOverrideUrlLoading(web, "http://bus.transit.example/h5/post.html?id=7");
        WebViewActivity sub = follow(main, WebViewActivity.class);
        WebView subWeb = sub.findViewById(R.id.webview);
        assertEquals("http://bus.transit.example/h5/post.html?id=7", lastUrl(subWeb));
        // Inside the sub-page a link to another site leaves the page as it was and goes out
        // through an ACTION_VIEW intent.
        shadowOf(subWeb).getWebViewClient().shouldOverrideUrlLoading(subWeb, "http://news.example/a.html");
        assertEquals("http://bus.transit.example/h5/post.html?id=7", lastUrl(subWeb));
        assertEquals(Intent.ACTION_VIEW, shadowOf(sub).getNextStartedActivity().getAction());

        // The provider is registered under the media authority, so the picker's MediaStore query
        // lands on Photos and sees exactly these three files.
        Photos.paths.clear();
        Photos.paths.addAll(Arrays.asList(photo("a.jpg", Color.RED), photo("b.jpg", Color.BLUE), photo("c.jpg", Color.GREEN)));
        Robolectric.setupContentProvider(Photos.class, "media");
        sub.selectPic();
        Intent pickReq = shadowOf(sub).getNextStartedActivity();
        ImageGridActivity grid = launch(ImageGridActivity.class, pickReq);
        GridView cells = grid.findViewById(R.id.ip_grid);
        assertEquals(4, cells.getAdapter().getCount()); // the camera cell and three photos
        // Position 0 is the camera cell, so positions 1 and 3 pick the first and third photos. The
        // picker's result intent is then handed back to the sub-page as its activity result.
        cells.performItemClick(null, 1, 1);
        cells.performItemClick(null, 3, 3);
        click(grid.findViewById(R.id.ip_done));
        assertTrue(grid.isFinishing());
        shadowOf(sub).receiveResult(pickReq, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the upload starts 20 ms later
        assertTrue(waitFor(() -> lastUrl(subWeb).startsWith("javascript:piclist(")));
        List<String> urls = new ArrayList<>();
        // BackendServer.images is filled from server threads, so it is read under its own lock.
        // Names starting with u are taken as uploaded photos and turned into the image URLs the
        // page should receive. The assertion expects them in the same order as the map's keys
        // iterate.
        synchronized (BackendServer.images) {
            for (String name : BackendServer.images.keySet()) if (name.startsWith("u")) urls.add(BackendServer.BASE_URL + "img/" + name);
        }
        assertEquals(2, urls.size());
        assertEquals("javascript:piclist('" + String.join(",", urls) + "')", lastUrl(subWeb));

        // A postbar link closes the sub-page, even on another host.
        shadowOf(subWeb).getWebViewClient().shouldOverrideUrlLoading(subWeb, "http://bus.example/h5/postbar.html?token=t&areaId=2");
        assertTrue(sub.isFinishing());
    }

    /**
     * Counts uploaded images under the same lock used by the server threads that add them.
     */
    private static long uploads() {
        synchronized (BackendServer.images) {
            return BackendServer.images.keySet().stream().filter(n -> n.startsWith("u")).count();
        }
    }

    /**
     * Builds a picker item with only a path, so pages can be fed files without going through the
     * picker.
     */
    private static ImageItem item(String path) {
        ImageItem i = new ImageItem();
        i.path = path;
        return i;
    }

    /** An unreadable photo is skipped and the dialog closes; a reply arriving after the page is gone reaches nothing. */
    @Test
    public void uploadWithUnreadablePhotoAndAfterLeaving() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that is no picture decodes to nothing, as on a device
        // Exceptions that reach this thread's handler, such as those from replies delivered to
        // destroyed pages, are collected instead of ending the test, then required to be none. The
        // previous handler is restored in finally.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler was = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            login();
            ActivityController<MainActivity> mainRun = Robolectric.buildActivity(MainActivity.class).setup();
            click(mainRun.get().findViewById(R.id.rewan_lin));
            ReWanFragment rewan = fragment(mainRun.get(), ReWanFragment.class);
            WebView web = rewan.getView().findViewById(R.id.webview);
            ActivityController<WebViewActivity> subRun = Robolectric.buildActivity(WebViewActivity.class,
                    new Intent(app, WebViewActivity.class).putExtra("url", "http://bus.transit.example/h5/post.html?id=7")).setup();
            WebView subWeb = subRun.get().findViewById(R.id.webview);
            // The first item names a file that is never written; the second is a real JPEG. Both
            // pages must still load a piclist with an http URL, which shows the unreadable file is
            // skipped rather than ending the upload.
            List<ImageItem> photos = Arrays.asList(item(new File(app.getCacheDir(), "gone.jpg").getPath()), item(photo("r.jpg", Color.RED)));
            rewan.uploadImage(photos);
            subRun.get().uploadImage(photos);
            assertTrue(waitFor(() -> lastUrl(web).startsWith("javascript:piclist('http") && lastUrl(subWeb).startsWith("javascript:piclist('http")));
            // The progress fragment tagged process must be gone from both pages once their uploads
            // finish.
            assertTrue(waitFor(() -> mainRun.get().getSupportFragmentManager().findFragmentByTag("process") == null
                    && subRun.get().getSupportFragmentManager().findFragmentByTag("process") == null));

            // A second round is started and both pages are destroyed before it completes. Each
            // round uploads one readable photo per page, so two pages over two rounds give 4
            // uploads in all.
            rewan.uploadImage(photos);
            subRun.get().uploadImage(photos);
            subRun.pause().stop().destroy();
            mainRun.pause().stop().destroy();
            assertTrue(waitFor(() -> uploads() == 4));
            // Settling lets any late reply reach its callbacks; none of them may throw.
            settle();
            assertEquals(new ArrayList<>(), crashes);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(was);
        }
    }

    @Test
    public void discoverAndScan() throws Exception {
        String promo = null;
        // The expected promo is the contents of the first ad whose adpostion is 2.
        for (JsonObject ad : BackendServer.ads) if (promo == null && ad.get("adpostion").getAsInt() == 2) promo = ad.get("adcontents").getAsString();
        MainActivity out = startApp();
        TextView desc = fragment(out, FaXianFragment.class).getView().findViewById(R.id.tv_desc);
        String want = promo;
        assertTrue(waitFor(() -> want.equals(desc.getText().toString())));
        // Scanning while signed out leads to LoginActivity.
        click(fragment(out, FaXianFragment.class).getView().findViewById(R.id.scode_img));
        follow(out, LoginActivity.class);

        MainActivity main = register(PHONE, "pw1234");
        click(fragment(main, FaXianFragment.class).getView().findViewById(R.id.scode_img));
        Intent scanReq = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanReq.getComponent().getClassName());
        CaptureActivity scan = launch(CaptureActivity.class, scanReq);
        // The private camera field gives the preview size the scanner expects its frames in.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode("http://shop.example/s?pid=8848", BarcodeFormat.QR_CODE, 300, 300);
        // A YUV 4:2:0 preview frame holds width*height luminance bytes followed by half as many
        // chroma bytes, hence *3/2. The frame is filled white, and each dark QR module becomes a 0
        // luminance byte offset 20 pixels in from the top-left corner, so the preview must be at
        // least 320 pixels in each direction.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++) if (qr.get(x, y)) frame[(y + 20) * size.width + x + 20] = 0;
        shadowOf(camera).invokePreviewCallback(frame);
        // A decoded code finishes the scanner, which leaves its text in the result intent.
        assertTrue(scan.isFinishing());

        // The pid from the scanned URL becomes Pid in the shop URL, next to the URI-encoded user
        // ticket, and the shop opens in WebViewActivity.
        shadowOf(main).receiveResult(scanReq, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("http://app.example/h5/shop.html?token=" + Uri.encode(app.getUserTicket()) + "&Pid=8848", shop.getStringExtra("url"));

        // A result with no query part starts nothing.
        shadowOf(main).receiveResult(scanReq, Activity.RESULT_OK, new Intent().putExtra("result_data", "no query here"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

package com.fendefen.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendefen.app.common.MyApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.fendefen.app.fragment.WoDeFragment;
import com.fendefen.app.ui.LoginActivity;
import com.fendefen.app.ui.MainActivity;
import com.fendefen.app.ui.RegistActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import standin.CityData;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in, grants what a user grants at the prompt, and drives screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MyApp app;

    @Before
    public void startBackend() {
        BackendServer.start();
        BackendServer.reset();
        app = (MyApp) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
    }

    /** Runs the main looper and lets the background requests answer, until the condition holds (or about 5 s). */
    protected static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** Lets the screen settle: the looper runs and requests answer for a short while. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return launch(expected, next);
    }

    /** The texts of the shown TextViews under the root, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    protected static String screenText(Activity a) {
        return String.join(" | ", texts(a.getWindow().getDecorView()));
    }

    /** Clicks a view and idles the main looper (ButterKnife's click guard re-enables itself through a post). */
    protected static void click(View v) {
        if (!v.performClick()) throw new AssertionError("no click listener on " + v);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the steps (which locate and then close their screen) with the location stand-in at a place it can't
     * find, so every fix fails; then 10 s pass and no further toast may show: the closed screen's client asks no more.
     */
    protected static void failLocatingThenClose(Runnable steps) {
        System.setProperty("amap.location", "城外");
        try {
            steps.run();
            int shown = ShadowToast.shownToastCount();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
            assertEquals(shown, ShadowToast.shownToastCount());
        } finally {
            System.clearProperty("amap.location");
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (F) f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Starts the app as the launcher does. */
    protected MainActivity startApp() {
        return launch(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class));
    }

    /** Opens the login screen the way a logged-out user does: 我的 → the "未登录" name. */
    protected LoginActivity openLogin() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.wode_lin));
        click(fragment(main, WoDeFragment.class).getView().findViewById(R.id.name_txt));
        return follow(main, LoginActivity.class);
    }

    /** Types the phone number and password into a login or registration screen. */
    protected static void fill(Activity a, String phone, String pw) {
        ((EditText) a.findViewById(R.id.phone_edt)).setText(phone);
        ((EditText) a.findViewById(R.id.password_edt)).setText(pw);
    }

    /**
     * Registers through the app's own screens from its start (我的 → 登录 → 注册, with the SMS code the server
     * issued) and returns the MainActivity that registration opens, logged in.
     */
    protected MainActivity register(String phone, String pw) {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.regist_txt));
        RegistActivity reg = follow(login, RegistActivity.class);
        fill(reg, phone, pw);
        click(reg.findViewById(R.id.getnum_txt));
        if (!waitFor(() -> BackendServer.codes.containsKey(phone))) throw new AssertionError("no SMS code");
        ((EditText) reg.findViewById(R.id.number_edt)).setText(BackendServer.codes.get(phone));
        click(reg.findViewById(R.id.submit_txt));
        if (!waitFor(() -> app.getUserTicket() != null && !app.getUserTicket().isEmpty())) throw new AssertionError("not registered");
        return follow(reg, MainActivity.class);
    }

    /** The first shown TextView under the root whose text is exactly the given one, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Launches MainActivity as the launcher does and waits until the home page shows the located start. */
    protected MainActivity startMain() {
        MainActivity main = startApp();
        waitForText(home(main), "我的位置");
        return main;
    }

    /** The home page (MainFrm) of the main screen. */
    protected static View home(FragmentActivity main) {
        return fragment(main, com.fendefen.app.fragment.MainFrm.class).getView();
    }

    /** Lets the screen run (clock moving on) until a TextView with exactly this text is shown under the root. */
    protected static TextView waitForText(View root, String text) {
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            TextView t = find(root, text);
            if (t != null) return t;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("\"" + text + "\" not shown; shown: " + texts(root));
    }

    /** Clicks the view, or its nearest ancestor that listens for clicks (a list row), and lets the screen settle. */
    protected static void tap(View v) {
        View c = v;
        while (c != null && !c.hasOnClickListeners()) c = c.getParent() instanceof View ? (View) c.getParent() : null;
        if (c == null) throw new AssertionError("nothing to click at " + v);
        c.performClick();
        settle();
    }

    /** The nearest ancestor of v (or v) that holds a view with this id: the row of a list item. */
    protected static View row(View v, int id) {
        View c = v;
        while (c != null && c.findViewById(id) == null) c = c.getParent() instanceof View ? (View) c.getParent() : null;
        if (c == null) throw new AssertionError("no row with that view around " + v);
        return c;
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(root(a), id);
    }

    protected static JsonObject parse(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** A JSON object of the given keys and values (arrays kept, everything else as text). */
    protected static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof JsonArray) o.add((String) kv[i], (JsonArray) kv[i + 1]);
            else o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return o;
    }

    /** Sends one command to the server stand-in as the app would (ty plus the given keys and values). */
    protected static JsonObject cmd(String ty, Object... kv) {
        JsonObject o = json(kv);
        o.addProperty("ty", ty);
        JsonObject reply = parse(BackendServer.command(o.toString()));
        assertEquals(reply.toString(), "0", reply.get("retype").getAsString());
        return reply;
    }

    protected static JsonArray arr(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject i : items) a.add(i);
        return a;
    }

    protected static JsonObject stopJson(CityData.Stop s) {
        return json("stid", s.id, "stop", s.name, "stlng", s.lng, "stlat", s.lat);
    }

    /** A user the server knows (idcode, then usrreg with the code it issued); returns the token. */
    protected static String serverUser(String phno, String pw) {
        cmd("idcode", "phno", phno);
        return cmd("usrreg", "phno", phno, "pw", pw, "idcode", BackendServer.codes.get(phno)).get("token").getAsString();
    }

    /** The requests of one command the server stand-in handled, in order; waits for a command still being handled. */
    protected static List<BackendServer.Exchange> sent(String ty) {
        List<BackendServer.Exchange> out = new ArrayList<>();
        synchronized (BackendServer.class) {
            for (BackendServer.Exchange e : BackendServer.exchanges) if (e.ty.equals(ty)) out.add(e);
        }
        return out;
    }

    protected static BackendServer.Exchange last(String ty) {
        List<BackendServer.Exchange> all = sent(ty);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The server's reply to the last request of that command. */
    protected static JsonObject reply(String ty) {
        return parse(last(ty).reply);
    }

    /** Registers a user at the server stand-in and keeps the login as LoginActivity does. */
    protected String login() {
        String phno = "13800138000", pw = "123456";
        String token = serverUser(phno, pw);
        app.setUserLogin(phno, pw, token, "1");
        return token;
    }

    /** Hands the result the started activity set back to the activity that started it for a result, as the system would. */
    protected static void returnResult(Activity caller, Activity started) {
        org.robolectric.shadows.ShadowActivity s = shadowOf(started);
        if (!started.isFinishing()) throw new AssertionError(started.getClass().getSimpleName() + " did not finish");
        shadowOf(caller).receiveResult(started.getIntent(), s.getResultCode(), s.getResultIntent());
        settle();
    }
}

/*
 * Covers the mine tab of the home screen and the screens it opens. Most tests register PHONE
 * through register, switch to the mine tab and then tap entries; intents started from an activity
 * are read with shadowOf(...).getNextStartedActivity(), which removes each one as it is read, so
 * every check sees only the intent its own tap produced. Screens that return results are launched
 * from the recorded intent, and their result is handed back by hand with receiveResult.
 * Server-side state in BackendServer (users, verification codes, contact data, recorded exchanges)
 * is both read and changed to set up and verify each step.
 */
package com.fendefen.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendefen.app.common.WheelView;
import com.fendefen.app.fragment.WebViewActivity;
import com.fendefen.app.fragment.WoDeFragment;
import com.fendefen.app.service.NotifyService;
import com.fendefen.app.ui.BindActivity;
import com.fendefen.app.ui.ContactsWeActivity;
import com.fendefen.app.ui.LoadWebviewActivity;
import com.fendefen.app.ui.LoginActivity;
import com.fendefen.app.ui.MainActivity;
import com.fendefen.app.ui.MessageActivity;
import com.fendefen.app.ui.MyAcountActivity;
import com.fendefen.app.ui.MyTasksActivity;
import com.fendefen.app.ui.NotifyActivity;
import com.fendefen.app.ui.SeeContactWeActivity;
import com.fendefen.app.ui.TiXingSettingActivity;
import com.fendefen.app.ui.UpdateInfoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import server.BackendServer;
import server.BusSimulator;
import standin.CityData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine page and the screens it opens (account, reminder settings, contact us, tasks, messages). */
public class MineTest extends AppTestBase {

    private static final String PHONE = "13612345678";

    /**
     * The fragment's views exist only after its tab has been shown, so callers tap wode_lin first.
     */
    private static View mine(MainActivity main, int id) {
        return fragment(main, WoDeFragment.class).getView().findViewById(id);
    }

    /** A logged-in start on the mine page; the given entry is tapped and the screen it opens is returned. */
    private <T extends Activity> T openFromMine(int id, Class<T> cls) {
        // Registration leaves the app logged in as PHONE; the mine tab is then opened and the
        // entry tapped.
        MainActivity main = register(PHONE, "pw1234");
        click(main.findViewById(R.id.wode_lin));
        click(mine(main, id));
        return follow(main, cls);
    }

    @Test
    public void minePage() {
        // Logged out: the name row reads 未登录, and the settings row leads to login instead of
        // settings.
        MainActivity out = startApp();
        click(out.findViewById(R.id.wode_lin));
        assertEquals("未登录", ((TextView) mine(out, R.id.name_txt)).getText().toString());
        click(mine(out, R.id.sz_lin));
        follow(out, LoginActivity.class);

        MainActivity main = register(PHONE, "pw1234");
        click(main.findViewById(R.id.wode_lin));
        TextView name = (TextView) mine(main, R.id.name_txt), weather = (TextView) mine(main, R.id.wendu_txt);
        assertTrue(waitFor(() -> PHONE.equals(name.getText().toString())));
        // A new account starts with 0 points, shown as "0分".
        assertEquals("0分", ((TextView) mine(main, R.id.score_txt)).getText().toString());
        assertTrue(waitFor(() -> weather.getText().length() > 0));
        JsonObject w = reply("weather");
        // The text is the condition, a space, then low and high joined by ～, each followed by ℃; a
        // condition X with 5 and 12 shows "X 5℃～12℃".
        assertEquals(w.get("condition").getAsString() + " " + w.get("lowtemp").getAsString() + "℃～" + w.get("hightemp").getAsString() + "℃",
                weather.getText().toString());

        String token = app.getUserTicket();
        // Each row holds the entry's view id, the screen it must start, and the url extra expected
        // on that intent, or null when there is none; the H5 pages carry the user ticket as their
        // token.
        Object[][] entries = {
                {R.id.txt2, MyTasksActivity.class, null},
                {R.id.txt3, WebViewActivity.class, "http://app.example/h5/order.html?token=" + token},
                {R.id.order_lin, WebViewActivity.class, "http://app.example/h5/order.html?token=" + token},
                {R.id.zh_lin, MyAcountActivity.class, null},
                {R.id.zy_lin, WebViewActivity.class, "http://app.example/h5/myhomepage.html?token=" + token},
                {R.id.xx_lin, MessageActivity.class, null},
                {R.id.lxwm_lin, ContactsWeActivity.class, null},
                {R.id.sz_lin, TiXingSettingActivity.class, null},
                {R.id.name_txt, MyAcountActivity.class, null},
        };
        for (Object[] e : entries) {
            click(mine(main, (Integer) e[0]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
            assertEquals(e[2], next.getStringExtra("url"));
        }
        // These entries only show 敬请期待! and start nothing.
        for (int id : new int[]{R.id.txt1, R.id.qiandao_img, R.id.hygl_lin, R.id.sc_lin}) {
            // Idles the looper and resets the toast so that lastToast returns the toast from this
            // tap, not an earlier one.
            ShadowLooper.idleMainLooper();
            org.robolectric.shadows.ShadowToast.reset();
            click(mine(main, id));
            assertEquals("敬请期待!", lastToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        // Changes the server record directly, then restarts the app to show that the mine page
        // reloads name and points.
        BackendServer.users.get(PHONE).nickname = "小明";
        BackendServer.users.get(PHONE).bonus = "15";
        MainActivity again = startApp();
        click(again.findViewById(R.id.wode_lin));
        TextView name2 = (TextView) mine(again, R.id.name_txt);
        assertTrue(waitFor(() -> "小明".equals(name2.getText().toString())));
        assertEquals("15分", ((TextView) mine(again, R.id.score_txt)).getText().toString());
    }

    /** Opens UpdateInfoActivity from the account row, lets the test edit it, and hands its result back. */
    private void update(MyAcountActivity acct, int row, java.util.function.Consumer<UpdateInfoActivity> edit) {
        click(acct.findViewById(row));
        // The started intent is captured and relaunched as a real activity, because the shadow
        // does not run the screen it started.
        Intent req = shadowOf(acct).getNextStartedActivity();
        UpdateInfoActivity u = launch(UpdateInfoActivity.class, req);
        edit.accept(u);
        click(u.findViewById(R.id.sure_txt));
        // Confirming must close the editor; its result code and intent are then delivered to the
        // account screen.
        assertTrue(u.isFinishing());
        shadowOf(acct).receiveResult(req, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
    }

    /** The account's changes reach the server: 我的 and a reopened 账户管理 show them, and the new phone logs in. */
    @Test
    public void account() {
        MyAcountActivity acct = openFromMine(R.id.zh_lin, MyAcountActivity.class);
        assertTrue(waitFor(() -> PHONE.equals(text(acct, R.id.tv_phone))));
        assertEquals("未设置", text(acct, R.id.tv_nickname));

        update(acct, R.id.nickname_rel, u -> {
            assertEquals("请填写你的昵称", ((EditText) u.findViewById(R.id.edt)).getHint().toString());
            ((EditText) u.findViewById(R.id.edt)).setText("公交达人");
        });
        assertTrue(waitFor(() -> "公交达人".equals(text(acct, R.id.tv_nickname))));

        update(acct, R.id.birthday_rel, u -> {
            click(u.findViewById(R.id.edt));
            ShadowLooper.idleMainLooper();
            View d = ((android.support.v4.app.DialogFragment) u.getSupportFragmentManager().findFragmentByTag("PickDateDialog")).getView();
            ((WheelView) d.findViewById(R.id.pick_date_year)).setCurrentItem(1990 - (Calendar.getInstance().get(Calendar.YEAR) - 100));
            ((WheelView) d.findViewById(R.id.pick_date_month)).setCurrentItem(2);
            ((WheelView) d.findViewById(R.id.pick_date_day)).setCurrentItem(6);
            click(d.findViewById(R.id.pick_date_ok));
            assertEquals("1990-03-07", ((EditText) u.findViewById(R.id.edt)).getText().toString());
        });
        assertTrue(waitFor(() -> "1990-03-07".equals(text(acct, R.id.tv_birthday))));

        // A fresh start must show the saved nickname, so the change reached the server and not
        // only the account screen.
        MainActivity main = startApp();
        click(main.findViewById(R.id.wode_lin));
        TextView name = (TextView) mine(main, R.id.name_txt);
        assertTrue(waitFor(() -> "公交达人".equals(name.getText().toString())));
        click(name);
        MyAcountActivity again = follow(main, MyAcountActivity.class);
        assertTrue(waitFor(() -> "公交达人".equals(text(again, R.id.tv_nickname))));
        assertEquals("1990-03-07", text(again, R.id.tv_birthday));

        String newPhone = "13700001111";
        // First a wrong code and then the right one, so the same flow is checked to fail and then
        // succeed.
        for (boolean right : new boolean[]{false, true}) {
            update(again, R.id.phone_rel, u -> {
                assertEquals(View.VISIBLE, u.findViewById(R.id.updatephone_lin).getVisibility());
                // With the phone field still empty, confirming is refused with a toast and the
                // editor stays open.
                click(u.findViewById(R.id.sure_txt));
                assertEquals("请输入正确的手机号", lastToast());
                assertFalse(u.isFinishing());
                ((EditText) u.findViewById(R.id.phone_edt)).setText(newPhone);
                // Removing any earlier code means the code's presence afterwards proves this tap
                // sent a new one.
                BackendServer.codes.remove(newPhone);
                click(u.findViewById(R.id.getnum_txt));
                // The send button is disabled as soon as it is tapped.
                assertFalse(u.findViewById(R.id.getnum_txt).isEnabled());
                assertTrue(waitFor(() -> BackendServer.codes.containsKey(newPhone) && "发送验证码成功！".equals(lastToast())));
                String code = BackendServer.codes.get(newPhone);
                ((EditText) u.findViewById(R.id.number_edt)).setText(right ? code : "000000".equals(code) ? "111111" : "000000");
            });
            if (!right) {
                // A wrong code is rejected by the server, and the account keeps its old phone.
                assertTrue(waitFor(() -> "验证码错误".equals(lastToast())));
                assertEquals(PHONE, text(again, R.id.tv_phone));
            }
        }
        assertTrue(waitFor(() -> newPhone.equals(text(again, R.id.tv_phone))));

        LoginActivity login = launch(LoginActivity.class, null);
        // The new phone logs in with the original password, and the server's user for the new
        // ticket now holds that phone.
        fill(login, newPhone, "pw1234");
        click(login.findViewById(R.id.login_txt));
        assertTrue(waitFor(() -> "登录成功！".equals(lastToast())));
        assertEquals(newPhone, BackendServer.user(app.getUserTicket()).phno);
    }

    /** The nearest car's predicted minutes to the stop, chosen as NotifyService chooses it (fewest stops, then distance). */
    private static double nearest(String lineid, String stid) {
        // Asks the backend directly, without the app, for live info on this line and stop.
        JsonObject r = parse(BackendServer.command("{\"ty\":\"linertinfo\",\"lineid\":\"" + lineid + "\",\"stid\":\"" + stid + "\"}"));
        JsonObject best = null;
        // A reply without cars counts as an empty list, so the method then returns -1.
        for (JsonElement e : r.has("cars") ? r.getAsJsonArray("cars") : new JsonArray()) {
            JsonObject c = e.getAsJsonObject();
            // Fewest stops wins; on equal stops, the distance difference is truncated to int
            // first, so 120.4 against 120.9 gives 0, and the earlier car is kept.
            if (best == null || c.get("stcnt").getAsInt() < best.get("stcnt").getAsInt()
                    || c.get("stcnt").getAsInt() == best.get("stcnt").getAsInt() && (int) (c.get("distance").getAsDouble() - best.get("distance").getAsDouble()) < 0)
                best = c;
        }
        return best == null ? -1 : best.get("predictime").getAsDouble();
    }

    private static int pick(Activity a, String tag, int wheelId, int item, int okId) {
        // Idling lets the dialog fragment attach before it is looked up by tag; these pickers live
        // in the framework fragment manager, not the support one used for the birthday.
        ShadowLooper.idleMainLooper();
        View d = a.getFragmentManager().findFragmentByTag(tag).getView();
        ((WheelView) d.findViewById(wheelId)).setCurrentItem(item);
        click(d.findViewById(okId));
        return item;
    }

    @Test
    public void reminderSettings() {
        String[] at = null;
        // Finds a line and stop whose nearest car is strictly between 3 and 25 minutes away; when
        // several qualify, the last one found is kept.
        for (CityData.Line l : CityData.lines) {
            for (CityData.Stop s : BusSimulator.route(l.id).stops) {
                double p = nearest(l.id, s.id);
                if (p > 3 && p < 25) at = new String[]{l.id, s.id, s.name};
            }
        }
        assertNotNull("no car 3..25 minutes away from any stop", at);

        TiXingSettingActivity set = openFromMine(R.id.sz_lin, TiXingSettingActivity.class);
        click(set.findViewById(R.id.rel));
        // Wheel item 0 sets the lead time to 1 minute, which is stored as 1.
        pick(set, "timepick", R.id.txsetting_min, 0, R.id.txsetting_ok);
        assertEquals("提前1分钟", text(set, R.id.txt));
        assertEquals(1, app.getNotifyPredictTime());
        click(set.findViewById(R.id.rel1));
        // Style item 0 is vibration, which is stored as 1.
        pick(set, "timepicker", R.id.min, 0, R.id.date_ok);
        assertEquals("振动", text(set, R.id.txt1));
        assertEquals(1, app.getNotifyStyle());

        Intent watch = new Intent(app, NotifyService.class).putExtra("lineid", at[0]).putExtra("lineName", "L")
                .putExtra("stid", at[1]).putExtra("stname", at[2]).putExtra("action", "onbus");
        // The exchange count shows that the service actually polled the server before the test
        // looks for an alert.
        int polls = BackendServer.exchanges.size();
        Robolectric.buildService(NotifyService.class, watch).create().startCommand(0, 1);
        assertTrue(waitFor(() -> BackendServer.exchanges.size() > polls));
        settle();
        // With a 1-minute lead and the car more than 3 minutes away, no alert screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        click(set.findViewById(R.id.rel));
        // Item 12 sets a 30-minute lead, which covers the chosen car's 3 to 25 minutes, so the
        // next run must alert.
        pick(set, "timepick", R.id.txsetting_min, 12, R.id.txsetting_ok);
        assertEquals("提前30分钟", text(set, R.id.txt));
        assertEquals(30, app.getNotifyPredictTime());
        Robolectric.buildService(NotifyService.class, watch).create().startCommand(0, 2);
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals(at[2], alert.getStringExtra("stname"));
        // The alert names the watched stop, and with the vibration style the device vibrates.
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void contactUs() {
        ContactsWeActivity c = openFromMine(R.id.lxwm_lin, ContactsWeActivity.class);
        // The tap is repeated inside the wait until it starts something; peek leaves that intent
        // queued for the first loop pass.
        assertTrue(waitFor(() -> {
            c.findViewById(R.id.rel2).performClick();
            return shadowOf(c).peekNextStartedActivity() != null;
        }));
        ShadowLooper.idleMainLooper();
        int[] rows = {R.id.rel2, R.id.rel3, R.id.rel4, R.id.rel5, R.id.rel6};
        String[][] want = {{"官方微博", "weibo"}, {"官方微信", "weixin"}, {"联系电话", "phonenum"}, {"QQ", "contactqq"}, {"邮箱", "email"}};
        Intent next = null;
        for (int i = 0; i < rows.length; i++) {
            // Row 0's intent is already queued from the wait, so only the later rows are tapped
            // here.
            if (i > 0) click(c.findViewById(rows[i]));
            next = shadowOf(c).getNextStartedActivity();
            assertEquals(SeeContactWeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(want[i][0], next.getStringExtra("title"));
            // Each row passes its title and the matching field from the server's contact data.
            assertEquals(BackendServer.contact.get(want[i][1]).getAsString(), next.getStringExtra("content"));
        }
        // The last intent (email) is launched to check that the screen shows the title and content
        // it was given.
        SeeContactWeActivity see = launch(SeeContactWeActivity.class, next);
        assertEquals("邮箱", text(see, R.id.head_title));
        assertEquals(BackendServer.contact.get("email").getAsString(), text(see, R.id.tv_content));

        click(c.findViewById(R.id.rel1));
        // rel1 opens a dialog instead of a screen, and tapping its image closes it.
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        click(qr.findViewById(R.id.see_scode_img));
        assertFalse(qr.isShowing());
    }

    @Test
    public void tasksAndMessages() {
        MyTasksActivity tasks = openFromMine(R.id.txt2, MyTasksActivity.class);
        assertEquals("我的任务", text(tasks, R.id.head_title));
        // The first task leads to the account screen, and the three binding tasks each open
        // BindActivity with their own title.
        click(tasks.findViewById(R.id.rel1));
        follow(tasks, MyAcountActivity.class);
        int[] rows = {R.id.rel2, R.id.rel3, R.id.rel4};
        String[] titles = {"绑定微信", "绑定QQ", "绑定微博"};
        for (int i = 0; i < rows.length; i++) {
            click(tasks.findViewById(rows[i]));
            BindActivity bind = follow(tasks, BindActivity.class);
            assertEquals(titles[i], text(bind, R.id.head_title));
        }
        click(tasks.findViewById(R.id.select_img));
        LoadWebviewActivity help = follow(tasks, LoadWebviewActivity.class);
        assertEquals("任务说明", text(help, R.id.head_title));
        // The help screen fills its WebView with loadDataWithBaseURL rather than a plain URL.
        assertNotNull(shadowOf((android.webkit.WebView) help.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());

        MainActivity main = startApp();
        click(main.findViewById(R.id.wode_lin));
        click(mine(main, R.id.xx_lin));
        MessageActivity msg = follow(main, MessageActivity.class);
        // With no messages, the screen shows its title and the 暂无消息 placeholder, and the back row
        // closes it.
        assertTrue(screenText(msg).contains("消息管理") && screenText(msg).contains("暂无消息"));
        click(msg.findViewById(R.id.return_lin));
        assertTrue(msg.isFinishing());
    }
}

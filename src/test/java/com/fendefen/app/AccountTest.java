/*
 * Drives the account screens end to end against BackendServer, each time starting from
 * MainActivity and reaching the login screen through 我的. Each test checks the toast a screen shows
 * for invalid or rejected input, then the server's records (users, issued codes, logged requests)
 * and the app's user ticket after a success.
 */
package com.fendefen.app;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fendefen.app.fragment.WoDeFragment;
import com.fendefen.app.ui.ForgetPwdActivity;
import com.fendefen.app.ui.LoginActivity;
import com.fendefen.app.ui.MainActivity;
import com.fendefen.app.ui.RegistActivity;

import org.junit.Test;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset the password, each from the app's start. */
public class AccountTest extends AppTestBase {

    private static final String PHONE = "13912345678";

    @Test
    public void logIn() {
        // The user exists on the server before the app starts, so only the login path is
        // exercised.
        serverUser(PHONE, "secret1");
        LoginActivity login = openLogin();
        TextView submit = login.findViewById(R.id.login_txt);
        // The empty-phone, malformed-phone and empty-password toasts are asserted right after the
        // click, without waitFor.
        click(submit);
        assertEquals("请输入手机号！", lastToast());
        fill(login, "12345", "");
        click(submit);
        assertEquals("请输入正确的手机号", lastToast());
        fill(login, PHONE, "");
        click(submit);
        assertEquals("请输入密码！", lastToast());

        fill(login, PHONE, "wrong");
        click(submit);
        assertTrue(waitFor(() -> "手机号或密码错误".equals(lastToast())));
        // A rejected password must leave no ticket stored.
        assertNull(app.getUserTicket());

        fill(login, PHONE, "secret1");
        click(submit);
        assertTrue(waitFor(() -> "登录成功！".equals(lastToast())));
        // The stored ticket must be the one the server issued for this phone.
        assertEquals(PHONE, BackendServer.user(app.getUserTicket()).phno);
        Intent next = shadowOf(login).peekNextStartedActivity();
        // The intent to MainActivity must carry FLAG_ACTIVITY_CLEAR_TOP, so the screens above
        // MainActivity are closed.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity main = follow(login, MainActivity.class);
        click(main.findViewById(R.id.wode_lin));
        TextView name = fragment(main, WoDeFragment.class).getView().findViewById(R.id.name_txt);
        // The name on 我的 changes from the logged-out text to the phone number.
        assertTrue(waitFor(() -> PHONE.equals(name.getText().toString())));
    }

    @Test
    public void register() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.regist_txt));
        RegistActivity reg = follow(login, RegistActivity.class);
        TextView getCode = reg.findViewById(R.id.getnum_txt);
        fill(reg, "1381234", "pw1234");
        click(getCode);
        assertEquals("请输入正确的手机号", lastToast());
        // A rejected number leaves the get-code button enabled; a valid one disables it at once,
        // before the server answers, and it then shows a countdown.
        assertTrue(getCode.isEnabled());

        fill(reg, PHONE, "pw1234");
        click(getCode);
        assertFalse(getCode.isEnabled());
        assertTrue(waitFor(() -> "发送验证码成功！".equals(lastToast())));
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        String code = BackendServer.codes.get(PHONE);

        ((EditText) reg.findViewById(R.id.number_edt)).setText(code.equals("000000") ? "111111" : "000000");
        click(reg.findViewById(R.id.submit_txt));
        assertTrue(waitFor(() -> "注册失败!".equals(lastToast())));
        // A wrong code must not create the user on the server.
        assertFalse(BackendServer.users.containsKey(PHONE));

        ((EditText) reg.findViewById(R.id.number_edt)).setText(code);
        click(reg.findViewById(R.id.submit_txt));
        assertTrue(waitFor(() -> "注册成功！".equals(lastToast())));
        assertEquals("pw1234", BackendServer.users.get(PHONE).password);
        assertEquals(PHONE, BackendServer.user(app.getUserTicket()).phno);
        follow(reg, MainActivity.class);

        // After the clock moves on 61 s the countdown has ended, so the button is enabled again
        // and shows its first label.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    /** With the server out of reach, registering says so and logs nobody in. */
    @Test
    public void registerWithoutServerSaysTimeout() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.regist_txt));
        RegistActivity reg = follow(login, RegistActivity.class);
        fill(reg, PHONE, "pw1234");
        ((EditText) reg.findViewById(R.id.number_edt)).setText("123456");
        // The server stops only after the form is filled, so only the submit request fails.
        BackendServer.stop();
        click(reg.findViewById(R.id.submit_txt));
        assertTrue(waitFor(() -> "连接服务器超时，请稍后重试".equals(lastToast())));
        assertNull(app.getUserTicket());
    }

    /** A tap on a third-party button logs nobody in; the phone login after it goes as a phone login. */
    @Test
    public void phoneLoginAfterAThirdPartyTap() {
        serverUser(PHONE, "secret1");
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.weixin_lin));
        assertNull(app.getUserTicket());
        fill(login, PHONE, "secret1");
        click(login.findViewById(R.id.login_txt));
        assertTrue(waitFor(() -> "登录成功！".equals(lastToast())));
        // The login request must carry loginty phoneno, not the type of the third-party button
        // tapped before.
        assertEquals("phoneno", last("login").request.get("loginty").getAsString());
        assertEquals("phoneno", BackendServer.users.get(PHONE).loginty);
    }

    @Test
    public void resetPasswordThenLogIn() {
        serverUser(PHONE, "old123");
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.forget_txt));
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        click(forget.findViewById(R.id.getnum_txt));
        assertEquals("请输入正确的手机号", lastToast());

        fill(forget, PHONE, "new456");
        click(forget.findViewById(R.id.getnum_txt));
        assertTrue(waitFor(() -> BackendServer.codes.containsKey(PHONE) && "发送验证码成功！".equals(lastToast())));
        click(forget.findViewById(R.id.submit_txt));
        // Submitting without a code is refused on the screen itself.
        assertEquals("请输入验证码！", lastToast());
        ((EditText) forget.findViewById(R.id.number_edt)).setText(BackendServer.codes.get(PHONE));
        click(forget.findViewById(R.id.submit_txt));
        assertTrue(waitFor(() -> "修改密码成功！".equals(lastToast())));
        assertEquals("new456", BackendServer.users.get(PHONE).password);

        LoginActivity again = follow(forget, LoginActivity.class);
        // The old password must fail after the reset, and the new one must succeed.
        fill(again, PHONE, "old123");
        click(again.findViewById(R.id.login_txt));
        assertTrue(waitFor(() -> "手机号或密码错误".equals(lastToast())));
        fill(again, PHONE, "new456");
        click(again.findViewById(R.id.login_txt));
        assertTrue(waitFor(() -> "登录成功！".equals(lastToast())));
        assertNotEquals(null, app.getUserTicket());
        follow(again, MainActivity.class);
    }
}

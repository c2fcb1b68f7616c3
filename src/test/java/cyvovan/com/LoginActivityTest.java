/*
 * Drives LoginActivity against the stub server. Each test starts logged out on a fresh screen,
 * types into the phone and code fields, taps the buttons, and then checks the toasts, the stored
 * login and any activity started.
 */
package cyvovan.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cyvovan.com.other.UserUtil;
import stubserver.StubServer;

/** Phone login: a code from vcode, then login with it. */
public class LoginActivityTest extends AppTestBase {
    private LoginActivity login;

    @Before
    public void loggedOut() {
        UserUtil.exit();
        login = launch(LoginActivity.class, null);
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void codeThenLoginLandsOnMainLoggedIn() throws Exception {
        type(R.id.et_phone, PHONE);
        tap(login.findViewById(R.id.tv_getcode));
        eventually(() -> assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast()));
        // The stub keeps the last code it issued for each phone, so typing that code back gives a
        // valid login.
        type(R.id.et_code, StubServer.lastCode(PHONE));
        tap(login.findViewById(R.id.tv_login));
        eventually(() -> assertTrue(login.isFinishing()));
        assertTrue(UserUtil.isLogin());
        assertEquals("张晓明", UserUtil.getUserInfoVo().userName);
        assertTrue(followStarted() instanceof MainActivity);
    }

    @Test
    public void emptyPhoneAndWrongCodeAreRefused() {
        tap(login.findViewById(R.id.tv_getcode));
        // An empty phone is refused before any request is made, so the toast is already there once
        // tap has idled the looper.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, PHONE);
        tap(login.findViewById(R.id.tv_getcode));
        // Waiting for the issued code first lets the next line pick a code that surely differs
        // from it.
        waitFor(() -> StubServer.lastCode(PHONE) != null);
        type(R.id.et_code, "000000".equals(StubServer.lastCode(PHONE)) ? "111111" : "000000");
        tap(login.findViewById(R.id.tv_login));
        eventually(() -> assertEquals("验证码错误", ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtil.isLogin());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

/*
 * Drives WelcomeActivity from the package's launch intent through its start paths: the HintDialog
 * consent, declining it, its agreement links, a stored token being kept or refused, and one-click
 * login with failing or incomplete requests. Each test starts as a first launch, because the
 * "hint" preference that records consent is removed and UserUtil.exit runs before it. After each
 * test the OneLoginHelper choice is reset and this object leaves EventBus. StubServer supplies the
 * server answers, and fail() makes chosen paths return errors.
 */
package cyvovan.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.geetest.onelogin.OneLoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.bean.event.LoginEvent;
import cyvovan.com.other.UserUtil;
import cyvovan.com.other.view.HintDialog;
import stubserver.StubServer;

/** The start: consent dialog, token check and one-click login, as WelcomeActivity runs them. */
public class WelcomeActivityTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts LoginEvent posts received while this object is registered on the default EventBus;
     * only the one-click test registers it.
     */
    private int loginEvents;

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents++;
    }

    @Before
    public void firstLaunch() {
        // Without this, a consent stored by an earlier test would skip the dialog that most tests
        // tap.
        SPUtils.getInstance().remove("hint");
        UserUtil.exit();
    }

    @After
    public void consentingUser() {
        OneLoginHelper.with().setUserChoosesOtherWay(false);
        // Guarded because only some tests register this object.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private Activity start() {
        return launch(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Null unless the latest dialog is a HintDialog that is still showing, so tests can assert the
     * consent dialog is absent or still up.
     */
    private static Dialog consent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof HintDialog && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void firstLaunchConsentThenOneClickLoginLandsOnMainWithFiveTabs() throws Exception {
        EventBus.getDefault().register(this);
        start();
        // Accepting must store "hint" as true before the login result is checked.
        tap(consent().findViewById(R.id.tv_right));
        assertTrue(SPUtils.getInstance().getBoolean("hint", false));
        eventually(() -> {
            assertTrue(UserUtil.isLogin());
            assertEquals("张晓明", UserUtil.getUserInfoVo().userName);
            // Exactly one LoginEvent; a second post would mean the login was announced twice.
            assertEquals(1, loginEvents);
        });
        Activity main = followStarted();
        assertTrue(main instanceof MainActivity);
        ViewGroup tabs = main.findViewById(R.id.tabbar);
        assertEquals(5, tabs.getChildCount());
        // Child 4 is the fifth tab; its child 1 is read as the tab's label.
        assertEquals("我的", ((TextView) ((ViewGroup) tabs.getChildAt(4)).getChildAt(1)).getText().toString());
    }

    @Test
    public void declineShowsToastAndGoesNoFurther() {
        start();
        tap(consent().findViewById(R.id.tv_left));
        // Lets real time pass so that any delayed start or dialog would already have happened
        // before the checks.
        waitAsUser(1000); // nothing follows
        assertEquals("您需要同意《示例应用用户协议》，才能继续使用我们的服务哦", ShadowToast.getTextOfLatestToast());
        // Declining leaves the consent dialog up.
        assertTrue(consent() != null);
        assertFalse(SPUtils.getInstance().getBoolean("hint", false));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void agreementLinksOpenTheServersPagesInH5() throws Exception {
        start();
        TextView text = consent().findViewById(R.id.touch_fix_tv_2);
        Spanned spanned = (Spanned) text.getText();
        // The consent text holds two clickable spans, checked in order against the agreement page
        // and the privacy page.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        String[] pages = {"pages/agreement.html", "pages/privacy.html"};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            Intent intent = started();
            // getIntExtra falls back to 0 when the extra is missing, so a missing fragment code
            // fails here.
            assertEquals(4222, intent.getIntExtra("fragment", 0));
            MyActivity page = launch(MyActivity.class, intent);
            WebView web = page.findViewById(R.id.webview);
            // The page URL is the StubServer base url followed by the page path.
            assertEquals(url + pages[i], shadowOf(web).getLastLoadedUrl());
        }
        // Opening the links does not count as consent.
        assertFalse(SPUtils.getInstance().getBoolean("hint", false));
    }

    @Test
    public void laterLaunchWithAcceptedTokenSkipsDialogAndGoesStraightToMain() throws Exception {
        // Consent is already stored, so the dialog is skipped and only the stored token is
        // checked.
        SPUtils.getInstance().put("hint", true);
        login();
        String token = UserUtil.getToken();
        start();
        assertNull(consent());
        assertTrue(followStarted() instanceof MainActivity);
        // A token the server accepts is kept as it was.
        assertEquals(token, UserUtil.getToken());
    }

    @Test
    public void refusedTokenIsClearedAndOneClickLoginRuns() throws Exception {
        SPUtils.getInstance().put("hint", true);
        UserUtil.setToken("expired");
        // With the user choosing another way, the run ends on LoginActivity instead of
        // MainActivity.
        OneLoginHelper.with().setUserChoosesOtherWay(true);
        start();
        // The server refuses the "expired" token, so it is cleared.
        eventually(() -> assertFalse(UserUtil.isLogin()));
        assertTrue(followStarted() instanceof LoginActivity);
    }

    @Test
    public void oneClickLoginRefusalShowsServersMessage() {
        WelcomeActivity welcome = (WelcomeActivity) start();
        // The first argument is empty, and the toast must show the server's message naming the
        // missing authcode.
        welcome.onelogin("", "t", "p");
        eventually(() -> assertEquals("一键登录参数不完整：authcode", ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtil.isLogin());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedAgreementPrivacyAndOneClickLoginRequestsCloseTheirTips() {
        // Each of these paths answers 500; each link click and the onelogin call show a tip,
        // captured right after the call that shows it.
        for (String path : new String[]{"app/index/agreement", "app/index/privacy-agreement", "app/index/one-login"}) {
            StubServer.fail(path, 500, 500);
        }
        WelcomeActivity welcome = (WelcomeActivity) start();
        TextView text = consent().findViewById(R.id.touch_fix_tv_2);
        Spanned spanned = (Spanned) text.getText();
        List<Dialog> tips = new ArrayList<>();
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            link.onClick(text);
            tips.add(ShadowDialog.getLatestDialog());
        }
        welcome.onelogin("a", "t", "p");
        tips.add(ShadowDialog.getLatestDialog());
        // Every tip must close even though its request failed, and nothing is started.
        eventually(() -> tips.forEach(tip -> assertFalse(tip.isShowing())));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

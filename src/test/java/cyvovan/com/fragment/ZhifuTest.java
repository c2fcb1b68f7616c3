/*
 * Drives the course purchase flow under Robolectric. openPayment opens a course detail, taps
 * "立即购买" and checks the payment screen's fields before each test goes on. The tests cover three
 * outcomes. Submitting to the payment SDKs leaves the screen open and unpaid. A paid result sent
 * straight to the fragment's private mHandler finishes the screen, starts the success page and
 * rebuilds the course row in main. Server failures on both order paths must leave no loading
 * dialog showing. The detail field keeps the course detail activity so a test can check it after
 * leaving it.
 */
package cyvovan.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import cyvovan.com.R;
import stubserver.StubServer;

/** Payment (FragmentZhifu) and its success page (FragmentZhifuchenggong). */
public class ZhifuTest extends CourseTestBase {
    /**
     * Set by openPayment; the unpaid test reads its ll_zhifu view after the payment screen has
     * opened.
     */
    Activity detail;

    private FragmentActivity openPayment() throws Exception {
        start();
        detail = openCourse("时间管理实战");
        eventually(() -> assertNotNull(text(detail, "立即购买")));
        tap(text(detail, "立即购买"));
        FragmentActivity pay = (FragmentActivity) followStarted();
        // Only tv1 is awaited, so tv2, tv_type and tv1000 must already be filled once the title
        // shows, or the next three assertions fail.
        eventually(() -> assertEquals("时间管理实战", ((TextView) pay.findViewById(R.id.tv1)).getText().toString()));
        assertEquals("主讲人：陈思", ((TextView) pay.findViewById(R.id.tv2)).getText().toString());
        assertEquals("时间管理", ((TextView) pay.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("¥39.9", ((TextView) pay.findViewById(R.id.tv1000)).getText().toString());
        return pay;
    }

    /** The server's order goes to the real Alipay / WeChat SDK; without them it stays unpaid. */
    @Test
    public void orderGoesToPaymentSdkAndStaysUnpaid() throws Exception {
        FragmentActivity pay = openPayment();
        // No channel is tapped first, so this submit uses whatever channel the screen starts with;
        // the "支付失败" toast and the empty started-activity queue show it was not treated as paid.
        tap(pay.findViewById(R.id.tv_submit));
        eventually(() -> assertEquals("支付失败", ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        // The ll_zhifu bar on the detail screen stays visible after an unpaid order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_zhifu).getVisibility());

        tap(pay.findViewById(R.id.ll_weixin));
        tap(pay.findViewById(R.id.tv_submit));
        // WeChat gives no answer here, so this path is checked only through the SDK's sendReq log
        // under that tag.
        eventually(() -> assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq"))));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    /** Test code alone answers paid, as the SDK would: success page, lists refreshed. */
    @Test
    public void paidAnswerShowsSuccessPageAndRefreshesLists() throws Exception {
        FragmentActivity pay = openPayment();
        View discoverRow = row(main, "时间管理实战");
        // Reads the private field by name, so renaming mHandler in FragmentZhifu breaks this test.
        Field sdkAnswer = FragmentZhifu.class.getDeclaredField("mHandler");
        sdkAnswer.setAccessible(true);
        Handler handler = (Handler) sdkAnswer.get(pay.getSupportFragmentManager().findFragmentById(R.id.container));
        // Message what 1 carrying resultStatus "9000" is what the handler counts as paid, as the
        // success toast asserted next requires.
        handler.obtainMessage(1, Collections.singletonMap("resultStatus", "9000")).sendToTarget();
        eventually(() -> assertEquals("支付成功", ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isFinishing());
        eventually(() -> assertNotSame(discoverRow, row(main, "时间管理实战")));

        Activity success = followStarted();
        assertNotNull(text(success, "支付成功"));
        tap(success.findViewById(R.id.iv_left22));
        assertTrue(success.isFinishing());
    }

    /** An order the server fails, by either channel, takes its loading dialog away. */
    @Test
    public void failedOrderClosesTheSpinner() throws Exception {
        FragmentActivity pay = openPayment();
        // Both order paths are set to fail up front, so each channel's submit meets a server
        // error.
        StubServer.fail("app/pay/order-alipay", 500, 500);
        StubServer.fail("app/pay/order-wechat", 500, 500);
        tap(pay.findViewById(R.id.tv_submit));
        // Taken right after the tap, so this is the dialog the submit opened; the WeChat submit's
        // dialog is taken and checked on its own.
        Dialog alipay = ShadowDialog.getLatestDialog();
        eventually(() -> assertFalse(alipay.isShowing()));
        tap(pay.findViewById(R.id.ll_weixin));
        tap(pay.findViewById(R.id.tv_submit));
        Dialog wechat = ShadowDialog.getLatestDialog();
        eventually(() -> assertFalse(wechat.isShowing()));
    }
}

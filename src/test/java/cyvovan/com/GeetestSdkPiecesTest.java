/*
 * Calls captcha SDK classes directly, outside the login flow. One test builds and parses the
 * device-info JSON, one cancels and dismisses a GtDialog hosted by a bare launched Activity, and
 * one runs a DialogShowTask over a WebViewManager and DialogController wired up by hand.
 */
package cyvovan.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.geetest.sdk.CaptchaSession;
import com.geetest.sdk.DeviceInfo;
import com.geetest.sdk.DeviceUtils;
import com.geetest.sdk.DialogController;
import com.geetest.sdk.DialogShowTask;
import com.geetest.sdk.GtDialog;
import com.geetest.sdk.LoadListeners;
import com.geetest.sdk.WebViewManager;
import com.geetest.sdk.dialog.views.GT3GtWebView;
import com.geetest.sdk.views.GT3GeetestButton;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The in-tree captcha pieces: the device report, the dialog's cancel and dismiss, showing the dialog. */
public class GeetestSdkPiecesTest extends AppTestBase {

    @Test
    public void deviceInfoIsWholeJsonWithoutWifiInfo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With the wifi-state permission denied, the report's ssid must fall back to "unknown"
        // while the whole report still parses as JSON.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setAccessWifiStatePermission(false);
        JSONObject info = new JSONObject(DeviceUtils.getDeviceInfoJson(app));
        assertEquals("unknown", info.getString("ssid"));
        assertEquals(app.getPackageName(), info.getString("vendor"));
        assertTrue(info.has("appList"));
        JSONObject addresses = new JSONObject(info.getString(""));  // the last of the unnamed keys
        // The address block is itself a JSON string nested in the report, and its ip must equal
        // what DeviceInfo reports directly.
        assertEquals(DeviceInfo.getIpAddress(), addresses.getString("ip"));
    }

    @Test
    public void cancelledDialogIsStillDismissed() {
        Activity activity = launch(Activity.class, new Intent());
        GtDialog dialog = new GtDialog(activity);
        dialog.setDialogView(new View(activity));
        dialog.show();
        // Idling the main looper lets show() finish attaching the window before cancel, so the
        // later dismiss acts on a shown dialog.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.cancel();
        dialog.dismiss();
        // After cancel and then dismiss, the dialog's decor view must be detached from its window.
        assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());
    }

    @Test
    public void dialogShownForButtonOutsideAnActivity() {
        Context app = RuntimeEnvironment.getApplication();
        WebViewManager manager = new WebViewManager();
        manager.webView = new GT3GtWebView(app);
        manager.loadListeners = new LoadListeners();
        DialogController controller = new DialogController();
        // The session and controller point at each other, and the button callback wraps a button
        // built on the application context, so the show path has no Activity to use.
        controller.session = new CaptchaSession();
        controller.session.dialogController = controller;
        controller.session.config.listener = json -> { };
        controller.session.buttonMode = 2;
        controller.session.buttonCallback = new GT3GeetestButton.ButtonCallback(new GT3GeetestButton(app));
        manager.loadListeners.listeners.add(new LoadListeners.Listener(controller));
        new DialogShowTask(new WebViewManager.Bridge(manager)).run();
        // Running the task must record status "1" in the session and mark the controller as shown.
        assertEquals("1", controller.session.statusRecorder.status);
        assertTrue(controller.shown);
    }
}

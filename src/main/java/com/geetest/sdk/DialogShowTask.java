/*
 * Runs once the web view has finished loading. When the view exists and reported no load error, it
 * cancels the pending load timeout on the manager's handler and then walks the registered load
 * listeners. For each listener that isn't disabled, it reports readiness to the session's
 * configured listener with a small JSON payload. It then shows or switches the session's dialog
 * depending on the controller mode, refreshes the session button in button mode 2, records status
 * "1" and notifies the controller. If the view is missing or failed to load, nothing happens.
 */
package com.geetest.sdk;

import android.app.Activity;

import com.geetest.sdk.views.GT3GeetestButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Once the web view has loaded without error, stops the timeout and shows the captcha dialog
 * for every active listener.
 */
public class DialogShowTask
        implements Runnable {

    public final WebViewManager.Bridge bridge;

    public DialogShowTask(WebViewManager.Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // A missing web view or a load error skips everything below, so the dialog stays hidden
        // and the load timeout stays scheduled.
        if (WebViewManager.getWebView(bridge.manager) != null && !
                WebViewManager.getWebView(bridge.manager)
                        .isLoadError()) {
            if (WebViewManager.getHandler(bridge.manager) != null) {
                try {
                    // Cancels the timeout runnable and message 1 so the timeout cannot fire after
                    // a successful load; any exception here is ignored and showing continues.
                    WebViewManager.getHandler(bridge.manager)
                            .removeCallbacks(
                                    WebViewManager.getTimeoutRunnable(bridge.manager));
                    WebViewManager.getHandler(bridge.manager)
                            .removeMessages(1);
                } catch (Exception e) {
                }
            }
            if (WebViewManager.getLoadListeners(bridge.manager) != null) {
                for (LoadListeners.Listener listener :
                        WebViewManager.getLoadListeners(bridge.manager).listeners) {
                    if (listener.disabled) {
                        continue;
                    }
                    JSONObject json = new JSONObject();
                    try {
                        json.put("type", "Sensebot");
                        json.put("sdkVersion", "4.1.8");
                        json.put("challenge",
                                listener.controller.session.apiData.challenge);
                        // Milliseconds since the session began, so startTime must come from
                        // currentTimeMillis; e.g. a start of 1000 and a current time of 3500 give
                        // 2500.
                        json.put("duration",
                                System.currentTimeMillis() - listener
                                        .controller.session.startTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If a put failed above, the fields added before it are still sent.
                    listener.controller.session.config.getListener().onDialogReady(json.toString());
                    DialogController controller =
                            listener.controller.session.dialogController;
                    // Modes 2 and 3 may open the dialog; other modes only swap content into a
                    // dialog that is already showing.
                    if (controller.mode == 2 || controller.mode == 3) {
                        if (controller.mode == 2 && !controller.modeAllowed) {
                            // The exception leaves run, so later listeners are not processed.
                            throw new IllegalArgumentException("Mode configuration error !");
                        }

                        controller.dialog.attachContent(controller.contentView);
                        // Content is attached for any context, but the dialog is only shown or
                        // switched for an Activity that is not finishing.
                        if (controller.context != null && controller.context instanceof Activity) {
                            if (!((Activity) controller.context).isFinishing()) {
                                if (!controller.dialog.isShowing()) {
                                    controller.dialog.show();
                                    // In this branch, state becomes SHOW_WEB only on first show;
                                    // switching content in the else branch below leaves it
                                    // unchanged.
                                    controller.state = DialogController.State.SHOW_WEB;
                                } else {
                                    controller.dialog.switchContent(controller.contentView);
                                }
                            }
                        }
                    } else if (controller.dialog != null && controller.context instanceof Activity && !((Activity) controller.context).isFinishing()) {
                        if (controller.dialog.isShowing()) {
                            controller.dialog.switchContent(controller.contentView);
                            controller.state = DialogController.State.SHOW_WEB;
                        }
                    }

                    CaptchaSession session =
                            listener.controller.session;
                    // In button mode 2, a button made in an Activity is refreshed on its UI
                    // thread, unless that Activity is finishing.
                    if (session.buttonMode == 2 && session.buttonCallback != null) {
                        ButtonEvents.Callback callback =
                                session.buttonCallback;
                        ButtonRefreshTask runnable =
                                new ButtonRefreshTask(
                                        (GT3GeetestButton.ButtonCallback) callback);
                        if (callback != null) {
                            GT3GeetestButton button =
                                    ((GT3GeetestButton.ButtonCallback) callback)
                                            .button;
                            if (button.context instanceof Activity && !((Activity) button.context).isFinishing()) {

                                ((Activity) button.context).runOnUiThread(runnable);
                            }
                        }
                    }
                    // Status and the shown callback run even when no dialog was shown above, e.g.
                    // for a finishing Activity.
                    listener.controller.session
                            .statusRecorder.setStatus("1");
                    listener.controller.onDialogShown(listener.controller.session);
                }
            }
        }
    }
}

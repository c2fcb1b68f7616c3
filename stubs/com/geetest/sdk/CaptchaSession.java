// Stand-in for the Geetest captcha SDK's captcha session: the server's challenge, the caller's config and listener, the dialog and button.
package com.geetest.sdk;

public class CaptchaSession {
    public ApiData apiData = new ApiData();
    public Config config = new Config();
    public DialogController dialogController;
    public long startTime = System.currentTimeMillis();
    /** 2: a GT3GeetestButton started the session and is refreshed when the dialog shows. */
    public int buttonMode;
    public ButtonEvents.Callback buttonCallback;
    public StatusRecorder statusRecorder = new StatusRecorder();

    public static class ApiData {
        public String challenge;
    }

    public interface Listener {
        void onDialogReady(String json);
    }

    public static class Config {
        public Listener listener;

        public Listener getListener() {
            return listener;
        }
    }

    public static class StatusRecorder {
        public String status;

        public void setStatus(String status) {
            this.status = status;
        }
    }
}

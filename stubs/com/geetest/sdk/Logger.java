// Stand-in for the Geetest captcha SDK's Logger: error lines to the Android log.
package com.geetest.sdk;

import android.util.Log;

public class Logger {
    public static void e(String message) {
        Log.e("Geetest", message);
    }
}

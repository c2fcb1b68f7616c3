package cyvovan.com.other.onpassutil;

import android.app.Activity;
import android.util.Log;

import cyvovan.com.LoginActivity;

/**
 * Receives the outcome of a one-click login started by OneLoginUtils. Override what the screen needs; the defaults
 * fall back to the phone login screen.
 */
public class OneLoginResult {
    private static final String TAG = "OneLoginResult";

    /** Set by OneLoginUtils: the screen that asked for the token. */
    Activity activity;

    /** No token: the user picked another way to log in, or one-click login failed. Opens the phone login screen. */
    public void onResult() {
        if (activity != null && !activity.isFinishing()) {
            LoginActivity.actStart(activity);
        }
    }

    /** Called first with the status of every answer (200 = a token came). */
    public void onResult(int state) {
        Log.i(TAG, "one-click login status " + state);
    }

    /** A token came: spToken is process_id, returnToken the token, accessCode the authcode; exchange them with the server. */
    public void onResult(String spToken, String returnToken, String accessCode) {
        Log.i(TAG, "one-click login token for process " + spToken);
    }
}

package cyvovan.com.other.onpassutil;

import android.app.Activity;

import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONObject;

/**
 * Drives the operator's one-click login for an activity and hands the outcome to a OneLoginResult.
 */
public class OneLoginUtils {
    public static final String ONELOGIN_APP_ID = "YOUR_ONELOGIN_APP_ID";

    private final Activity activity;
    private final OneLoginResult result;

    public OneLoginUtils(Activity activity, OneLoginResult result) {
        this.activity = activity;
        this.result = result;
        result.activity = activity;
        OneLoginHelper.with().init(activity.getApplicationContext(), ONELOGIN_APP_ID);
    }

    /**
     * Asks for a token. The result first gets the status, then either the token (status 200) or the fallback. Nothing
     * is delivered once the activity is finishing.
     */
    public void requestToken() {
        OneLoginHelper.with().requestToken(new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject json) {
                if (activity.isFinishing()) {
                    return;
                }
                int status = json.optInt("status");
                result.onResult(status);
                if (status == 200) {
                    result.onResult(json.optString("process_id"), json.optString("token"), json.optString("authcode"));
                } else {
                    result.onResult();
                }
            }
        });
    }
}

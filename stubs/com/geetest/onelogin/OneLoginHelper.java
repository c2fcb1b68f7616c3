// Stand-in for Geetest OneLogin's OneLoginHelper: the operator's one-click sign-in, answering as a phone with a SIM would.
package com.geetest.onelogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    private Context context;
    private String appId;
    private boolean userChoosesOtherWay;

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        return this;
    }

    /** For tests: when true, the user answers the sign-in page with "other login" instead of consenting. */
    public void setUserChoosesOtherWay(boolean userChoosesOtherWay) {
        this.userChoosesOtherWay = userChoosesOtherWay;
    }

    /**
     * Asks for a sign-in token; the result comes on the main thread: status 200 with fresh process_id, token and
     * authcode, -20301 when the user picks another way, or -20101 when init was not called.
     */
    public void requestToken(final AbstractOneLoginListener listener) {
        final JSONObject result = new JSONObject();
        try {
            if (context == null || appId == null) {
                result.put("status", -20101);
                result.put("msg", "OneLogin is not initialised");
            } else if (userChoosesOtherWay) {
                result.put("status", -20301);
                result.put("msg", "the user chose another way to sign in");
            } else {
                result.put("status", 200);
                result.put("process_id", random());
                result.put("token", random());
                result.put("authcode", random());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    /** The stand-in shows no sign-in page, so there is no waiting state to end. */
    public void stopLoading() {
    }

    /** The stand-in shows no sign-in page, so there is none to close. */
    public void dismissAuthActivity() {
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

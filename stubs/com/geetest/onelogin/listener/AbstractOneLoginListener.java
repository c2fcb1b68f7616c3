// Stand-in for Geetest OneLogin's AbstractOneLoginListener: receives the one-click sign-in result as JSON.
package com.geetest.onelogin.listener;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    /** status 200 carries process_id, token and authcode; any other status means no token. */
    public abstract void onResult(JSONObject jsonObject);
}

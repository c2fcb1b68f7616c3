// Stand-in for the Geetest captcha SDK's InfoReporter: adds the screen and time-zone details to a device report.
package com.geetest.sdk;

import android.content.Context;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TimeZone;

public class InfoReporter {
    public static void appendInfo(Context context, JSONObject report) throws JSONException {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        report.put("density", dm.density);
        report.put("dpi", dm.densityDpi);
        report.put("timezone", TimeZone.getDefault().getID());
    }
}

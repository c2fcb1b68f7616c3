/*
 * Sends a diagnostic report for a request that failed at the given url. It pings the url's host
 * and builds a JSON body with the local time, the failing url and the host's ip from the ping. The
 * body also carries the device's ip addresses, captcha id, challenge, device model, OS release and
 * the full ping result. It POSTs that body to a fixed monitor endpoint with 15 second connect and
 * read timeouts. The response body is read only for HTTP 200; other codes and any exceptions are
 * only logged.
 */
package com.geetest.sdk;

import android.text.TextUtils;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Posts a report about a failed request, with network and device details, to the monitor endpoint.
 */
public final class MonitorReporter
        implements Runnable {

    /**
     * Address of the failed request; its host is what gets pinged, and it is reported as
     * exception_url.
     */
    public final String url;

    public final String captchaId;

    public final String challenge;

    /**
     * Compared against System.nanoTime below, so it must come from nanoTime.
     */
    public final Long startTime;

    public MonitorReporter(String url, String captchaId, String challenge, Long startTime) {
        this.url = url;
        this.captchaId = captchaId;
        this.challenge = challenge;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        String monitorUrl = "https://monitor.example/monitor/send";
        JSONObject jsonParam = new JSONObject();
        // A failure anywhere in this block, such as a malformed url or a ping result without
        // ping.ip, stops filling the JSON. The fields already put stay, and the partial report is
        // still sent.
        try {
            JSONObject pingJson = DeviceUtils.pingHost(new URL(url).getHost());
            long millis = System.currentTimeMillis();
            // Uses the device's default time zone, so the reported time is device-local.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(millis);
            String timeString = simpleDateFormat.format(date);
            jsonParam.put("time", timeString);
            jsonParam.put("exception_url", url);
            jsonParam.put("domain_ip", pingJson.getJSONObject("ping").getString("ip"));
            jsonParam.put("user_ip", new JSONObject(DeviceUtils.getIpAddresses()));
            jsonParam.put("captcha_id", captchaId);
            jsonParam.put("client_type", "android");
            jsonParam.put("challenge", challenge);
            jsonParam.put("device_type", android.os.Build.MODEL);
            jsonParam.put("device_os_version", android.os.Build.VERSION.RELEASE);
            jsonParam.put("sdk_version", "4.1.8");
            jsonParam.put("network", pingJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String json = jsonParam.toString();
        long end = System.nanoTime();
        // Dividing by 1,000,000 turns nanoseconds into whole milliseconds, e.g. 2,500,000,000 ns
        // becomes 2500.
        long useTimes = (end - startTime) / 1000000;
        String result = String.format("消耗时间为:%sMS", useTimes);

        URL endpoint = null;
        try {
            endpoint = new URL(monitorUrl);
        } catch (Exception e) {
        }

        // A malformed monitorUrl leaves endpoint null, and then no report is sent at all.
        if (endpoint == null) {
            return;
        }

        String responseContent = "";
        HttpsURLConnection httpsConn = null;
        HttpURLConnection conn = null;
        try {
            // The endpoint's protocol picks the connection type; both branches send the same POST
            // with the same timeouts.
            if ("https".equals(endpoint.getProtocol().toLowerCase())) {
                httpsConn = (HttpsURLConnection) endpoint.openConnection();
                httpsConn.setConnectTimeout(15000);
                httpsConn.setReadTimeout(15000);
                httpsConn.setDoInput(true);
                httpsConn.setDoOutput(true);
                httpsConn.setRequestMethod("POST");
                httpsConn.setUseCaches(false);
                httpsConn.connect();
                OutputStream outputStream = httpsConn.getOutputStream();
                // getBytes() encodes the body in the platform default charset.
                outputStream.write(json.getBytes());
                outputStream.flush();
                outputStream.close();

                int code = httpsConn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    responseContent = DeviceUtils.readStream(httpsConn.getInputStream());
                } else {
                    Log.i("TestParam", code + "");
                }
                httpsConn.disconnect();

            } else {
                conn = (HttpURLConnection) endpoint.openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.connect();
                OutputStream outputStream = conn.getOutputStream();
                outputStream.write(json.getBytes());
                outputStream.flush();
                outputStream.close();
                //得到响应码
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    responseContent = DeviceUtils.readStream(conn.getInputStream());
                } else {
                    Log.i("TestParam", code + "");
                }
                conn.disconnect();
            }
        } catch (Exception e) {
            // On failure, whichever connection was opened is disconnected; errors from
            // disconnecting are logged as well.
            Log.i("TestParam", e.toString());
            try {
                if (null != conn)
                    conn.disconnect();
                if (null != httpsConn)
                    httpsConn.disconnect();
            } catch (Exception e1) {
                Log.i("TestParam", e1.toString());
            }
        }

        if (!TextUtils.isEmpty(responseContent)) {
        }

    }
}

// Stand-in for the Aliyun VOD service client inside the player SDK: asks the stand-in video service
// (GET {base}vod/media-info?vid=..&playAuth=..) for a vid's media info. Blocking: call it off the main thread.
// The base URL is the system property aliyun.vod.url, else cyvovan.baseurl, else http://127.0.0.1:8089/.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class VodService {

    /** Thrown when the service refuses or cannot be reached; carries the player error to report. */
    public static class VodException extends Exception {
        private final ErrorInfo errorInfo;

        public VodException(ErrorInfo errorInfo) {
            super(errorInfo.getMsg());
            this.errorInfo = errorInfo;
        }

        public ErrorInfo getErrorInfo() {
            return errorInfo;
        }
    }

    private VodService() {
    }

    public static String baseUrl() {
        String base = System.getProperty("aliyun.vod.url");
        if (base == null || base.isEmpty()) {
            base = System.getProperty("cyvovan.baseurl");
        }
        if (base == null || base.isEmpty()) {
            base = "http://127.0.0.1:8089/";
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /** An absolute address for a track url the service gave (relative ones are taken against the base). */
    public static String resolve(String url) {
        try {
            return new URL(new URL(baseUrl()), url).toString();
        } catch (IOException e) {
            return url;
        }
    }

    public static MediaInfo fetchMediaInfo(VidAuth auth) throws VodException {
        if (auth == null || auth.getVid() == null || auth.getVid().isEmpty()) {
            throw new VodException(new ErrorInfo(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "no vid", null));
        }
        HttpURLConnection conn = null;
        try {
            String url = baseUrl() + "vod/media-info?vid=" + URLEncoder.encode(auth.getVid(), "UTF-8")
                    + "&playAuth=" + URLEncoder.encode(auth.getPlayAuth() == null ? "" : auth.getPlayAuth(), "UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int status = conn.getResponseCode();
            String body = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
            if (status == 403) {
                JSONObject err = new JSONObject(body);
                throw new VodException(new ErrorInfo(ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME,
                        err.optString("message"), err.optString("code")));
            }
            if (status == 404) {
                throw new VodException(new ErrorInfo(ErrorCode.ERROR_NETWORK_HTTP_404, "HTTP 404", body));
            }
            if (status != 200) {
                throw new VodException(new ErrorInfo(ErrorCode.ERROR_SERVER_POP_UNKNOWN, "HTTP " + status, body));
            }
            return parse(new JSONObject(body));
        } catch (IOException e) {
            throw new VodException(new ErrorInfo(ErrorCode.ERROR_NETWORK_UNKNOWN, String.valueOf(e.getMessage()), null));
        } catch (JSONException e) {
            throw new VodException(new ErrorInfo(ErrorCode.ERROR_UNKNOWN, String.valueOf(e.getMessage()), null));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static MediaInfo parse(JSONObject json) throws JSONException {
        List<TrackInfo> tracks = new ArrayList<>();
        JSONArray array = json.optJSONArray("tracks");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject t = array.getJSONObject(i);
            tracks.add(new TrackInfo(t.optInt("index", i), t.optString("definition"), t.optString("format"),
                    t.optLong("size"), resolve(t.optString("url"))));
        }
        return new MediaInfo(json.optString("vid"), json.optString("title"), json.optInt("duration"),
                json.optString("coverUrl"), tracks);
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

/*
 * Fetches the play-auth for one video from the server, so the player can stream it by vid.
 * getVidSts2 posts the user's token and the videoId to the video path and parses the answer with
 * Gson into PlayauthBean. It reports through one of the listener's two methods, giving the vid
 * back with the play-auth on success.
 */
package cyvovan.com.vodplayerview.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import cyvovan.com.bean.PlayauthBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

public class VidStsUtil {

    public interface OnStsResultListener2 {
        void onSuccess(String vid, String playAuth);

        void onFail();
    }

    /**
     * Asks the server (the video path) for a play-auth for the vid with the user's token. The
     * answer comes on the main thread: onSuccess with a non-empty play-auth, else onFail.
     */
    public static void getVidSts2(final String vid, final OnStsResultListener2 listener) {
        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        params.put("videoId", vid);
        OkGo.<String>post(NetUtils.video).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                PlayauthBean bean;
                try {
                    // Malformed JSON is caught and ends in onFail, like any other bad answer.
                    bean = new Gson().fromJson(response.body(), PlayauthBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                // Every check must pass: code 0, data present, and a non-null, non-empty playAuth.
                if (bean != null && bean.code == 0 && bean.data != null && bean.data.playAuth != null
                        && !bean.data.playAuth.isEmpty()) {
                    // The vid is handed back, so the caller can pair the answer with its request.
                    listener.onSuccess(vid, bean.data.playAuth);
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network and HTTP errors also end in onFail, with no detail passed on.
                listener.onFail();
            }
        });
    }
}

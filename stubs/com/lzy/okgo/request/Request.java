// Stand-in for okgo (com.lzy.okgo), which no registry serves: the common part of a request (url,
// params, tag), run on OkHttp's threads with the callback delivered on the Android main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/** T is the response type the caller names (String for StringCallback); R is the concrete request type. */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /** Adds all the given params (replacing same-named ones). */
    public R params(HttpParams httpParams) {
        if (httpParams != null) {
            for (Map.Entry<String, List<String>> e : httpParams.urlParamsMap.entrySet()) {
                params.urlParamsMap.put(e.getKey(), new java.util.ArrayList<>(e.getValue()));
            }
        }
        return (R) this;
    }

    /** The tag OkGo.cancelTag matches; null means none. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The OkHttp request this one stands for. */
    protected abstract okhttp3.Request buildRequest();

    /** Enqueues the call; callback gets onSuccess (2xx) or onError, then onFinish, unless cancelled. */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) { // malformed url
            deliver(main, null, callback, new Response<String>(null, -1, e));
            return;
        }
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) deliver(main, c, callback, new Response<String>(null, -1, e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<String> result;
                try {
                    String body = raw.body() == null ? "" : raw.body().string();
                    result = raw.isSuccessful() ? new Response<>(body, raw.code(), null)
                            : new Response<String>(null, raw.code(), new IOException("HTTP " + raw.code() + ": " + body));
                } catch (IOException e) {
                    result = new Response<>(null, raw.code(), e);
                } finally {
                    raw.close();
                }
                deliver(main, c, callback, result);
            }
        });
    }

    private static void deliver(Handler main, final Call call, final StringCallback callback, final Response<String> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) return; // cancelled after the answer came
                if (response.getException() == null) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }
}

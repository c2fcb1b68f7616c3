// Stand-in for okgo (com.lzy.okgo), which no registry serves: the callback that receives the
// response body as text, on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    /** A 2xx response, with the body as text. */
    public abstract void onSuccess(Response<String> response);

    /** A non-2xx response (body null, code set) or a transport failure (code -1). */
    public void onError(Response<String> response) {
    }

    /** After onSuccess or onError. */
    public void onFinish() {
    }
}

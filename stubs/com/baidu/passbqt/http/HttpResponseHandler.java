package com.baidu.passbqt.http;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the Baidu pass HTTP client (not served); requests go through OkHttp.
 * Receives onStart, then onSuccess (2xx) or onFailure, then onFinish: on the given looper, or on
 * the network thread when syncCallback is set.
 */
public abstract class HttpResponseHandler {
    private final Handler handler;
    private final boolean syncCallback;

    public HttpResponseHandler(Looper looper, boolean syncCallback) {
        this.handler = new Handler(looper);
        this.syncCallback = syncCallback;
    }

    protected abstract void onStart();

    /** statusCode and body of the answer, headers by name. */
    protected abstract void onSuccess(int statusCode, String body, HashMap<String, String> headers);

    /** An IOException, or an HttpErrorException with the answer's body. */
    protected abstract void onFailure(Throwable error, String body);

    protected abstract void onFinish();

    void deliver(Runnable task) {
        if (syncCallback) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}

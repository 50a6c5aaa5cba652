/*
 * Adapts HTTP client results to a RequestCallback: finish and success pass straight through, while
 * failures go to the owning RequestSender's reportError for an error code. onStart does nothing
 * here.
 */
package com.baidu.oauth.sdkbqt.request;

import android.os.Looper;

import com.baidu.passbqt.http.HttpResponseHandler;

import java.util.HashMap;

class CallbackResponseHandler extends HttpResponseHandler {
    final RequestCallback callback;
    final RequestSender owner;

    CallbackResponseHandler(RequestSender requestSender, Looper looper, boolean syncCallback, RequestCallback requestCallback) {
        super(looper, syncCallback);
        owner = requestSender;
        callback = requestCallback;
    }

    @Override
    protected void onFinish() {
        callback.onFinish();
    }

    @Override
    protected void onSuccess(int i, String str, HashMap<String, String> hashMap) {
        // If the callback's own onSuccess throws, the throwable is sent down the failure path with
        // the same body, so the callback then also receives onFailure.
        try {
            callback.onSuccess(i, str, hashMap);
        } catch (Throwable th) {
            onFailure(th, str);
        }
    }

    @Override
    protected void onFailure(Throwable th, String str) {
        owner.reportError(callback, th, str);
    }

    @Override
    protected void onStart() {
    }
}

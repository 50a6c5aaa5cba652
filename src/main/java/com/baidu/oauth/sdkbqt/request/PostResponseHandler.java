/*
 * Relays POST results to a RequestCallback, holding the original arguments so a failed POST can be
 * re-sent through the owning RequestSender. It has no status check, so any failure is retried
 * while the sender's retryEnabled flag is set.
 */
package com.baidu.oauth.sdkbqt.request;

import android.os.Looper;

import com.baidu.passbqt.http.HttpResponseHandler;

import java.util.HashMap;
import java.util.List;

class PostResponseHandler extends HttpResponseHandler {

    final RequestSender owner;
    final RequestCallback callback;
    final String url;
    final RequestOptions priority;
    final HashMap headers;
    final List cookies;
    final String domain;
    final int timeout;

    PostResponseHandler(RequestSender requestSender, Looper looper, boolean syncCallback, RequestCallback requestCallback, String str,
                        RequestOptions requestOptions, HashMap hashMap, List list, String str2, int i) {
        super(looper, syncCallback);
        owner = requestSender;
        callback = requestCallback;
        url = str;
        priority = requestOptions;
        headers = hashMap;
        cookies = list;
        domain = str2;
        timeout = i;
    }

    @Override
    protected void onFinish() {
        callback.onFinish();
    }

    @Override
    protected void onSuccess(int i, String str, HashMap<String, String> hashMap) {
        callback.onSuccess(i, str, hashMap);
    }

    @Override
    protected void onFailure(Throwable th, String str) {
        // Clearing the shared flag first means the re-sent POST's failure is reported, not
        // retried. The callback receives onStart again from post, and the first failure never
        // reaches reportError.
        if (owner.retryEnabled) {
            owner.retryEnabled = false;
            owner.post(url, priority, headers, cookies, domain, timeout, callback);
            return;
        }
        owner.reportError(callback, th, str);
    }

    @Override
    protected void onStart() {
    }
}

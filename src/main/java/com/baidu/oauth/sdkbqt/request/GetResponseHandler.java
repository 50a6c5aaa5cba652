/*
 * Relays GET results to a RequestCallback and keeps a copy of each request argument so the same
 * GET can be sent again through the owning RequestSender. On failure it re-sends once while the
 * sender's retryEnabled flag is set. Otherwise the error goes to reportError.
 */
package com.baidu.oauth.sdkbqt.request;

import android.os.Looper;

import com.baidu.passbqt.http.HttpErrorException;
import com.baidu.passbqt.http.HttpResponseHandler;

import java.util.HashMap;
import java.util.List;

class GetResponseHandler extends HttpResponseHandler {
    final String domain;
    final HashMap headers;
    final RequestCallback callback;
    final String url;
    final List cookies;
    final RequestOptions priority;
    final int timeout;
    final RequestSender owner;

    GetResponseHandler(RequestSender requestSender, Looper looper, boolean syncCallback, RequestCallback requestCallback,
                       String url, RequestOptions requestOptions, HashMap hashMap, List list, String str, int i) {
        super(looper, syncCallback);
        this.owner = requestSender;
        this.callback = requestCallback;
        this.url = url;
        this.priority = requestOptions;
        this.headers = hashMap;
        this.cookies = list;
        this.domain = str;
        this.timeout = i;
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
        // A 304 answer is not retried
        if (th instanceof HttpErrorException) {
            // A 304 status clears the flag, so this failure falls through to reportError with no
            // retry.
            if (((HttpErrorException) th).statusCode == 304) {
                owner.retryEnabled = false;
            }
        }

        // The flag is cleared before re-sending, and since it lives on the sender, the repeated
        // request's handler finds it false and reports its own failure instead of retrying.
        // Returning here keeps the first failure out of reportError.
        if (owner.retryEnabled) {
            owner.retryEnabled = false;
            owner.get(url, priority, headers, cookies, domain, timeout, callback);
            return;
        }

        owner.reportError(callback, th, str);
    }

    @Override
    protected void onStart() {
    }
}

/*
 * Base for request results: subclasses must implement onSuccess and onFailure. onStart and
 * onFinish do nothing and isSyncCallback returns false unless overridden, so a subclass overrides
 * only the hooks it needs.
 */
package com.baidu.oauth.sdkbqt.request;

import java.util.HashMap;

/**
 * Result of a RequestSender call: onStart, then onSuccess or onFailure, then onFinish. Calls come
 * on the main thread unless isSyncCallback is true, which delivers them on the network thread.
 */
public abstract class RequestCallback {

    public boolean isSyncCallback() {
        return false;
    }

    public void onStart() {
    }

    /** The HTTP status, the body and the response headers of a 2xx answer. */
    public abstract void onSuccess(int statusCode, String body, HashMap<String, String> headers);

    /** errorCode is set by RequestSender (-201, -203, -206); msg is the body or a reason. */
    public abstract void onFailure(Throwable error, int errorCode, String msg);

    public void onFinish() {
    }
}

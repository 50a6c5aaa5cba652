/*
 * Sends GET and POST requests through the PassHttpClient instance, using the context read from the
 * SDK's auth info at construction. Short overloads fill in null headers, cookies or domain and a
 * timeout of 0 before reaching the full versions. Those versions call onStart, check context and
 * network, build a PassHttpParamDTO and pass a response handler bound to the main looper. The
 * handlers call back into reportError, and into get or post to retry, steered by retryEnabled.
 */
package com.baidu.oauth.sdkbqt.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.oauth.sdkbqt.core.NetworkUtil;
import com.baidu.oauth.sdkbqt.auth.BdOauthSdk;
import com.baidu.passbqt.http.HttpHashMap;
import com.baidu.passbqt.http.PassHttpClient;
import com.baidu.passbqt.http.PassHttpClientRequest;
import com.baidu.passbqt.http.PassHttpParamDTO;
import com.baidu.passbqt.http.ReqPriority;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public class RequestSender {
    /**
     * Starts true and is shared by every handler this sender creates. The GET and POST handlers
     * read it and clear it to allow one re-send.
     */
    boolean retryEnabled = true;
    private PassHttpClient httpClient;
    private Context context;

    public RequestSender() {
        httpClient = PassHttpClient.getInstance();
        // Read once. If it is null, every request later fails in checkNetwork with -206 before
        // reaching the client.
        context = BdOauthSdk.getAuthInfo().getContext();
    }

    //get
    public void get(String url, RequestCallback callback) {
        get(url, null, null, null, callback);
    }

    /**
     * Passes null cookies and domain. The five-argument get then adds null headers and a timeout
     * of 0.
     */
    public void get(String url, RequestOptions priority, RequestCallback callback) {
        get(url, priority, null, null, callback);
    }

    public void get(String url, RequestOptions priority, List<HttpCookie> cookieList,
                    String domain, RequestCallback callback) {
        get(url, priority, null, cookieList, domain, 0, callback);
    }

    public PassHttpClientRequest sendGet(String url, ReqPriority priority, HttpHashMap params,
                    List<HttpCookie> cookieList, String domain, int timeout, RequestCallback callback) {
        return sendGet(url, priority, params, null, cookieList, domain, timeout, callback);
    }

    public PassHttpClientRequest sendGet(String url, ReqPriority priority, HttpHashMap params, HashMap<String, String> retryHeaders,
                                         List<HttpCookie> cookieList, String domain, int timeout, RequestCallback callback) {
        // The CallbackTask is queued on the main looper before the network check, so it is queued
        // even when the check fails and null is returned. Unlike get, this path does not call
        // onStart directly.
        new Handler(Looper.getMainLooper()).post(new CallbackTask(this, callback));
        if (!checkNetwork(callback)) {
            return null;
        }

        // Failures go through CallbackResponseHandler, which reports errors but does not re-send,
        // so sendGet is not retried.
        return httpClient.get(context, buildParams(url, priority, params, retryHeaders, cookieList, domain, timeout),
                            new CallbackResponseHandler(this, Looper.getMainLooper(), callback.isSyncCallback(), callback));
    }

    private PassHttpParamDTO buildParams(String url, ReqPriority priority, HttpHashMap params, HashMap<String, String> headers,
            List<HttpCookie> cookieList, String domain, int timeout) {
        // Fills the common fields, then sets priority, which the six-argument builders leave
        // unset.
        PassHttpParamDTO httpParamDTO = buildParams(url, params, headers, cookieList, domain, timeout);
        httpParamDTO.priority = priority;
        return httpParamDTO;
    }

    private PassHttpParamDTO buildParams(String url, HttpHashMap params, HashMap<String, String> headers,
                                         List<HttpCookie> cookieList, String domain, int timeout) {
        PassHttpParamDTO httpParamDTO = new PassHttpParamDTO();
        httpParamDTO.url = url;
        httpParamDTO.params = params;
        httpParamDTO.headers = headers;
        httpParamDTO.cookies = cookieList;
        httpParamDTO.domain = domain;
        httpParamDTO.timeout = timeout;
        return httpParamDTO;
    }

    public void get(String url, RequestOptions priority, HashMap<String, String> headers
            , List<HttpCookie> cookieList, String domain, int timeout, final RequestCallback callback) {
        // onStart comes before the check, so when the context or network is missing the callback
        // sees onStart, onFailure and onFinish in that order.
        callback.onStart();
        if (!checkNetwork(callback)) {
            return;
        }

        // The RequestOptions argument selects the RequestOptions builder, so it ends up in the
        // DTO's params field. The handler keeps every argument so it can call this same method
        // again on failure.
        httpClient.get(context, buildParams(url, priority, headers, cookieList, domain, timeout)
                , new GetResponseHandler(this, Looper.getMainLooper(), callback.isSyncCallback(), callback, url, priority, headers, cookieList, domain, timeout));
    }

    //post
    public void post(String url, RequestOptions priority, RequestCallback callback) {
        post(url, priority, null, null, callback);
    }

    public void post(String url, RequestOptions priority, List<HttpCookie> cookieList,
            String domain, RequestCallback callback) {
        post(url, priority, null, cookieList, domain, 0, callback);
    }

    public void post(String url, RequestOptions priority, HashMap<String, String> headers
            , List<HttpCookie> cookieList, String domain, int timeout, final RequestCallback callback) {
        callback.onStart();
        if (!checkNetwork(callback)) {
            return;
        }

        httpClient.post(context, buildParams(url, priority, headers, cookieList, domain, timeout)
                , new PostResponseHandler(this, Looper.getMainLooper(), callback.isSyncCallback(), callback, url, priority, headers, cookieList, domain, timeout));
    }

    void reportError(RequestCallback callback, Throwable e, String str) {
        int errorCode = -201;
        // Matches by simple class name, so an SSLPeerUnverifiedException gives -203 and any other
        // throwable, or null, gives -201. The same -203 is the no-network code in checkNetwork.
        if (e != null && SSLPeerUnverifiedException.class.getSimpleName().equals(e.getClass().getSimpleName())) {
            errorCode = -203;
        }

        callback.onFailure(e, errorCode, str);
    }

    private boolean checkNetwork(RequestCallback callback) {
        // Both failure branches call onFinish themselves, since no response handler has been
        // created yet to do it.
        if (context == null) {
            callback.onFailure(null,-206,"SDK未初始化");
            callback.onFinish();
            return false;
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onFailure(null,-203,"网络异常");
            callback.onFinish();
            return false;
        }

        return true;
    }

    /**
     * Takes RequestOptions as params. The get and post paths use this builder, which leaves
     * priority unset.
     */
    private PassHttpParamDTO buildParams(String url, RequestOptions params, HashMap<String, String> headers,
                                         List<HttpCookie> cookieList, String domain, int timeout) {
        PassHttpParamDTO httpParamDTO = new PassHttpParamDTO();
        httpParamDTO.url = url;
        httpParamDTO.params = params;
        httpParamDTO.headers = headers;
        httpParamDTO.cookies = cookieList;
        httpParamDTO.domain = domain;
        httpParamDTO.timeout = timeout;
        return httpParamDTO;
    }

}

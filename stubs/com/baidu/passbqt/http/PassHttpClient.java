/*
 * In this stub, get puts the parameters in the URL query and post puts them in a form body. Both
 * then call send, which sets the headers and adds a Cookie header from the cookies whose domain
 * covers the host. send also sets a call timeout when timeout is above zero. The handler's deliver
 * then reports onStart, then onSuccess or onFailure, then onFinish.
 */
package com.baidu.passbqt.http;

import android.content.Context;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Stand-in for the Baidu pass HTTP client (not served); requests go through OkHttp. GET sends the params as the query, POST as form fields. */
public class PassHttpClient {
    private static final PassHttpClient INSTANCE = new PassHttpClient();
    private final OkHttpClient okHttp = new OkHttpClient();

    public static PassHttpClient getInstance() {
        return INSTANCE;
    }

    public PassHttpClientRequest get(Context context, PassHttpParamDTO param, HttpResponseHandler handler) {
        HttpUrl.Builder url = HttpUrl.get(param.url).newBuilder();
        if (param.params != null) {
            for (Map.Entry<String, String> e : param.params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return send(new Request.Builder().url(url.build()), param, handler);
    }

    public PassHttpClientRequest post(Context context, PassHttpParamDTO param, HttpResponseHandler handler) {
        FormBody.Builder form = new FormBody.Builder();
        if (param.params != null) {
            for (Map.Entry<String, String> e : param.params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
        }
        return send(new Request.Builder().url(param.url).post(form.build()), param, handler);
    }

    private PassHttpClientRequest send(Request.Builder builder, PassHttpParamDTO param, HttpResponseHandler handler) {
        if (param.headers != null) {
            for (Map.Entry<String, String> e : param.headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        Request request = builder.build();
        String cookie = cookieHeader(param.cookies, param.domain, request.url().host());
        if (!cookie.isEmpty()) {
            request = request.newBuilder().header("Cookie", cookie).build();
        }
        OkHttpClient client = param.timeout > 0
                ? okHttp.newBuilder().callTimeout(param.timeout, TimeUnit.MILLISECONDS).build() : okHttp;
        Call call = client.newCall(request);
        handler.deliver(handler::onStart);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                handler.deliver(() -> {
                    handler.onFailure(e, null);
                    handler.onFinish();
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body;
                try (ResponseBody b = response.body()) {
                    body = b == null ? "" : b.string();
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                int code = response.code();
                HashMap<String, String> headers = new HashMap<>();
                for (String name : response.headers().names()) {
                    headers.put(name, response.header(name));
                }
                handler.deliver(() -> {
                    if (response.isSuccessful()) {
                        handler.onSuccess(code, body, headers);
                    } else {
                        handler.onFailure(new HttpErrorException(code), body);
                    }
                    handler.onFinish();
                });
            }
        });
        return new PassHttpClientRequest(call);
    }

    /** The cookies whose domain (their own, else the given one) covers host, as name=value pairs. */
    private static String cookieHeader(List<HttpCookie> cookies, String domain, String host) {
        List<String> pairs = new ArrayList<>();
        if (cookies != null) {
            for (HttpCookie c : cookies) {
                String d = c.getDomain() != null ? c.getDomain() : domain;
                if (d == null || covers(d, host)) {
                    pairs.add(c.getName() + "=" + c.getValue());
                }
            }
        }
        return String.join("; ", pairs);
    }

    private static boolean covers(String domain, String host) {
        String d = domain.startsWith(".") ? domain.substring(1) : domain;
        return host.equalsIgnoreCase(d) || host.toLowerCase().endsWith("." + d.toLowerCase());
    }
}

package com.baidu.passbqt.http;

import okhttp3.Call;

/** Stand-in for the Baidu pass HTTP client (not served); requests go through OkHttp. A request that has been sent. */
public final class PassHttpClientRequest {
    private final Call call;

    PassHttpClientRequest(Call call) {
        this.call = call;
    }
}

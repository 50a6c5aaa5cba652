package com.baidu.passbqt.http;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

/** Stand-in for the Baidu pass HTTP client (not served); requests go through OkHttp. One request: URL, parameters, headers, cookies (for domain), timeout in ms (0: none). */
public class PassHttpParamDTO {
    public String url;
    public HttpHashMap params;
    public HashMap<String, String> headers;
    public List<HttpCookie> cookies;
    public String domain;
    public int timeout;
    public ReqPriority priority;
}

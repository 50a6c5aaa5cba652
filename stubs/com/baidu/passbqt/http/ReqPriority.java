package com.baidu.passbqt.http;

/** Stand-in for the Baidu pass HTTP client (not served); requests go through OkHttp. A request's priority; no caller names one, and requests run in the order sent. */
public enum ReqPriority {
}

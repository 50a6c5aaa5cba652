package com.baidu.oauth.sdkbqt.request;

import com.baidu.passbqt.http.HttpHashMap;

/**
 * Parameters of a RequestSender call: sent as the query of a GET and as the form fields of a POST.
 */
public class RequestOptions extends HttpHashMap {
}

package com.baidu.passbqt.http;

import java.util.HashMap;

/** Stand-in for the Baidu pass HTTP client (not served); requests go through OkHttp. Request parameters: the query of a GET, the form fields of a POST. */
public class HttpHashMap extends HashMap<String, String> {
}

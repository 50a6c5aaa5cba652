package com.baidu.passbqt.http;

/** Stand-in for the Baidu pass HTTP client (not served); requests go through OkHttp. The server answered with a status outside 2xx. */
public class HttpErrorException extends Exception {
    public final int statusCode;

    public HttpErrorException(int statusCode) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
    }
}

/*
 * Runnable that carries a callback so its onStart hook can be posted to a thread's queue and
 * called when that thread runs it.
 */
package com.baidu.oauth.sdkbqt.request;

/**
 * Posted to the main thread by sendGet: tells the callback that the request starts.
 */
class CallbackTask implements Runnable {
    final RequestSender owner;
    final RequestCallback callback;

    CallbackTask(RequestSender requestSender, RequestCallback requestCallback) {
        owner = requestSender;
        callback = requestCallback;
    }

    @Override
    public void run() {
        callback.onStart();
    }
}

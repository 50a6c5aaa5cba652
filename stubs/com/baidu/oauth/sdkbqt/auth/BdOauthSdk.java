package com.baidu.oauth.sdkbqt.auth;

import android.content.Context;

/**
 * Stand-in for the Baidu OAuth SDK's entry point (SDK not served): holds the context given to
 * init, which request senders read. Before init the context is null.
 */
public final class BdOauthSdk {
    private static final AuthInfo AUTH_INFO = new AuthInfo();

    private BdOauthSdk() {
    }

    /** Start-up call of the SDK: keeps the application context. */
    public static void init(Context context) {
        AUTH_INFO.context = context.getApplicationContext();
    }

    public static AuthInfo getAuthInfo() {
        return AUTH_INFO;
    }

    /** What the SDK was started with. */
    public static final class AuthInfo {
        private volatile Context context;

        public Context getContext() {
            return context;
        }
    }
}

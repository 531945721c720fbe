// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

/** Entry point of the in-process IM: state lives in LocalImServer, services are handed out by interface. */
public final class NIMClient {
    private NIMClient() {
    }

    /** Keeps the context; a non-null LoginInfo logs in with it, as AuthService.login would. */
    public static void init(Context context, LoginInfo info) {
        LocalImServer.context = context == null ? null : context.getApplicationContext();
        if (info != null) {
            LocalImServer.login(info);
        }
    }

    public static StatusCode getStatus() {
        return LocalImServer.status;
    }

    public static <T> T getService(Class<T> clazz) {
        return LocalImServer.service(clazz);
    }

    /** Whether the client shows notifications for incoming messages. */
    public static void toggleNotification(boolean on) {
        LocalImServer.notificationOn = on;
    }
}
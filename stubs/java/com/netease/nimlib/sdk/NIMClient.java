// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

/** Entry point of the in-process IM: state lives in LocalImServer, services are handed out by interface. */
public final class NIMClient {
    private NIMClient() {
    }

    /** Configures the IM at application start; initSDK makes it usable. A non-null LoginInfo logs in with it, as AuthService.login would. */
    public static void init(Context context, LoginInfo info) {
        LocalImServer.context = context == null ? null : context.getApplicationContext();
        LocalImServer.freshInstall();
        if (info != null) {
            LocalImServer.login(info);
        }
    }

    /** The deferred part of start-up (after the user accepted the privacy terms): the IM is usable from here. */
    public static void initSDK() {
        LocalImServer.sdkReady = true;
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
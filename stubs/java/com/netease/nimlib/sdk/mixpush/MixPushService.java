// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

/** Switch for offline push through the phone maker's push service. */
public interface MixPushService {
    boolean isEnable();

    InvocationFuture<Void> enable(boolean enable);
}
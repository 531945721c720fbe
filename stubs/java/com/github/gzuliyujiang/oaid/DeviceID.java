// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), not served by the registry: only the members this app calls.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

/** The OAID comes from a phone maker's identifier service; no such service runs here, so every lookup fails. */
public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
    }
}

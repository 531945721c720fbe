package com.valvavia.analytics.android.sdk;

/**
 * Receives the device UUID once SdkUUIDUtils has read or built it. It may be called more than once
 * for one request (see SdkUUIDUtils.getUUID).
 */
public interface IUUIDGetter {
    void onUUIDGetComplete(String uuid);
}

package com.valvavia.analytics.android.sdk;

/**
 * Receives a valid OAID once SdkUUIDUtils has read or looked it up.
 */
public interface IOAIDGetter {
    void onOAIDGetComplete(String oaid);
}

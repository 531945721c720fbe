package com.valvavia.analytics.android.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    /**
     * The Android ID of the device, or null when the context is null or the lookup fails.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

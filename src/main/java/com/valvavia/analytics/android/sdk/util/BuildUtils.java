package com.valvavia.analytics.android.sdk.util;

import android.os.Build;

public class BuildUtils {

    /**
     * The build fingerprint of the system; null where the platform gives none.
     */
    public static String getBuildFingerPrint() {
        return Build.FINGERPRINT;
    }
}

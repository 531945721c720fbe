package com.valvavia.analytics.android.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics SDK's own SharedPreferences file (OAID, UUID).
 */
public class MSharedPreferenceHelper {

    private static final String SP_NAME = "valvavia_analytics_sp";

    private static MSharedPreferenceHelper instance = null;
    private final SharedPreferences sp;

    private MSharedPreferenceHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context must not be null on the first call, which creates the shared instance.
     */
    public static synchronized MSharedPreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MSharedPreferenceHelper(context);
        }
        return instance;
    }

    public void saveStr(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * The stored text, or "" when nothing is stored under the key.
     */
    public String getStr(String key) {
        return sp.getString(key, "");
    }
}

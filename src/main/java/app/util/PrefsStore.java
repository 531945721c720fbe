/*
 * Opens the SharedPreferences file of the given name and mode through the context from
 * SdkUtils.SdkCore; INSTANCES is a static map of stores keyed by name.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.valvavia.sly.android.sdk.SdkUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ApplySharedPref")
public final class PrefsStore {
    public final static Map<String, PrefsStore> INSTANCES = new HashMap<>();

    public SharedPreferences prefs;

    public PrefsStore(String name, int mode) {
        prefs = SdkUtils.SdkCore.getContext().getSharedPreferences(name, mode);
    }
}

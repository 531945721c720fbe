// Stand-in for AgentWeb (com.just.agentweb, the X5/TBS variant), not served by the registry: only the members this app calls.
// Needs the TBS SDK (com.tencent.tbs:tbssdk:44286) on the class path.
package com.just.agentweb;

import android.content.Context;
import java.io.File;

public final class AgentWebConfig {
    private AgentWebConfig() {
    }

    /** The directory pages cache into. */
    public static String getCachePath(Context context) {
        File dir = new File(context.getCacheDir(), "agentweb-cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Empties the page cache directory. */
    public static void clearDiskCache(Context context) {
        delete(new File(getCachePath(context)), false);
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}

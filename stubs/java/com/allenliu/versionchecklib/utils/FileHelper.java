// Stand-in for CheckVersionLib (com.allenliu.versionchecklib), not served by the registry: only the members this app calls.
package com.allenliu.versionchecklib.utils;

import android.content.Context;
import java.io.File;

public final class FileHelper {
    private FileHelper() {
    }

    /** The directory downloaded update APKs go to (created when missing), ending with a separator. */
    public static String getDownloadApkCachePath(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "versionCheckLib");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}

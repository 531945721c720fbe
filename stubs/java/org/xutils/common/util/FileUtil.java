// Stand-in for xUtils3 (org.xutils), not served by the registry: only the members this app calls.
package org.xutils.common.util;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /** Deletes a file, or a directory with everything in it; true when nothing is left. */
    public static boolean deleteFileOrDir(File path) {
        if (path == null || !path.exists()) {
            return true;
        }
        if (path.isDirectory()) {
            File[] children = path.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileOrDir(child);
                }
            }
        }
        return path.delete();
    }
}

// Stand-in for the Sud game SDK (tech.sud.mgp), not served by the registry: only the members this app calls.
package tech.sud.mgp.base;

import android.os.Looper;

/** Thread checks of the game SDK. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean checkUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
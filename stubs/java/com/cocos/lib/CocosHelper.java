// Stand-in for Cocos (org.cocos2dx, com.cocos.lib), not served by the registry: only the members this app calls.
package com.cocos.lib;

import android.os.Handler;
import android.os.HandlerThread;

/** Engine helpers: the resource root and the game thread. */
public final class CocosHelper {
    private static String resRootPath;
    private static Handler gameThread;

    private CocosHelper() {
    }

    public static void setDefaultResRootPath(String path) {
        resRootPath = path;
    }

    public static String getDefaultResRootPath() {
        return resRootPath;
    }

    /** Runs the task on the game thread (one thread, in order). */
    public static synchronized void runOnGameThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (gameThread == null) {
            HandlerThread t = new HandlerThread("cocos-game");
            t.start();
            gameThread = new Handler(t.getLooper());
        }
        gameThread.post(runnable);
    }
}
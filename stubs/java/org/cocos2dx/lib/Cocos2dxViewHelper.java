// Stand-in for Cocos (org.cocos2dx, com.cocos.lib), not served by the registry: only the members this app calls.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.cocos2dx.javascript.GameApi;
import org.cocos2dx.javascript.GameApiCallback;

import java.io.File;

/**
 * Hosts a Cocos game in a container. No Cocos engine is part of this process: createGame adds the game
 * surface and checks the game directory; a directory holding files counts as loaded (onGameLoadComplete),
 * any other ends the game (exitGame). No script of the game runs.
 */
public class Cocos2dxViewHelper {
    private final Activity activity;
    private final ViewGroup container;
    private final Handler main = new Handler(Looper.getMainLooper());
    private SurfaceView surface;
    private boolean paused;
    private String gameDir;

    public Cocos2dxViewHelper(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void createGame(String gameDir) {
        this.gameDir = gameDir;
        if (surface == null) {
            surface = new SurfaceView(activity);
            container.addView(surface, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        File dir = gameDir == null ? null : new File(gameDir);
        String[] files = dir == null ? null : dir.list();
        main.post(() -> {
            GameApiCallback callback = GameApi.getInstance().getCallback();
            if (callback == null) {
                return;
            }
            if (files != null && files.length > 0) {
                callback.onGameLoadComplete();
            } else {
                callback.exitGame("game not found: " + gameDir);
            }
        });
    }

    /** Loads the last game directory again. */
    public void restart() {
        if (surface != null) {
            createGame(gameDir);
        }
    }

    public void nativeExit() {
        onDestroy();
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        if (surface != null) {
            container.removeView(surface);
            surface = null;
        }
    }
}
// Stand-in for the Unity player (com.unity3d.player, engine.unity...UnityGameView), not served by the registry: only the members this app calls.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The view the Unity runtime draws in. No Unity runtime is part of this process: the view shows empty,
 * lifecycle calls only track state, and messages sent to game objects are kept in order (sentMessages).
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    private static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<>());

    private Activity mActivity;
    private final IUnityPlayerLifecycleEvents lifecycleEvents;
    private boolean paused = true;
    private boolean focused;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
            currentActivity = mActivity;
        }
    }

    /** Sends a message to a method of a game object. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[]{gameObject, method, message});
    }

    /** Messages sent so far, each {game object, method, message}. */
    public static List<String[]> getSentMessages() {
        return new ArrayList<>(sentMessages);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }

    public void quit() {
        paused = true;
        if (lifecycleEvents != null) {
            lifecycleEvents.onUnityPlayerQuitted();
        }
    }
}
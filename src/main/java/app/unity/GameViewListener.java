/*
 * Places a newly created Unity view into the host's container and, once the Unity-side SudMGSDK
 * GameObject is ready, tells the game to load. The load step records the framework type and game
 * path on the host, builds a JSON with the mini-game id, and sends a2ms-notify-load-game with a
 * LoadGameCallback. If the session already reports the GameObject ready, the step runs at once;
 * otherwise it is parked in session.readyCallback for later.
 */
package app.unity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import engine.unity.player.view.core.runtime.game.widget.UnityGameView;

import org.json.JSONObject;

import tech.sud.mgp.core.GameInfo;
import tech.sud.mgp.logger.SudLogger;

import app.unity.GameSession;

import callback.GameObjectReadyCallback;

import com.valvavia.sly.android.util.DebugLog;

public class GameViewListener implements UnityHost.UnityViewListener {
    public final MiniGameHost host;
    public final GameInfo gameInfo;
    public final String gamePath;
    public final String gameKey;

    public GameViewListener(MiniGameHost host, GameInfo gameInfo, String gamePath, String gameKey) {
        this.host = host;
        this.gameInfo = gameInfo;
        this.gamePath = gamePath;
        this.gameKey = gameKey;
    }

    @Override
    public void onUnityViewCreated(UnityGameView view) {
        DebugLog.log("UnityGameCustomCommandHandler", "onUnityViewCreated");
        SudLogger.d(MiniGameHost.TAG, "onUnityViewCreated");
        // A destroyed host gets neither the view nor a load request.
        if (host.destroyed) return;
        if (!host.destroyed) {
            FrameLayout container = host.container;
            int w = ViewGroup.LayoutParams.MATCH_PARENT;
            int h = ViewGroup.LayoutParams.MATCH_PARENT;
            // fullScreen is static and shared: while it is false the view is added at 1×1 pixels;
            // once true, the view fills the container but starts GONE.
            if (!MiniGameHost.fullScreen) {
                w = h = 1;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
            // Index 0 puts the Unity view beneath any other children of the container.
            container.addView(view, 0, lp);
            if (MiniGameHost.fullScreen) {
                view.setVisibility(View.GONE);
            }

            // Routes window focus changes to the Unity view; _destroyMGInternal removes this
            // listener again.
            container.getViewTreeObserver().addOnWindowFocusChangeListener(host.unityHost);
            view.requestFocus();
            host.unityHost.resumeUnity();
            host.unityHost.setWindowFocus(true);
        }

        UnityHost unityHost = host.unityHost;
        GameObjectReadyCallback readyCallback = new GameObjectReadyCallback() {
            @Override
            public void onGameObjectReady() {
                DebugLog.log("UnityGameCustomCommandHandler", "onSudMGSDKGameObjectReady");
                SudLogger.d(MiniGameHost.TAG, "onSudMGSDKGameObjectReady");
                MiniGameHost.setFullScreen(true);
                if (!host.destroyed) {
                    GameInfo gameInfo1 = gameInfo;
                    String gamePath1 = gamePath;
                    DebugLog.log("UnityGameCustomCommandHandler", "notifyLoadGame");
                    SudLogger.d(MiniGameHost.TAG, "notifyLoadGame");
                    // Kept on the host because the destroy notice resends the same three fields.
                    host.unityFrameworkType = gameInfo1.unityFrameworkType;
                    host.gamePath = gamePath1;
                    String dataJson = "";
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("mgId", host.mgId);
                        jsonObject.put("unityFrameworkType", host.unityFrameworkType);
                        jsonObject.put("gamePath", host.gamePath);
                        dataJson = jsonObject.toString();
                    } catch (Exception e) {
                        SudLogger.e(MiniGameHost.TAG, e.toString());
                    }
                    host.notifyStateChange("a2ms-notify-load-game", dataJson, new LoadGameCallback(host));
                }
            }
        };
        GameSession session = unityHost.session;
        // GameObject已就绪时立即回调, 否则等待就绪后回调
        if (session.gameObjectReady) {
            readyCallback.onGameObjectReady();
            // Storing null also drops any earlier parked callback, so the load step is not queued
            // again after running here.
            readyCallback = null;
        }
        session.readyCallback = readyCallback;
    }

    @Override
    public String getGameKey() {
        return gameKey;
    }
}

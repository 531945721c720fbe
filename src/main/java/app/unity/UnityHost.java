/*
 * Owns the Unity view and the GameSession that tracks the SudMGSDK GameObject, and sits between
 * Android and the view: it forwards window focus and resume calls, moves the view between parents,
 * and relays game-side results back to Unity. A static INSTANCE exists, and sendCallbackToUnity
 * always works on that instance's session.
 */
package app.unity;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import engine.unity.player.view.core.runtime.game.widget.UnityGameView;

import org.json.JSONObject;

import tech.sud.mgp.base.ThreadUtils;
import tech.sud.mgp.logger.SudLogger;

import app.unity.GameSession;

/**
 * Unity环境
 */
public class UnityHost
        implements IUnityPlayerLifecycleEvents, ViewTreeObserver.OnWindowFocusChangeListener {

    /**
     * Told about a created Unity view and asked for the key of the game it belongs to.
     */
    public interface UnityViewListener {
        void onUnityViewCreated(UnityGameView view);

        String getGameKey();
    }

    public static final String TAG = "SudMGP " + UnityHost.class.getSimpleName();
    public final static UnityHost INSTANCE = new UnityHost();
    public UnityGameView unityView = null;

    public final GameSession session = new GameSession();

    /**
     * The view is first detached because an Android view may have only one parent; nothing happens
     * if the listener or view is missing.
     */
    public final void attachTo(UnityViewListener listener) {
        if (listener != null && unityView != null) {
            removeFromParent();
            listener.onUnityViewCreated(unityView);
        }
    }

    public final void removeFromParent() {
        if (unityView != null && unityView.getParent() != null) {
            //noinspection ConstantConditions
            ViewGroup vg = (ViewGroup) unityView.getParent();
            if (vg != null) vg.removeView(unityView);
        }
    }

    public final void setWindowFocus(boolean hasFocus) {
        if (unityView != null) {
            unityView.windowFocusChanged(hasFocus);
        }
    }

    public final void resumeUnity(){
        if (unityView != null) {
            unityView.resume();
        }
    }

    /**
     * Each ctxId's entry in expectCallback is removed on the first result, so Unity gets at most
     * one reply per id: if 7 was registered true, the first call sends and a second finds nothing.
     * An id that is absent or false is dropped silently, while the not-ready and failed checkMG
     * cases only log a warning and leave the entry in place.
     */
    public static void sendCallbackToUnity(long ctxId, boolean isSuccess, String state, String dataJson) {
        UnityHost instance = INSTANCE;
        if (instance != null) {
            GameSession session = instance.session;
            if (!ThreadUtils.checkUIThread()) {
                Log.e(GameSession.TAG, "sendAppCustomCommandEvent, please call in UI/Main Thread");
            }
            String tag;
            String msg;
            if (!session.gameObjectReady) {
                tag = GameSession.TAG;
                msg = "SudMGSDK GameObject not ready";
            } else {
                if (session.checkMG()) {
                    Boolean expected = session.expectCallback.get(ctxId);
                    session.expectCallback.remove(Long.valueOf(ctxId));
                    // 仅回调Unity端登记过需要回调的ctxId
                    if (expected != null && expected) {
                        String data = "";
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ctx_id", ctxId);
                            jsonObject.put("is_success", isSuccess);
                            jsonObject.put("state", state);
                            jsonObject.put("data_json", dataJson);
                            data = jsonObject.toString();
                        } catch (Exception e) {
                        }
                        // Sent to OnGameCustomCommandCallback on the SudMGSDK GameObject; a JSON
                        // failure sends an empty string.
                        UnityPlayer.UnitySendMessage("SudMGSDK", "OnGameCustomCommandCallback", data);
                    }
                    return;
                }
                tag = GameSession.TAG;
                msg = "please call init";
            }
            SudLogger.w(tag, msg);
        }
    }

    @Override
    public void onUnityPlayerQuitted() {
        SudLogger.w(TAG, "onUnityPlayerQuitted");
    }

    @Override
    public void onUnityPlayerUnloaded() {
        SudLogger.w(TAG, "onUnityPlayerUnloaded");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (unityView != null) {
            unityView.windowFocusChanged(hasFocus);
        }
    }


}

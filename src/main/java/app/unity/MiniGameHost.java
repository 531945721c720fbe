/*
 * Implements the app-side control interface for a Unity mini game on top of a UnityHost and its
 * GameSession. Lifecycle calls resume, focus or pause the Unity view, and play and pause also send
 * a state notice through notifyStateChange, which caches the data in the GameContextImpl and
 * forwards it to the SudMGSDK GameObject tagged with a fresh context id whose listener waits in
 * the session. Destroy runs once: it sends a destroy notice, resets the session, detaches the view
 * and tells the game listener. stateHolder must be a GameContextImpl, since every access casts it.
 */
package app.unity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;

import org.json.JSONObject;

import app.unity.CtxCounter;

import app.unity.GameSession;

import com.valvavia.sly.android.sdk.SdkUtils;

import com.valvavia.sly.android.util.DebugLog;

import tech.sud.mgp.base.ThreadUtils;
import tech.sud.mgp.core.ISudFSMMG;
import tech.sud.mgp.core.ISudFSTAPP;
import tech.sud.mgp.core.ISudListenerNotifyStateChange;
import tech.sud.mgp.logger.SudLogger;
import tech.unity3d.core.IUnityCore;

import app.unity.GameContext;
import app.unity.GameContextImpl;

public class MiniGameHost implements ISudFSTAPP {
    public static final String TAG = "SudMGP " + MiniGameHost.class.getSimpleName();
    public final Activity activity;
    public final FrameLayout container;
    public final long mgId;
    public final ISudFSMMG fsmmg;
    public GameContext stateHolder;
    /**
     * Replaced with the game info's value when load-game is sent; until then the destroy notice
     * carries this default.
     */
    public int unityFrameworkType = 4;
    public String gamePath = "";
    /**
     * Null until set from outside this class and again after destroy; every use here checks it.
     */
    public UnityHost unityHost = null;
    /**
     * Static, so the flag is shared by all hosts; GameViewListener sets it once the GameObject is
     * ready and reads it for the view's layout.
     */
    public static boolean fullScreen = false;
    /**
     * Set once by destroyMG; it blocks repeated teardown, view placement and code updates.
     */
    public boolean destroyed = false;

    public MiniGameHost(Activity activity, long mgId, ISudFSMMG fsmmg, FrameLayout container, GameContext stateHolder) {
        this.activity = activity;
        this.container = container;
        this.mgId = mgId;
        this.fsmmg = fsmmg;
        this.stateHolder = stateHolder;
    }

    @Override
    public void startMG() {
        DebugLog.log("UnityGameCustomCommandHandler", "startMG");
        SudLogger.d(TAG, "startMG");
        if (unityHost != null) {
            unityHost.resumeUnity();
        }
    }

    @Override
    public void playMG() {
        DebugLog.log("UnityGameCustomCommandHandler", "playMG");
        SudLogger.d(TAG, "playMG");
        if (unityHost != null) {
            unityHost.resumeUnity();
            unityHost.setWindowFocus(true);
        }
        // Sent even when no UnityHost is set; the data is then only cached in stateHolder.
        notifyStateChange("a2ms-notify-resume-game", "{}", null);
    }

    @Override
    public void pauseMG() {
        DebugLog.log("UnityGameCustomCommandHandler", "pauseMG");
        SudLogger.d(TAG, "pauseMG");
        notifyStateChange("a2ms-notify-pause-game", "{}", null);
        if (unityHost != null && unityHost.unityView != null) {
            unityHost.unityView.pause();
        }
    }

    @Override
    public void stopMG() {
        DebugLog.log("UnityGameCustomCommandHandler", "stopMG");
        SudLogger.d(TAG, "stopMG");
    }

    @Override
    public void reloadMG() {
    }

    @Override
    public boolean destroyMG() {
        // Teardown runs once; later calls skip it and still return true.
        if (!destroyed) {
            destroyed = true;
            _destroyMGInternal();
        }
        return true;
    }

    public static boolean setFullScreen(boolean v) {
        fullScreen = v;
        return v;
    }

    /**
     * Loads unity-dex.jar from the given directory with a DexClassLoader whose parent is this
     * class's loader, reusing the directory for optimized output and native libraries, then
     * creates UnityCoreImpl through its no-argument constructor and returns its version. Any
     * Throwable is printed and null is returned.
     */
    public final String loadUnityCoreVersion(String unityDir) {
        try {
            final String jarPath = unityDir + File.separator + "unity-dex.jar";
            final DexClassLoader dexLoader = new DexClassLoader(jarPath, unityDir, unityDir, getClass().getClassLoader());
            final Class<?> cls = dexLoader.loadClass("tech.unity3d.core.UnityCoreImpl");
            final Constructor<?> constructor = cls.getConstructor();
            final Object obj = constructor.newInstance();
            IUnityCore impl = (IUnityCore) obj;
            return impl.getVersion();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private void _destroyMGInternal() {
        SudLogger.d(TAG, "_destroyMGInternal");
        DebugLog.log("UnityGameCustomCommandHandler", "_destroyMGInternal");
        DebugLog.log("UnityGameCustomCommandHandler", "notifyDestroyGame");
        SudLogger.d(TAG, "notifyDestroyGame");
        if (unityHost != null) {
            String dataJson = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mgId", mgId);
                jsonObject.put("unityFrameworkType", unityFrameworkType);
                jsonObject.put("gamePath", gamePath);
                dataJson = jsonObject.toString();
            } catch (Exception e) {
                SudLogger.e(TAG, e.toString());
            }
            // The notice goes out before the session is reset; the clear of callbacks below also
            // drops this DestroyNotifyCallback if Unity has not replied by then.
            notifyStateChange("a2ms-notify-destroy-game", dataJson, new DestroyNotifyCallback(this));

            if (unityHost != null) {
                this.container.getViewTreeObserver().removeOnWindowFocusChangeListener(unityHost);
                UnityHost host = unityHost;
                GameSession session = host.session;
                // The session lives on the UnityHost, so this game's id, state handler, pending
                // listeners, expected replies and parked ready step are cleared from it.
                session.mgId = 0L;
                session.fsmStateHandle = null;
                session.callbacks.clear();
                session.expectCallback.clear();
                session.readyCallback = null;
                host.setWindowFocus(false);
                if (host.unityView != null) {
                    // The view is paused and taken out of the container, not destroyed, so
                    // UnityHost.attachTo can place it again.
                    host.unityView.pause();
                }
                if (host.unityView != null) {
                    host.removeFromParent();
                }
                unityHost = null;
            }

            if (stateHolder != null) {
                // The game listener is looked up through fsmmgRef, which may yield null;
                // onGameDestroyed is called only when it is present.
                ISudFSMMG fsmmg1 = ((GameContextImpl) stateHolder).fsmmgRef.get();
                if (fsmmg1 != null) {
                    fsmmg1.onGameDestroyed();
                }
                stateHolder = null;
            }
        }

    }

    @Override
    public View getGameView() {
        DebugLog.log("UnityGameCustomCommandHandler", "Unity runtime");
        SudLogger.d(TAG, "Unity runtime");
        return container;
    }

    @Override
    public void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange callback) {
        // The latest data for each state name is cached even when it cannot be delivered.
        if (stateHolder != null) {
            ((GameContextImpl) stateHolder).appStates.put(state, dataJson);
        }
        if (unityHost != null) {
            GameSession session = unityHost.session;
            // Calling off the UI thread is only logged; the send still goes ahead.
            if (!ThreadUtils.checkUIThread()) {
                Log.e(GameSession.TAG, "sendAppCustomCommandEvent, please call in UI/Main Thread");
            }
            // Without a callback, both failure branches fall through to the warning below; with
            // one, it gets code -1 and the formatted message.
            if (!session.gameObjectReady) {
                DebugLog.log("SudCPPBridge",
                        "error sendAppCustomCommandEvent _sudMGSDKGameObjectReady state:" + state + "  dataJson:" + dataJson);
                if (callback != null) {
                    String retMsg = SdkUtils.SdkCore.formatError(-1, "SudMGSDK GameObject not ready");
                    callback.onFailure(-1, retMsg);
                    return;
                }
            } else {
                if (session.checkMG()) {
                    CtxCounter counter = session.ctxCounter;
                    // Ids come from the session-wide counter: a value of 41 becomes 42, the
                    // message carries ctx_id 42 with state and data_json, and the callback is
                    // filed under 42 for Unity's reply.
                    long ctxId = counter.value + 1L;
                    counter.value = ctxId;
                    if (callback != null) {
                        session.callbacks.put(ctxId, callback);
                    }
                    String data = "";
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ctx_id", ctxId);
                        jsonObject.put("state", state);
                        jsonObject.put("data_json", dataJson);
                        data = jsonObject.toString();
                    } catch (Exception e) {
                    }
                    DebugLog.log("SudCPPBridge", "unitySendMessage data:" + data);
                    // Delivered by name to the OnAppCustomCommandEvent method of the Unity
                    // GameObject named SudMGSDK; a JSON failure sends an empty string.
                    UnityPlayer.UnitySendMessage("SudMGSDK", "OnAppCustomCommandEvent", data);
                    return;
                }
                DebugLog.log("SudCPPBridge",
                        "error sendAppCustomCommandEvent checkMG _mgId:" + session.mgId + "  _fsmMGStateHandler:"
                        + session.fsmStateHandle + "  state:" + state + "  dataJson:" + dataJson);
                if (callback != null) {
                    String retMsg = SdkUtils.SdkCore.formatError(-1, "please call init");
                    callback.onFailure(-1, retMsg);
                    return;
                }
            }
            SudLogger.w(GameSession.TAG, "SudMGSDK GameObject not ready");
        }
    }

    @Override
    public void updateCode(String gameCode, ISudListenerNotifyStateChange callback) {
        // Ignored after destroy; otherwise the code is cached and sent wrapped with ret_code 0 and
        // ret_msg success.
        if (destroyed) return;
        if (stateHolder != null) {
            ((GameContextImpl) stateHolder).gameCode = gameCode;
        }
        String dataJson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ret_code", 0);
            jsonObject.put("ret_msg", "success");
            jsonObject.put("code", gameCode);
            dataJson = jsonObject.toString();

        } catch (Exception e) {
            SudLogger.e(TAG, e.toString());
        }
        notifyStateChange("a2ms-update-code", dataJson, callback);
    }

    @Override
    public String getGameState(String state) {
        if (stateHolder != null) {
            String dataJson = ((GameContextImpl) stateHolder).gameStates.get(state);
            // An unknown state yields "{}", while a missing stateHolder yields an empty string.
            return dataJson != null ? dataJson : "{}";
        }
        return "";
    }

    @Override
    public String getPlayerState(String userId, String state) {
        if (stateHolder != null) {
            return ((GameContextImpl) stateHolder).getPlayerState(userId, state);
        }
        return "";
    }

    @Override
    public void pushAudio(ByteBuffer byteBuffer, int size) {

    }
}

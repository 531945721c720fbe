package app.unity;

import java.util.HashMap;
import java.util.Map;

import tech.sud.mgp.core.ISudFSMMG;
import tech.sud.mgp.core.ISudListenerNotifyStateChange;

import callback.GameObjectReadyCallback;

/**
 * Unity mini-game session state shared by the host: whether the SudMGSDK GameObject is ready, the
 * current game and the pending command callbacks keyed by ctx_id.
 */
public class GameSession {
    public static final String TAG = "SudMGP " + GameSession.class.getSimpleName();
    public boolean gameObjectReady = false;
    public GameObjectReadyCallback readyCallback = null;
    public long mgId = 0L;
    public ISudFSMMG fsmStateHandle = null;
    public final Map<Long, ISudListenerNotifyStateChange> callbacks = new HashMap<>();
    public final Map<Long, Boolean> expectCallback = new HashMap<>();
    public final CtxCounter ctxCounter = new CtxCounter();

    /**
     * A game is set up once it has an mgId and a state handler.
     */
    public boolean checkMG() {
        return mgId != 0L && fsmStateHandle != null;
    }
}

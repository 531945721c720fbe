package app.unity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import tech.sud.mgp.core.ISudFSMMG;

/**
 * Latest app states sent, game and player states received, and the game code, for one game.
 */
public class GameContextImpl implements GameContext {
    public WeakReference<ISudFSMMG> fsmmgRef;
    public final Map<String, String> appStates = new HashMap<>();
    public final Map<String, String> gameStates = new HashMap<>();
    /** userId -> (state -> dataJson) */
    public final Map<String, Map<String, String>> playerStates = new HashMap<>();
    public String gameCode;

    public GameContextImpl(ISudFSMMG fsmmg) {
        fsmmgRef = new WeakReference<>(fsmmg);
    }

    /**
     * Returns "{}" for a player or state that is not known.
     */
    public String getPlayerState(String userId, String state) {
        Map<String, String> states = playerStates.get(userId);
        String dataJson = states != null ? states.get(state) : null;
        return dataJson != null ? dataJson : "{}";
    }
}

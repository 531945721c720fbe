// Stand-in for the Sud game SDK (tech.sud.mgp), not served by the registry: only the members this app calls.
package tech.sud.mgp.core;

/** Entry of the game SDK: its shared options. */
public final class SudMGP {
    private static final SudCfg CFG = new SudCfg();

    private SudMGP() {
    }

    public static SudCfg getCfg() {
        return CFG;
    }

    /**
     * Loads game [mgId] for [roomId] with the login [code]; its events go to [listener]. No game
     * engine ships with this build, so no game is loaded and null is returned.
     */
    public static ISudFSTAPP loadMG(android.app.Activity activity, String code, String roomId, long mgId,
                                    String language, ISudFSMMG listener) {
        return null;
    }
}
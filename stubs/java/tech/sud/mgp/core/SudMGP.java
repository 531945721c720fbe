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
}
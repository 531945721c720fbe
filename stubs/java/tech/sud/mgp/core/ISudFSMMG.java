// Stand-in for the Sud game SDK (tech.sud.mgp), not served by the registry: only the members this app calls.
package tech.sud.mgp.core;

/** Events the game sends to the app. */
public interface ISudFSMMG {
    /**
     * Loading of the game: [stage] 3 once loaded, [retCode] 0 while loading goes well, [progress] in percent.
     */
    void onGameLoadingProgress(int stage, int retCode, int progress);

    void onGameDestroyed();
}

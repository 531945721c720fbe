// Stand-in for the Sud game SDK (tech.sud.mgp), not served by the registry: only the members this app calls.
package tech.sud.mgp.core;

/** Events the game sends to the app. */
public interface ISudFSMMG {
    void onGameDestroyed();
}
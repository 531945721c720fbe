// Stand-in for the Sud game SDK (tech.sud.mgp), not served by the registry: only the members this app calls.
package tech.sud.mgp.core;

/** A game package as the game service describes it. */
public class GameInfo {
    public long mgId;
    public int unityFrameworkType;
}
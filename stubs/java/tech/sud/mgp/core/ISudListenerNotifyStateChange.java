// Stand-in for the Sud game SDK (tech.sud.mgp), not served by the registry: only the members this app calls.
package tech.sud.mgp.core;

/** Outcome of a state the app sent to the game. */
public interface ISudListenerNotifyStateChange {
    void onSuccess(String dataJson);

    void onFailure(int retCode, String retMsg);
}
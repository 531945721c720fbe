// Stand-in for the Sud game SDK (tech.sud.mgp), not served by the registry: only the members this app calls.
package tech.sud.mgp.core;

/** Answer the app gives to a game state: success or failure, with a JSON body. */
public interface ISudFSMStateHandle {
    void success(String dataJson);

    void failure(String dataJson);
}
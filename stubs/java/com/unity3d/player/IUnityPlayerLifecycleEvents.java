// Stand-in for the Unity player (com.unity3d.player, engine.unity...UnityGameView), not served by the registry: only the members this app calls.
package com.unity3d.player;

/** Player lifecycle events a host receives. */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
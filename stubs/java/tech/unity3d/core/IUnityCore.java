// Stand-in for the Sud Unity core (tech.unity3d.core), not served by the registry: only the members this app calls.
package tech.unity3d.core;

/** The Unity runtime core loaded from a game package. */
public interface IUnityCore {
    String getVersion();
}

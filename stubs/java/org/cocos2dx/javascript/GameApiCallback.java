// Stand-in for Cocos (org.cocos2dx, com.cocos.lib), not served by the registry: only the members this app calls.
package org.cocos2dx.javascript;

/** Events a Cocos game sends to its host view. */
public interface GameApiCallback {
    void exitGame(String message);

    void onGameLoadComplete();
}
// Stand-in for the Sud game SDK (tech.sud.mgp), not served by the registry: only the members this app calls.
package tech.sud.mgp.core;

import android.view.View;

import java.nio.ByteBuffer;

/** What the app can do with a running game. */
public interface ISudFSTAPP {
    void startMG();

    void playMG();

    void pauseMG();

    void stopMG();

    void reloadMG();

    boolean destroyMG();

    View getGameView();

    void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener);

    void updateCode(String code, ISudListenerNotifyStateChange listener);

    String getGameState(String state);

    String getPlayerState(String userId, String state);

    void pushAudio(ByteBuffer buffer, int size);
}
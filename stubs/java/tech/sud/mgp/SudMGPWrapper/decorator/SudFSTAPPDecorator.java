// Stand-in for the Sud game SDK wrapper (tech.sud.mgp.SudMGPWrapper), not served by the registry: only the members this app calls.
package tech.sud.mgp.SudMGPWrapper.decorator;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

import tech.sud.mgp.core.ISudFSTAPP;

/** Wraps the running game's ISudFSTAPP: app-to-game state messages and audio. Without a game nothing is sent. */
public class SudFSTAPPDecorator {

    private ISudFSTAPP iSudFSTAPP;

    public void setISudFSTAPP(ISudFSTAPP iSudFSTAPP) {
        this.iSudFSTAPP = iSudFSTAPP;
    }

    private void notifyOpen(String state, boolean isOpen) {
        if (iSudFSTAPP == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("isOpen", isOpen);
            iSudFSTAPP.notifyStateChange(state, json.toString(), null);
        } catch (JSONException ignored) {
        }
    }

    /** Game sound effects on or off. */
    public void notifyAPPCommonOpenSound(boolean isOpen) {
        notifyOpen("app_common_open_sound", isOpen);
    }

    /** Game background music on or off. */
    public void notifyAPPCommonOpenBgMusic(boolean isOpen) {
        notifyOpen("app_common_open_bg_music", isOpen);
    }

    /** Hands the first [size] bytes of PCM audio to the game. */
    public void pushAudio(byte[] data, int size) {
        if (iSudFSTAPP == null || data == null) return;
        iSudFSTAPP.pushAudio(ByteBuffer.wrap(data, 0, Math.min(size, data.length)), size);
    }

    public void startMG() {
        if (iSudFSTAPP != null) iSudFSTAPP.startMG();
    }

    public void playMG() {
        if (iSudFSTAPP != null) iSudFSTAPP.playMG();
    }

    public void pauseMG() {
        if (iSudFSTAPP != null) iSudFSTAPP.pauseMG();
    }

    public void stopMG() {
        if (iSudFSTAPP != null) iSudFSTAPP.stopMG();
    }

    public boolean destroyMG() {
        if (iSudFSTAPP == null) return false;
        boolean destroyed = iSudFSTAPP.destroyMG();
        iSudFSTAPP = null;
        return destroyed;
    }

    public void updateCode(String code) {
        if (iSudFSTAPP != null) iSudFSTAPP.updateCode(code, null);
    }
}

// Stand-in for Cocos (org.cocos2dx, com.cocos.lib), not served by the registry: only the members this app calls.
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxViewHelper;

/** What the host sends to the game; the settings are kept for the game to read. */
public class GameApi {
    private static final GameApi INSTANCE = new GameApi();
    private Cocos2dxViewHelper viewHelper;
    private GameApiCallback callback;
    private String env;
    private String config;
    private String voiceState;
    private boolean musicOn = true;
    private String perspective;

    public static GameApi getInstance() {
        return INSTANCE;
    }

    public void init(Cocos2dxViewHelper viewHelper, GameApiCallback callback) {
        this.viewHelper = viewHelper;
        this.callback = callback;
    }

    public GameApiCallback getCallback() {
        return callback;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void gameConfig(String config) {
        this.config = config;
    }

    public String getGameConfig() {
        return config;
    }

    public void setVoiceState(String voiceState) {
        this.voiceState = voiceState;
    }

    public void setMusicState(boolean on) {
        musicOn = on;
    }

    public boolean isMusicOn() {
        return musicOn;
    }

    public void switchPerspective(String id) {
        perspective = id;
    }
}
/*
 * Mutable, serializable settings holder whose getters and setters only read or write their own
 * field, with no checks, so every value, null included for the String and map fields, is stored as
 * given. A new instance has an empty configMap and every other field at 0, 0f, false or null.
 */
package com.valvavia.sly.android.sdk.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Serializable: any field type added must be serializable too, or writing an instance fails.
 */
public class GameConfigInfo implements Serializable {
    private int identity;
    private String currentUseKey;
    /**
     * Created empty so a fresh instance can be filled without a null check; setConfigMap can still
     * put null here.
     */
    private HashMap<String, String> configMap = new HashMap<>();
    private int virtualKeyboard;
    private int mouseModel;
    private int gamePadMouseModel;
    private boolean manualSetMouseModel;
    private int standbyTime;
    private int keyTransparency;
    private boolean keyHide;
    private boolean keyVibrate;
    private boolean keyIcon;
    private boolean keyExplain;
    private float mouseSensity;
    private float rRockerSensity;

    public int getIdentity() { return identity; }
    public void setIdentity(int identity) { this.identity = identity; }
    public String getCurrentUseKey() { return currentUseKey; }
    public void setCurrentUseKey(String currentUseKey) { this.currentUseKey = currentUseKey; }
    /**
     * Returns the stored map itself, not a copy, so entries put through it change this object.
     */
    public HashMap<String, String> getConfigMap() { return configMap; }
    /**
     * Keeps the caller's map, so later changes the caller makes to it show here too.
     */
    public void setConfigMap(HashMap<String, String> configMap) { this.configMap = configMap; }
    public int getVirtualKeyboard() { return virtualKeyboard; }
    public void setVirtualKeyboard(int virtualKeyboard) { this.virtualKeyboard = virtualKeyboard; }
    public int getMouseModel() { return mouseModel; }
    public void setMouseModel(int mouseModel) { this.mouseModel = mouseModel; }
    public int getGamePadMouseModel() { return gamePadMouseModel; }
    public void setGamePadMouseModel(int gamePadMouseModel) { this.gamePadMouseModel = gamePadMouseModel; }
    public boolean isManualSetMouseModel() { return manualSetMouseModel; }
    public void setManualSetMouseModel(boolean manualSetMouseModel) { this.manualSetMouseModel = manualSetMouseModel; }
    public int getStandbyTime() { return standbyTime; }
    public void setStandbyTime(int standbyTime) { this.standbyTime = standbyTime; }
    public int getKeyTransparency() { return keyTransparency; }
    public void setKeyTransparency(int keyTransparency) { this.keyTransparency = keyTransparency; }
    public boolean isKeyHide() { return keyHide; }
    public void setKeyHide(boolean keyHide) { this.keyHide = keyHide; }
    public boolean isKeyVibrate() { return keyVibrate; }
    public void setKeyVibrate(boolean keyVibrate) { this.keyVibrate = keyVibrate; }
    public boolean isKeyIcon() { return keyIcon; }
    public void setKeyIcon(boolean keyIcon) { this.keyIcon = keyIcon; }
    public boolean isKeyExplain() { return keyExplain; }
    public void setKeyExplain(boolean keyExplain) { this.keyExplain = keyExplain; }
    public float getMouseSensity() { return mouseSensity; }
    public void setMouseSensity(float mouseSensity) { this.mouseSensity = mouseSensity; }
    /**
     * The accessor names capitalise the leading r of rRockerSensity, giving getRRockerSensity and
     * setRRockerSensity.
     */
    public float getRRockerSensity() { return rRockerSensity; }
    public void setRRockerSensity(float rRockerSensity) { this.rRockerSensity = rRockerSensity; }
}

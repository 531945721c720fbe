/*
 * Carries a shared post, game, activity or group card as a custom attachment and converts its
 * eight string fields to and from a fastjson JSONObject. packData writes each field under its key
 * and parseData reads the same keys back, so the two must stay in step: a key renamed in only one
 * of them loses that field on a round trip. Instances are built either empty with the no-argument
 * constructor or with five card fields, then completed with setters before packing.
 */
package com.valvavia.sly.android.api;

import com.alibaba.fastjson.JSONObject;

public class ShareGameAttachment extends CustomAttachment {

    /**
     * Values meant for the subtype field; the constructor and setSubtype accept any string, so
     * these values are not enforced.
     */
    public final static String TYPE_POST = "post";//帖子
    public final static String TYPE_GAME = "game";//游戏
    public final static String TYPE_ACTIVITY = "activity";//活动
    public final static String TYPE_GROUP = "group";

    /**
     * Wire keys shared by packData and parseData; they are the JSON field names, so changing one
     * breaks exchange with data already packed under the old name.
     */
    private final String KEY_URL_IMAGE = "url_image";
    private final String KEY_TITLE = "title";
    private final String KEY_DESC = "desc";
    private final String KEY_GAME_ID = "game_id";
    private final String KEY_GAME_ASSOCIATED_TYPE = "associated_type";
    private final String KEY_SUB_TYPE = "subtype";
    private final String KEY_JUMP_URL = "jump_url";
    private final String KEY_USER_SYSTEM = "user_system";

    private String url_image;
    private String title;
    private String desc;
    private String gameID;
    private String associated_type;
    /**
     * These defaults hold only until parseData runs, which overwrites every field with whatever
     * getString returns for its key, null when the key is absent.
     */
    private String subtype = "game";
    private String jump_url;
    private String userSystem = "2";

    public ShareGameAttachment(){
        super(4);
    }

    @Override
    public JSONObject packData() {
        // Fields are written without null checks, so a field never set, such as jump_url after the
        // five-argument constructor, is passed to put as null.
        JSONObject data = new JSONObject();
        data.put(KEY_URL_IMAGE, this.url_image);
        data.put(KEY_TITLE, this.title);
        data.put(KEY_DESC, this.desc);
        data.put(KEY_GAME_ID, this.gameID);
        data.put(KEY_GAME_ASSOCIATED_TYPE, this.associated_type);
        data.put(KEY_SUB_TYPE, this.subtype);
        data.put(KEY_JUMP_URL, this.jump_url);
        data.put(KEY_USER_SYSTEM, this.userSystem);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // All eight fields are replaced; nothing is merged with the earlier state of the object.
        this.url_image = data.getString(KEY_URL_IMAGE);
        this.title = data.getString(KEY_TITLE);
        this.desc = data.getString(KEY_DESC);
        this.gameID = data.getString(KEY_GAME_ID);
        this.associated_type = data.getString(KEY_GAME_ASSOCIATED_TYPE);
        this.subtype = data.getString(KEY_SUB_TYPE);
        this.jump_url = data.getString(KEY_JUMP_URL);
        this.userSystem = data.getString(KEY_USER_SYSTEM);
    }

    /**
     * Argument order is title, desc, url_image, unlike the field and key order, so callers must
     * pass the title first; associated_type and jump_url stay null and userSystem stays "2" until
     * set.
     */
    public ShareGameAttachment(String title, String desc, String url_image, String gameID, String subtype){
        // Chains to the no-argument constructor so the value given to CustomAttachment is set the
        // same way for both constructors.
        this();
        this.url_image = url_image;
        this.title = title;
        this.desc = desc;
        this.gameID = gameID;
        this.subtype = subtype;
    }

    public String getAssociated_type() {
        return associated_type;
    }

    public String getDesc() {
        return desc;
    }

    public String getGameID() {
        return gameID;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl_image() {
        return url_image;
    }

    public String getUserSystem() {
        return userSystem;
    }

    public void setAssociated_type(String associated_type) {
        this.associated_type = associated_type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl_image(String url_image) {
        this.url_image = url_image;
    }

    public void setUserSystem(String userSystem) {
        this.userSystem = userSystem;
    }
}

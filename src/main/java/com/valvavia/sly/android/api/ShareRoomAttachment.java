package com.valvavia.sly.android.api;

import com.alibaba.fastjson.JSONObject;

/**
 * A shared room card, sent as attachment type 2: the room (id and mode) and the game it plays,
 * with title, description and image. The JSON keys below are the wire format.
 */
public class ShareRoomAttachment extends CustomAttachment {

    private final String KEY_ROOM_ID = "room_id";
    private final String KEY_ROOM_MODE = "room_mode";
    private final String KEY_GAME_ID = "game_id";
    private final String KEY_GAME_NAME = "game_name";
    private final String KEY_TITLE = "title";
    private final String KEY_DESC = "desc";
    private final String KEY_URL_IMAGE = "url_image";

    private String roomID;
    /**
     * The room type the receiver enters with (checkEnterRoom); 8 and 32 are shown differently.
     */
    private int roomMode;
    private String gameID;
    private String gameName;
    private String title;
    private String desc;
    private String url_image;

    public ShareRoomAttachment() {
        super(CustomAttachmentType.SHARE_ROOM);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_ROOM_ID, this.roomID);
        data.put(KEY_ROOM_MODE, this.roomMode);
        data.put(KEY_GAME_ID, this.gameID);
        data.put(KEY_GAME_NAME, this.gameName);
        data.put(KEY_TITLE, this.title);
        data.put(KEY_DESC, this.desc);
        data.put(KEY_URL_IMAGE, this.url_image);
        return data;
    }

    /**
     * A missing room_mode parses as 0.
     */
    @Override
    public void parseData(JSONObject data) {
        this.roomID = data.getString(KEY_ROOM_ID);
        this.roomMode = data.getIntValue(KEY_ROOM_MODE);
        this.gameID = data.getString(KEY_GAME_ID);
        this.gameName = data.getString(KEY_GAME_NAME);
        this.title = data.getString(KEY_TITLE);
        this.desc = data.getString(KEY_DESC);
        this.url_image = data.getString(KEY_URL_IMAGE);
    }

    public String getRoomID() {
        return roomID;
    }

    public int getRoomMode() {
        return roomMode;
    }

    public String getGameID() {
        return gameID;
    }

    public String getGameName() {
        return gameName;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl_image() {
        return url_image;
    }
}

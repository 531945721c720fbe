package com.valvavia.sly.android.api;

import com.alibaba.fastjson.JSONObject;

/**
 * A shared virtual-key layout (vb), sent as attachment type 5: its title and the share id that
 * opens the layout's article page. The JSON keys below are the wire format.
 */
public class ShareVbAttachment extends CustomAttachment {

    private final String KEY_TITLE = "title";
    private final String KEY_SHARE_ID = "share_id";

    private String title;
    private String shareId;

    public ShareVbAttachment() {
        super(CustomAttachmentType.SHARE_VB);
    }

    public ShareVbAttachment(String title, String shareId) {
        this();
        this.title = title;
        this.shareId = shareId;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, this.title);
        data.put(KEY_SHARE_ID, this.shareId);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        this.title = data.getString(KEY_TITLE);
        this.shareId = data.getString(KEY_SHARE_ID);
    }

    public String getTitle() {
        return title;
    }

    public String getShareId() {
        return shareId;
    }
}

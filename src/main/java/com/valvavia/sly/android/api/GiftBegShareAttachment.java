/*
 * Holds a GIFT_BEG message as eleven string fields, which parseData reads from and packData writes
 * to the same eleven keys of the data object. CustomAttachParser creates one through the
 * no-argument constructor and fromJson. Sending code can instead use the five-argument constructor
 * and setters. When shareToken is non-empty, toJson sends that string in place of the packed
 * fields.
 */
package com.valvavia.sly.android.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * @Description <p> 礼物央求分享消息<p/>
 */

public class GiftBegShareAttachment extends CustomAttachment {

    private final String KEY_LINK = "link";
    private final String KEY_URL_IMAGE = "url_image";
    private final String KEY_TITLE = "title";
    private final String KEY_DESC = "desc";
    private final String KEY_SENDER_ID = "sender_id";
    private final String KEY_RECEIVER_ID = "receiver_id";
    private final String KEY_GIFT_TYPE = "gift_type";

    private final String KEY_CARD_ID = "card_id";
    private final String KEY_GIFT_LOG_ID = "gift_log_id";
    private final String KEY_GIFT_ANIM = "gift_anim";
    /**
     * The field is goodsId but the key is goods_item_id; parseData and packData both use this
     * constant, so changing it changes the JSON format in both directions.
     */
    private final String KEY_GOODS_ID = "goods_item_id";

    /**
     * link, url_image, title and desc start as null, unlike the fields below that start empty, so
     * packData writes null for them unless a constructor, setter or parseData sets them.
     */
    private String link;
    private String url_image;
    private String title;
    private String desc;
    private String sender_id = "";
    private String receiver_id = "";
    private String gift_type = "";

    private String card_id = "";
    private String gift_log_id = "";
    private String gift_anim = "";
    private String goodsId = "";


    public GiftBegShareAttachment() {
        super(CustomAttachmentType.GIFT_BEG);
    }

    /**
     * Every field is overwritten, so a key absent from data turns an empty-string default into
     * null. fromJson calls this only with a non-null data object.
     */
    @Override
    public void parseData(JSONObject data) {
        this.link = data.getString(KEY_LINK);
        this.url_image = data.getString(KEY_URL_IMAGE);
        this.title = data.getString(KEY_TITLE);
        this.desc = data.getString(KEY_DESC);
        this.sender_id = data.getString(KEY_SENDER_ID);
        this.receiver_id = data.getString(KEY_RECEIVER_ID);
        this.gift_type = data.getString(KEY_GIFT_TYPE);
        this.card_id = data.getString(KEY_CARD_ID);
        this.gift_log_id = data.getString(KEY_GIFT_LOG_ID);
        this.gift_anim = data.getString(KEY_GIFT_ANIM);
        this.goodsId = data.getString(KEY_GOODS_ID);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_LINK, link);
        data.put(KEY_URL_IMAGE, url_image);
        data.put(KEY_TITLE, title);
        data.put(KEY_DESC, desc);
        data.put(KEY_SENDER_ID, sender_id);
        data.put(KEY_RECEIVER_ID, receiver_id);
        data.put(KEY_GIFT_TYPE, gift_type);
        data.put(KEY_CARD_ID, card_id);
        data.put(KEY_GIFT_LOG_ID, gift_log_id);
        data.put(KEY_GIFT_ANIM, gift_anim);
        data.put(KEY_GOODS_ID, goodsId);
        return data;
    }

    @Override
    public String toJson(boolean send) {
        // A non-empty shareToken is returned as is, ignoring the send flag and every field. With
        // the default empty token the result is the envelope, e.g.
        // {"type":17,"data":{"link":...,"goods_item_id":...}}.
        return TextUtils.isEmpty(shareToken) ? super.toJson(send) : shareToken;
    }

    /**
     * this() runs first so the type is GIFT_BEG; sender_id, gift_type, card_id, gift_log_id,
     * gift_anim and goodsId keep their empty defaults until a setter changes them.
     */
    public GiftBegShareAttachment(String link, String url_image, String title, String desc, String receiver_id) {
        this();
        this.link = link;
        this.url_image = url_image;
        this.title = title;
        this.desc = desc;
        this.receiver_id = receiver_id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUrl_image() {
        return url_image;
    }

    public void setUrl_image(String url_image) {
        this.url_image = url_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getGift_log_id() {
        return gift_log_id;
    }

    public void setGift_log_id(String gift_log_id) {
        this.gift_log_id = gift_log_id;
    }

    /**
     * These accessors use camel case, but the value is still stored under the gift_anim key.
     */
    public String getGiftAnim() {
        return gift_anim;
    }

    public void setGiftAnim(String gift_anim) {
        this.gift_anim = gift_anim;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}

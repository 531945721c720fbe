/*
 * Base for custom attachments: each subclass fixes its type code in its constructor and supplies
 * parseData and packData. This class skips parsing for null data and wraps packData output in the
 * type envelope.
 */
package com.valvavia.sly.android.api;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Description:
 * <p>
 * 自定义附件基类
 * 继承 CustomAttachment 的自定义附件格式需要实现 parseData() 解析以及 packData() 打包操作。
 */
public abstract class CustomAttachment implements MsgAttachment {
    public int type;
    /**
     * Empty unless set; subclasses that override toJson send their packed fields only while it
     * stays empty.
     */
    public String shareToken = "";

    public CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    public void setShareToken(String token) {
        this.shareToken = token;
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public abstract void parseData(JSONObject data);

    public abstract JSONObject packData();
}

/*
 * Holds a team or group chat notice as a custom attachment and maps its one int subtype and six
 * strings to and from a fastjson JSONObject. packData and parseData use the same seven keys, with
 * the subtype stored as a number under "mType". String fields start empty rather than null, but
 * parseData replaces them with whatever is read, so after parsing an absent key leaves null.
 */
package com.valvavia.sly.android.api;

import com.alibaba.fastjson.JSONObject;

public class TeamGroupChatAttachment extends CustomAttachment {

    /**
     * Keys pair each field with its JSON name; KEY_SUBTYPE maps the subtype field to "mType", not
     * to "subtype".
     */
    private final String KEY_MSG = "msg";
    private final String KEY_SUBTYPE = "mType";
    private final String KEY_DESC = "desc";
    private final String KEY_USER_IDS = "userIds";
    private final String KEY_TEMPLATE = "template";
    private final String KEY_NICKNAME = "nickname";
    private final String KEY_TEMPLATE_UIDS = "templateUids";

    private String msg = "";
    private int subtype;
    private String userIds = "";

    private String desc = "";
    private String template = "";
    private String nickname = "";
    private String templateUids = "";

    public TeamGroupChatAttachment(){
        super(20);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        // The subtype is put as an int, so parseData must read it back with getInteger to get the
        // same type.
        data.put(KEY_SUBTYPE, this.subtype);
        data.put(KEY_MSG, this.msg);

        data.put(KEY_DESC, this.desc);
        data.put(KEY_USER_IDS, this.userIds);
        data.put(KEY_NICKNAME, this.nickname);
        data.put(KEY_TEMPLATE, this.template);
        data.put(KEY_TEMPLATE_UIDS, this.templateUids);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // getInteger yields a boxed Integer that is unboxed into the int field, so a payload
        // without "mType" makes this line throw NullPointerException before any string field is
        // read.
        this.subtype = data.getInteger(KEY_SUBTYPE);
        this.msg = data.getString(KEY_MSG);

        // The empty-string defaults do not survive a parse: each string field takes the read
        // value, null when its key is absent.
        this.desc = data.getString(KEY_DESC);
        this.userIds = data.getString(KEY_USER_IDS);
        this.template = data.getString(KEY_TEMPLATE);
        this.nickname = data.getString(KEY_NICKNAME);
        this.templateUids = data.getString(KEY_TEMPLATE_UIDS);
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getTemplateUids() {
        return templateUids;
    }

    public void setTemplateUids(String templateUids) {
        this.templateUids = templateUids;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}

/*
 * Converts custom message attachments between JSON text and CustomAttachment objects. packData
 * builds the envelope {"type": code, "data": {...}}, which CustomAttachment.toJson uses when
 * sending. parse reads that envelope back, picks a subclass by the type code, and lets the
 * subclass fill itself from the data object through fromJson.
 */
package com.valvavia.sly.android.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Description:
 * 自定义消息解析器，根据消息类型生成对应的附件对象。
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    public static final String TAG = "CustomAttachParser";

    /**
     * A null data object yields only the type key; for example, packData(17, null) gives
     * {"type":17}, and parsing that back leaves the attachment with its field defaults.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

    /**
     * 消息格式：{"type": 自定义消息类型, "data": {自定义消息内容}}
     */
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getIntValue yields 0 when the type key is absent, and no case below matches 0, so
            // such input becomes a DefaultCustomAttachment.
            int type = object.getIntValue(KEY_TYPE);
            // A missing data key gives null here; fromJson then skips parseData instead of
            // failing.
            JSONObject data = object.getJSONObject(KEY_DATA);
            // Example: {"type":17,"data":{...}} selects GiftBegShareAttachment and {"type":7,...}
            // selects PersonalCardAttachment, while codes without a case, such as 7000 or 8001,
            // fall to DefaultCustomAttachment.
            switch (type) {
                case CustomAttachmentType.SHARE_CARD:
                    attachment = new ShareCardAttachment();
                    break;
                case CustomAttachmentType.SHARE_ROOM:
                    attachment = new ShareRoomAttachment();
                    break;
                case CustomAttachmentType.SHARE_TEAM:
                    attachment = new ShareTeamAttachment();
                    break;
                case CustomAttachmentType.SHARE_GAME:
                    attachment = new ShareGameAttachment();
                    break;
                case CustomAttachmentType.SHARE_VB:
                    attachment = new ShareVbAttachment();
                    break;
                case CustomAttachmentType.PERSONAL_CARD:
                    attachment = new PersonalCardAttachment();
                    break;
                case CustomAttachmentType.PARTY_GAME_INVITE:
                    attachment = new PartyGameInviteAttachment();
                    break;
                case CustomAttachmentType.P2P_MESSAGE:
                    attachment = new P2PCustomAttachment();
                    break;
                case CustomAttachmentType.TEAM_MESSAGE:
                    attachment = new TeamCustomAttachment();
                    break;
                case CustomAttachmentType.TEAM_MESSAGE_SHOW:
                    attachment = new TeamMessageShowAttachment();
                    break;
                case CustomAttachmentType.FRIEND_SHIP_INVITE:
                    attachment = new InviteFriendshipAttachment();
                    break;
                case CustomAttachmentType.FRIEND_SHIP_VALUE:
                    attachment = new FriendshipValueAttachment();
                    break;
                case CustomAttachmentType.PARTY_GAME_ROOM_SHARE:
                    attachment = new PartyGameRoomAttachment();
                    break;
                case CustomAttachmentType.DRAW_PICTURE_SHARE:
                    attachment = new DrawPictureShareAttachment();
                    break;
                case CustomAttachmentType.TEAM_GROUP_CHAT:
                    attachment = new TeamGroupChatAttachment();
                    break;
                case CustomAttachmentType.TEAM_ANONYMITY_CHAT:
                    attachment = new TeamAnonymityChatAttachment();
                    break;
                case CustomAttachmentType.GIFT_BEG:
                    attachment = new GiftBegShareAttachment();
                    break;
                case CustomAttachmentType.VOICE_ROOM_INVITE:
                    attachment = new VoiceRoomInviteAttachment();
                    break;
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            // If this call throws, the catch below only logs, and the attachment already created
            // is returned with whatever fields parseData set before the failure.
            attachment.fromJson(data);
        } catch (Exception e) {
            Log.e(TAG, "error on parse = " + json);
        }
        // Null comes back only when the exception happens before the switch assigns an attachment,
        // for example when the text cannot be parsed as a JSON object.
        return attachment;
    }
}

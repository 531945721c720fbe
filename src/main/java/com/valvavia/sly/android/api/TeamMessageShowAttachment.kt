package com.valvavia.sly.android.api

import com.alibaba.fastjson.JSONObject

/**
 * A team system notice shown as a centred line (attachment type 11). [template] holds the text with
 * a "<nickname>" mark where [nickname] goes as a link to the user; [msg] is the plain text used
 * when the template has no mark. [userIds] lists the users concerned; [subtype] 6000 is the
 * welcome notice.
 */
class TeamMessageShowAttachment() : CustomAttachment(CustomAttachmentType.TEAM_MESSAGE_SHOW) {

    var subtype: Int = 0
    var userIds: String = ""
    var nickname: String = ""
    var template: String = ""
    var msg: String = ""

    override fun packData(): JSONObject {
        val data = JSONObject()
        data[KEY_SUBTYPE] = subtype
        data[KEY_USER_IDS] = userIds
        data[KEY_NICKNAME] = nickname
        data[KEY_TEMPLATE] = template
        data[KEY_MSG] = msg
        return data
    }

    /**
     * A missing subtype parses as 0 and a missing text as "".
     */
    override fun parseData(data: JSONObject) {
        subtype = data.getIntValue(KEY_SUBTYPE)
        userIds = data.getString(KEY_USER_IDS) ?: ""
        nickname = data.getString(KEY_NICKNAME) ?: ""
        template = data.getString(KEY_TEMPLATE) ?: ""
        msg = data.getString(KEY_MSG) ?: ""
    }

    companion object {
        private const val KEY_SUBTYPE = "subtype"
        private const val KEY_USER_IDS = "userIds"
        private const val KEY_NICKNAME = "nickname"
        private const val KEY_TEMPLATE = "template"
        private const val KEY_MSG = "msg"
    }
}

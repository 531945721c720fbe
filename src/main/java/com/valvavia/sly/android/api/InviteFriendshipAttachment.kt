package com.valvavia.sly.android.api

import com.alibaba.fastjson.JSONObject

/**
 * 关系邀请: an invitation to a relationship ([ship] 1 好友, 2 CP, 3 兄弟, 4 闺蜜, 5 知己, 6 师徒), sent as
 * attachment type 14. [status] 1 is accepted, 2 is answered otherwise (the push text is shown),
 * any other value is pending and lapses after [expiresDay] days. [applyId] opens the invitation.
 */
class InviteFriendshipAttachment() : CustomAttachment(CustomAttachmentType.FRIEND_SHIP_INVITE) {

    var applyId: Long = 0
    var ship: Int = 0
    var status: Int = 0
    var expiresDay: Int = 0

    override fun packData(): JSONObject {
        val data = JSONObject()
        data[KEY_APPLY_ID] = applyId
        data[KEY_SHIP] = ship
        data[KEY_STATUS] = status
        data[KEY_EXPIRES_DAY] = expiresDay
        return data
    }

    /**
     * Missing keys parse as 0.
     */
    override fun parseData(data: JSONObject) {
        applyId = data.getLongValue(KEY_APPLY_ID)
        ship = data.getIntValue(KEY_SHIP)
        status = data.getIntValue(KEY_STATUS)
        expiresDay = data.getIntValue(KEY_EXPIRES_DAY)
    }

    companion object {
        private const val KEY_APPLY_ID = "apply_id"
        private const val KEY_SHIP = "ship"
        private const val KEY_STATUS = "status"
        private const val KEY_EXPIRES_DAY = "expires_day"
    }
}

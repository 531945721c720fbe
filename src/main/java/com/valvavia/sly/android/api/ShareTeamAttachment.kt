package com.valvavia.sly.android.api

import com.alibaba.fastjson.JSONObject

/**
 * A shared team (guild) card, type SHARE_TEAM. The app shows it only as not supported; its content
 * is kept as received, so packing it again gives the same data.
 */
class ShareTeamAttachment : CustomAttachment(CustomAttachmentType.SHARE_TEAM) {

    private var data: JSONObject? = null

    override fun parseData(data: JSONObject) {
        this.data = data
    }

    override fun packData(): JSONObject = data ?: JSONObject()
}

package com.valvavia.sly.android.api

import com.alibaba.fastjson.JSONObject

/**
 * A team (group) message of type TEAM_MESSAGE. Callers only tell it apart by its class; its
 * content is kept as received, so packing it again gives the same data.
 */
class TeamCustomAttachment : CustomAttachment(CustomAttachmentType.TEAM_MESSAGE) {

    private var data: JSONObject? = null

    /** The notice kind carried in the content ("subtype"); 0 when absent. */
    val subtype: Int
        get() = data?.getIntValue("subtype") ?: 0

    override fun parseData(data: JSONObject) {
        this.data = data
    }

    override fun packData(): JSONObject = data ?: JSONObject()
}

package com.valvavia.sly.android.api

import com.alibaba.fastjson.JSONObject

/**
 * A custom message of a type this app has no attachment class for (see CustomAttachParser). Its
 * content is kept as received, so packing it again gives the same data.
 */
class DefaultCustomAttachment : CustomAttachment(0) {

    private var data: JSONObject? = null

    override fun parseData(data: JSONObject) {
        this.data = data
    }

    override fun packData(): JSONObject = data ?: JSONObject()
}

/*
 * Holds a generic custom message payload of a sub-type number, sub-data, message text and message
 * data, and maps those four fields to and from a JSONObject under matching key_ keys; it is open
 * so subclasses can reuse the fields.
 */
package com.valvavia.sly.android.api

import com.alibaba.fastjson.JSONObject

open class BaseCustomAttachment(type: Int) : CustomAttachment(type) {
    val KEY_SUB_TYPE = "key_sub_type"
    val KEY_SUB_DATA = "key_sub_data"

    /**
     * 消息的文案
     */
    val KEY_MSG_CONTENT = "key_msg_content"
    val KEY_MSG_DATA = "key_msg_data"

    var subType: Int = 0
    var subData: String? = null
    var msgContent: String? = null
    var msgData: String? = null

    override fun packData(): JSONObject {
        val data = JSONObject()
        data[KEY_SUB_TYPE] = subType
        data[KEY_SUB_DATA] = subData
        data[KEY_MSG_CONTENT] = msgContent
        data[KEY_MSG_DATA] = msgData
        return data
    }

    /**
     * Absent keys leave subType at 0 and the three strings null.
     */
    override fun parseData(data: JSONObject) {
        subType = data.getIntValue(KEY_SUB_TYPE)
        subData = data.getString(KEY_SUB_DATA)

        msgContent = data.getString(KEY_MSG_CONTENT)
        msgData = data.getString(KEY_MSG_DATA)
    }
}

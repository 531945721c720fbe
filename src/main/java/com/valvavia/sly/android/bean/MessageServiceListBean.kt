/*
 * A page of service messages, with list holding the rows and totalCount the count.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class MessageServiceListBean(
    var totalCount: Int = 0,
    var list: MutableList<MessageList>? = null
) : Serializable {
    /**
     * One service message: template content and params, target type and value, link, image, send
     * time, processStatus, id, code and name.
     */
    data class MessageList(
        var code: String? = null,
        var msgTepParam: String? = null,
        var target_type: String? = null,
        var name: String? = null,
        var target_value: String? = null,
        var link: String? = null,
        var content: String? = null,
        var id: Long = 0,
        var sendTime: String? = null,
        var tplContent: String? = null,
        var image: String? = null,
        var processStatus: Int = 0
    ) : Serializable
}

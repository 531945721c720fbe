/*
 * Data class whose time, uuid and content live in the body, so copy resets them to null and
 * data-class equals, hashCode and toString leave them out.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class RelayMsg(
    var msgBody: RoomMsgBody = RoomMsgBody(),
    var type: Int = 0
) : StBaseAdapter.AdapterItem(), Serializable {
    var time: Long? = null
    var uuid: String? = null
    var content: String? = null
}

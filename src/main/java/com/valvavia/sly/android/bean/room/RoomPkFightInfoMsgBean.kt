/*
 * Adapter item holding one message's user, count and prop fields, mostly read-only from outside.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter

class RoomPkFightInfoMsgBean : StBaseAdapter.AdapterItem() {
    var nickname = ""
    var num = 1
    var propGroup: Int? = null
        private set
    val propName = "" // String    道具名称
    var propType: Int? = null
        private set
    var rbType: Int? = null
        private set
    var userId = 0L
        private set
    /**
     * Backticks are needed because val is a Kotlin keyword.
     */
    var `val`: String? = ""
}

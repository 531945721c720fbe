/*
 * Holds one page of party rooms as paging counters plus room rows. Each row is an adapter item
 * whose item type depends only on its party mode name.
 */
package com.valvavia.splay.android.bean.home

import android.text.TextUtils
import com.valvavia.sly.android.adapter.StBaseAdapter.AdapterItem

class HomePartyRoomListBean {

    var pageNo = 0
    var pageSize = 0
    var totalPage = 0
    var totalRows = 0
    /**
     * Stays null until assigned, so readers must handle a missing list as well as an empty one.
     */
    var rows: MutableList<HomePartyRoomBean>? = null

    class HomePartyRoomBean : AdapterItem() {
        var gameCode: String? = null
        var gameId: Long? = null
        var gameName: String? = null
        var mikeTotal = 0
        var roomId: String? = null
        var roomName: String? = null
        var roomSerial: String? = null
        var mikeUids: MutableList<Long>? = null
        var status = 0
        var tagImg: String? = null
        /**
         * Defaults to an empty string, so a room with no mode name set falls back to TYPE_DEFAULT.
         */
        var partyModeName = ""

        // A non-empty party mode name selects the item layout that shows it
        override val itemType: Int get() {
            if (!TextUtils.isEmpty(this.partyModeName)) {
                return TYPE_SHOW_PARTY_MODE_NAME
            }
            return TYPE_DEFAULT
        }

        companion object {
            const val TYPE_DEFAULT = 0
            const val TYPE_SHOW_PARTY_MODE_NAME = 1
        }
    }
}

/*
 * Plain class holding a page of Record rows and totalRows; unlike Record it is not a data class,
 * so it compares by identity.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

class RoomPkUserRecordBean(
    var rows: MutableList<Record>? = null,
    var totalRows: Int = 0
) : Serializable {
    /**
     * Record holds both PKUserBean lists and a Prize list; endAt and createTime stay strings and
     * are not parsed here.
     */
    data class Record(
        var endAt: String? = null,
        var createTime: String? = null,
        var redUsers: MutableList<PKUserBean>? = null,
        var blueUsers: MutableList<PKUserBean>? = null,
        var score: Int = 0,
        var medals: String? = null,
        var winner: Int = 0,
        var rbType: Int = 0,
        var prizes: MutableList<Prize>? = null,
        var status: Int = 0
    ) : StBaseAdapter.AdapterItem(), Serializable
}

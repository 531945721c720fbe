/*
 * Page of Data adapter items with a totalRows count.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class RoomRaceRecordBean(
    var rows: MutableList<Data>? = null,
    var totalRows: Int = 0
) : Serializable {
    /**
     * Data lists team members only as Long ids in redUserIds and blueUserIds, with no profiles;
     * both scores are nullable.
     */
    data class Data(
        var redUserIds: MutableList<Long>? = null,
        var userId: Long? = null,
        var blueUserIds: MutableList<Long>? = null,
        var redScore: Int? = null,
        var blueScore: Int? = null,
        var updateTime: String? = null,
        var comment: String? = null
    ) : StBaseAdapter.AdapterItem(), Serializable
}

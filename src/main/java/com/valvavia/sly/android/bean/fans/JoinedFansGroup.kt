/*
 * Serializable page of joined fan groups made of rows and totalRows; each Row is an
 * StBaseAdapter.AdapterItem.
 */
package com.valvavia.sly.android.bean.fans

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class JoinedFansGroup(
    var rows: MutableList<Row>? = null,
    var totalRows: Int = 0
) : Serializable {
    data class Row(
        var ddRid: String? = null,
        var ownerId: Long = 0,
        var desc: String? = null,
        var avatar: String? = null,
        var fansCnt: Int = 0,
        var fansCard: String? = null,
        var level: Int = 0,
        var nextVal: Int = 0,
        var isWear: Int = 0
    ) : StBaseAdapter.AdapterItem(), Serializable {
        /**
         * Backticks are needed because val is a Kotlin keyword. Because it is declared in the
         * body, the data class equals, hashCode, toString and copy leave it out.
         */
        var `val`: Int = 0
    }
}

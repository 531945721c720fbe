/*
 * Serializable detail holding one Record, a list of Records, goods details, counts and status
 * codes. times and userId are nullable, so a missing value stays distinct from zero.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class ReceiveRedDetail(
    var userId: Long? = null,
    var record: Record? = null,
    var cunt: Int = 0,
    var times: Int? = null,
    var recordList: MutableList<Record>? = null,
    var status: Int = 0,
    var type: Int = 0,
    var details: MutableList<GoodsDetailBean>? = null,
    var getCunt: Int = 0,
    var getVal: String? = null,
    var valX: String? = null
) : Serializable {
    /**
     * Record is also the type of RedPacketsInfo.record. Its userId defaults to 0, whereas the
     * outer userId is nullable.
     */
    data class Record(
        var goodsCode: String? = null,
        var type: Int = 0,
        var image: String? = null,
        var valX: String? = null,
        var userId: Long = 0
    ) : Serializable
}

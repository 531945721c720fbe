/*
 * Gson model of one paged list of friend rows, with page counters and total counts.
 */
package com.valvavia.splay.android.bean.im

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so an absent JSON key leaves null instead of failing.
 */
data class NewFriendBean(
        @SerializedName("from")
        val from: Int?,
        @SerializedName("limit")
        val limit: Int?,
        @SerializedName("pageNo")
        val pageNo: Int?,
        @SerializedName("pageSize")
        val pageSize: Int?,
        @SerializedName("rainbow")
        val rainbow: List<Any?>?,
        @SerializedName("rows")
        val rows: List<Row?>?,
        @SerializedName("totalPage")
        val totalPage: Int?,
        @SerializedName("totalRows")
        val totalRows: Int?) {
    /**
     * status is the only var in Row, so a parsed row can change it in place.
     */
    data class Row(
            @SerializedName("followerId") // 粉丝id
            val followerId: Long?,
            @SerializedName("remark")
            val remark: String?,
            @SerializedName("status")
            var status: Int?,
            @SerializedName("userId")
            val userId: Long?
    ) // 用户id
}

/*
 * Gson maps a paged JSON response of topic categories into a nullable list of id/name entries,
 * plus page size and total count.
 */
package com.valvavia.splay.android.bean.find

import com.google.gson.annotations.SerializedName

data class TopicCateBean(
    @SerializedName("data")
    val `data`: List<Data>?,
    @SerializedName("per_page")
    val perPage: Int?,
    @SerializedName("total")
    val total: Int?
) {

    data class Data(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("name")
        val name: String?
    )
}

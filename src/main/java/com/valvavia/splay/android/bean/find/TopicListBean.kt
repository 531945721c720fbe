/*
 * Gson maps a paged JSON response of topics into a nullable list of entries, plus page size and
 * total count.
 */
package com.valvavia.splay.android.bean.find

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TopicListBean(
        @SerializedName("data")
        val `data`: List<Data>?,
        @SerializedName("per_page")
        val perPage: Int?,
        @SerializedName("total")
        val total: Int?) {

    /**
     * One topic; it is Serializable, so an entry can be written with Java serialization.
     */
    data class Data(
            @SerializedName("avatar")
            val avatar: String?,
            @SerializedName("background")
            val background: String?,
            @SerializedName("description")
            val description: String?,
            @SerializedName("discuss_num")
            val discussNum: Long?,
            @SerializedName("flag")
            val flag: String?,
            @SerializedName("followed")
            var followed: Boolean?,
            @SerializedName("hot")
            val hot: Int? = 0,
            @SerializedName("id")
            val id: Long = 0,
            @SerializedName("name")
            val name: String?,
            @SerializedName("user_num")
            val userNum: Long?
    ) : Serializable
}

/*
 * Describes one page of posts for Gson, with SerializedName tying each property to its JSON key.
 */
package com.valvavia.splay.android.bean.paperplane

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SpaceListBean(
    @SerializedName("data") val data: List<Data>?, // 数据
    @SerializedName("per_page") val perPage: Int?,
    @SerializedName("total") val total: Int = 0
) {
    /**
     * Serializable lets a single post be passed on through Java serialization. The counters and
     * the stared and huged flags are var, so they can be changed on an existing item. local_year
     * and local_show_year have no SerializedName and are matched by their property names.
     */
    data class Data(
        @SerializedName("id") val id: Long = 0L,
        @SerializedName("user_anon_id") val user_anon_id: Long = 0L, // 匿名用户编号
        @SerializedName("content") val content: String?,
        @SerializedName("images") val images: List<String>?,//图片
        @SerializedName("reply_num") val reply_num: Int = 0,
        @SerializedName("star_num") var star_num: Int = 0,
        @SerializedName("hug_num") var hug_num: Int = 0,
        @SerializedName("created_at") var created_at: String?,//创建时间
        @SerializedName("stared") var stared: Boolean = false,//是否点赞
        @SerializedName("huged") var huged: Boolean = false,//是否爱抱
        var local_year: String?,
        var local_show_year: Boolean = false

    ) : Serializable
}

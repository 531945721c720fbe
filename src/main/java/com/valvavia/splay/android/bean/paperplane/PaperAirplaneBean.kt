/*
 * Serializable adapter item for one paper plane post, mapped from snake_case JSON keys, with
 * counts, flags and images.
 */
package com.valvavia.splay.android.bean.paperplane

import com.google.gson.annotations.SerializedName
import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

class PaperAirplaneBean : StBaseAdapter.AdapterItem(), Serializable {
    var content: String? = null
    @SerializedName("created_at")
    var createdAt: String? = null
    @SerializedName("hug_num")
    var hugNum: Int? = null
    var huged: Boolean? = null
    /**
     * Reads the private plane_id when id is null, so JSON with either key gives an id: only
     * plane_id 5 yields 5.
     */
    var id: Long? = null
        get() = field ?: plane_id
    var images: List<String>? = null
    private var plane_id: Long? = null
    @SerializedName("reply_num")
    var replyNum: Int? = null
    @SerializedName("star_num")
    var starNum: Int? = null
    var stared: Boolean? = null
    var status: Int? = null
    @SerializedName("user_anon_id")
    var userAnonId: Long? = null
}

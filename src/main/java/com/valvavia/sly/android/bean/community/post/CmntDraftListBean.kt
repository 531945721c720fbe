/*
 * Serializable draft list in which each DataBean has a Float score, content, a game_id that
 * defaults to zero and a nullable id.
 */
package com.valvavia.sly.android.bean.community.post

import java.io.Serializable

data class CmntDraftListBean(
    var data: MutableList<DataBean>? = null
) : Serializable {
    data class DataBean(
        var score: Float? = null,
        var content: String? = null,
        var game_id: Long = 0,
        var id: Long? = null
    ) : Serializable
}

/*
 * Serializable vote made of a title and an option list of DataBean. EditVoteBean has the same two
 * fields but is a distinct type, so the two are not interchangeable.
 */
package com.valvavia.sly.android.bean.community.post

import java.io.Serializable

data class VoteItemBean(
    var options: MutableList<DataBean>? = null,
    var title: String? = null
) : Serializable {
    data class DataBean(
        var name: String? = null,
        var id: Long = 0
    ) : Serializable
    data class EditVoteBean(
        var name: String? = null,
        var id: Long = 0
    ) : Serializable
}

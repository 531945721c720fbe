/*
 * A page of starred items, with data holding the rows and total the count.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class MessageStaredListBean(
    var data: MutableList<ListDataBean>? = null,
    var total: Int = 0
) : Serializable {
    /**
     * One starred item: type, deleted flag, target id, and an optional post or user.
     */
    data class ListDataBean(
        var type: Int = 0,
        var deleted: Boolean = false,
        var target_id: Long = 0,
        var post: Post? = null,
        var user: UserProfile? = null
    ) : Serializable {
        /**
         * A starred post's id, type and target id.
         */
        data class Post(
            var id: Long? = null,
            var type: Int = 0,
            var target_id: Long? = null
        ) : Serializable
    }
}

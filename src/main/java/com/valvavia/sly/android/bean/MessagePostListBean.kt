/*
 * One page of post messages, with per_page and total for paging. Each entry can carry the reply it
 * concerns and the post it belongs to, using the nested types below.
 */
package com.valvavia.sly.android.bean

class MessagePostListBean {


    var data: List<ListDataBean>? = null
    var per_page: Int = 0
    var total: Int = 0

    class ListDataBean {
        var reply: ReplayDataBean? = null
        var content: String? = null
        var updated_at: String? = null
        var id: Long = 0
        var user: UserProfile? = null
        var post: PostDataBean? = null
        var deleted: Boolean = false
    }

    /**
     * The reply field uses this type. It holds both user and reply_user, and top_reply_id next to
     * its own id.
     */
    class ReplayDataBean {
        var reply_user: UserProfile? = null
        var content: String? = null
        var id: Long = 0
        var top_reply_id: Long = 0
        var user: UserProfile? = null
    }

    class PostDataBean {
        var images: List<String>? = null
        var summary: String? = null
        var id: Long = 0
        var user: UserProfile? = null
        /**
         * type starts at 1 and is_society_member at false until they are set.
         */
        var type: Int = 1
        var content: String? = null
        var target_id: Long = 0
        var is_society_member: Boolean = false

    }
}

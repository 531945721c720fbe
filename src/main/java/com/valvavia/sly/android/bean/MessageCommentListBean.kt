/*
 * One page of comment messages: data holds the entries, and per_page and total describe paging.
 */
package com.valvavia.sly.android.bean

class MessageCommentListBean {


    var data: List<ListDataBean>? = null
    var per_page: Int = 0
    var total: Int = 0

    /**
     * Each entry can point to a game, a comment, a reply and the reply it answers, each with its
     * own user. Nullable references let an entry leave unused ones empty.
     */
    class ListDataBean {
        var type: Int = 0
        var target_user: UserProfile? = null
        var content: String? = null
        var updated_at: String? = null
        var id: Long = 0
        var user: UserProfile? = null
        var game_name: String? = null
        /**
         * game_status starts at 1, not 0.
         */
        var game_status: Int = 1
        var target_reply_content: String? = null
        var target_reply_user: UserProfile? = null
        var target_reply_id: Long = 0
        var reply_user: UserProfile? = null
        var reply_content: String? = null
        var reply_id: Long = 0
        var comment_content: String? = null
        var comment_id: Long = 0
        var game_id: Long = 0
        var top_reply_id: Long = 0
        var comment_user: UserProfile? = null
        /**
         * deleted starts false, so an entry counts as present until set.
         */
        var deleted: Boolean = false
        var comment_images: List<String>? = null
    }


}

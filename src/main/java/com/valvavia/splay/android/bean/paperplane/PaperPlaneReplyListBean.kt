/*
 * Models a paged list of comments in which each CommentBean carries its own paged ReplysBean of
 * ReplyItemBean entries, giving two levels of nesting. Every field is a mutable var with a
 * default, so an instance can be created empty and filled in or edited afterwards.
 */
package com.valvavia.splay.android.bean.paperplane

class PaperPlaneReplyListBean {
    var total: Int = 0
    var per_page: Long = 10
    var data: List<CommentBean>? = null

    class CommentBean {
        var id: Long = 0
        var reply_id: Long = 0
        var user_anon_id: Long = 0
        var reply_user_anon_id: Long = 0
        var content: String? = null
        var image: String? = null
        var star_num = 0
        var hug_num = 0
        var stared = false
        var huged = false
        var author = false
        var first_reply = 0
        var replies: ReplysBean? = null
        var created_at: String? = null
    }

    class ReplysBean {
        var total = 0
        var per_page: Long = 10
        /**
         * Unlike the outer comment list, this is a MutableList, so replies can be added or removed
         * in place.
         */
        var data: MutableList<ReplyItemBean>? = null
    }

    class ReplyItemBean {
        var id: Long = 1
        var user_anon_id: Long = 0
        var reply_user_anon_id: Long = 0
        var content: String? = null
        var image: String? = null
        var star_num = 0
        var hug_num = 0
        var stared = false
        var huged = false
        var author = false
        var created_at: String? = null
        var hasMore = false
    }
}

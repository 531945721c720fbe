/*
 * Holds one page of replies to a game comment, in two levels: each reply may nest its own page of
 * sub-replies. The sub-reply items share the author, liked and ownership fields but have no floor,
 * image or top marker. Both levels keep a local liked flag beside the star count.
 */
package com.valvavia.sly.android.bean.comment

import com.valvavia.sly.android.bean.UserProfile

class GameCommentReplyListBean {
     var total: Int = 0
     /**
      * Defaults to 10 here, while the comment list bean defaults its page size to 0.
      */
     var per_page: Long = 10
     var data: List<CommentBean>? = null

    class CommentBean {
         var id: Long = 1
        var flag = -1
         var region: String? = null
         var floor: String? = null
         var content: String? = null
         var updated_at: String? = null
         var star_num = 0
         var stared = false
         var user: UserProfile? = null
         var replied_user: UserProfile? = null
         var author = false
         var self = false
         var first_reply: Int = 0
         /**
          * Stays null unless a nested page of sub-replies is set.
          */
         var replies: ReplysBean? = null
         var top: Int = 0
         var replyId: Long = 0
         var image: String? = null
         var clientFloor: Int = 0//回复时距离最新回复的 floor 属性差距

         var localStarChanged: Boolean = false// 本地点赞过
    }

    class ReplysBean {
         var total = 0
         var per_page: Long = 10
         var data: List<ReplyItemBean>? = null

    }

    class ReplyItemBean {
         var id: Long = 1
         var replyId: Long = 0
         var content: String? = null
         var updated_at: String? = null
         var star_num = 0
         var stared = false
         var user: UserProfile? = null
         var replied_user: UserProfile? = null
         var author = false
         var self = false
         var region: String? = null
         var hasMore: Boolean = false//是否还有更多回复

        var localStarChanged: Boolean = false// 本地点赞过
    }
}

/*
 * Holds one page of game comments: a page size, a total and a nullable list. Each comment carries
 * its author, the game it is about, its score, counters and flags. All properties are mutable vars
 * with defaults, so an instance can start empty and be filled field by field.
 */
package com.valvavia.sly.android.bean.comment

import com.valvavia.sly.android.bean.Society

class GameCommentListBean {
     var per_page: Long = 0
    var total: Int = 0
    var data: List<CommentBean>? = null

    class CommentBean {
         var id: Long = 1
         var user: UserBean? = null
         var flag = -1
         var top = 0
         var game: GameBean? = null
         var title: String? = null
         var play_time = 0
         var score = 0
         var content: String? = null
         var updated_at: String? = null
         var collected = false
         var star_num = 0
         var stared = false
         var reply_num = 0
         var self = false
         /**
          * Nullable, unlike the other flags, so null can stand apart from a known false.
          */
         var followedUser: Boolean? = null
         var valid: Boolean = true
        class UserBean {
             var id: Long = 0
            var status: Int? = null
             var avatar: String? = null
             var nickname: String? = null
             var nameplate: String? = null

            /**
             * Marked deprecated in favour of the society field below.
             */
            @Deprecated("use society")
             var societyNameplate: String? = null
             var growth_level = 0
             var avatar_frame: String? = null
             var member_using: String? = null
             var society: Society? = null
        }

        class GameBean {
             var id: Long = 0
             var name: String? = null
             var logo: String= ""
            var status: Int = 1

        }
    }
}

/*
 * Serializable reply record made of the reply's id, content and comment_id, the user and
 * replied_user as UserProfile, and the post counters of DsspPostDetail. It repeats those counter
 * fields rather than inheriting them.
 */
package com.valvavia.sly.android.bean.dssp

import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class DsspPostDetailReply(
    var id: Long = 0,
    var content: String? = null,
    var replied_user: UserProfile? = null,
    var self: Boolean? = null,
    var user: UserProfile? = null,
    var post_id: Long = 0,
    var pv_num: Int = 0,
    var like_num: Int = 0,
    var reply_num: Int = 0,
    var follow_status: String? = null,
    var comment_id: Long = 0
) : Serializable

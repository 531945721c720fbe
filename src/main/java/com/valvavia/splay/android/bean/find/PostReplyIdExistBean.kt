package com.valvavia.splay.android.bean.find

import com.google.gson.annotations.SerializedName

/**
 * Either list may be null; both are mutable after parsing.
 */
data class PostReplyIdExistBean(
    //return ids which exist in post
    @SerializedName("post_ids")
    var postIds: MutableList<Long>?,
    //回复Id
    @SerializedName("reply_ids")
    var replyIds: MutableList<Long>?
)

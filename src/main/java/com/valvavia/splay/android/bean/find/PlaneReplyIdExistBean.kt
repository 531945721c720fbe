/*
 * Holds the plane_ids and reply_ids lists that Gson maps into nullable fields that can be
 * reassigned.
 */
package com.valvavia.splay.android.bean.find

import com.google.gson.annotations.SerializedName

data class PlaneReplyIdExistBean(
    //planeId
    @SerializedName("plane_ids")
    var planeIds: List<Long>?,
    //回复Id
    @SerializedName("reply_ids")
    var replyIds: List<Long>?
)

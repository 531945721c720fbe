/*
 * Carries a friendship-value link as a title and a tip string, written to and read from a
 * JSONObject under the friendship_title and friendship_tips keys; build it with both values to
 * send, or empty and let parseData fill it.
 */
package com.valvavia.sly.android.api

import com.alibaba.fastjson.JSONObject

/**
 * 友谊值链接
 */
class FriendshipValueAttachment() : CustomAttachment(13) {

    var friendshipTitle: String = ""
    var friendshipTips: String = ""

    constructor(friendshipTitle: String, friendshipTips: String) : this() {
        this.friendshipTitle = friendshipTitle
        this.friendshipTips = friendshipTips
    }

    override fun packData(): JSONObject {
        val data = JSONObject()
        data[KEY_FRIENDSHIP_TITLE] = friendshipTitle
        data[KEY_FRIENDSHIP_TIPS] = friendshipTips
        return data
    }

    /**
     * A missing key yields null from getString and fails the non-null assignment.
     */
    override fun parseData(data: JSONObject) {
        friendshipTitle = data.getString(KEY_FRIENDSHIP_TITLE)
        friendshipTips = data.getString(KEY_FRIENDSHIP_TIPS)
    }

    companion object {

        // tag
        private const val KEY_FRIENDSHIP_TITLE = "friendship_title"
        private const val KEY_FRIENDSHIP_TIPS = "friendship_tips"
    }
}

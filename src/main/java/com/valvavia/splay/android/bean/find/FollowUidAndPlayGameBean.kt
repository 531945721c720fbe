/*
 * Holds a response that Gson fills from the followUidList and userList keys. Both lists are
 * nullable and stay null when their key is missing.
 */
package com.valvavia.splay.android.bean.find

import com.google.gson.annotations.SerializedName

data class FollowUidAndPlayGameBean(
    //关注的用户Id
    @SerializedName("followUidList")
    val followUidList: List<String>?,
    //开播者数据
    @SerializedName("userList")
    val userList: List<User>?
) {
    /**
     * Each entry describes one user, with the room, game and mode. isFollow is a var, so it can be
     * changed after parsing, and userId reads as 0 when absent.
     */
    data class User(
        //房间号
        @SerializedName("ddRid")
        val ddRid: String?,
        //游戏Id
        @SerializedName("gameId")
        val gameId: Int?,
        //游戏名称
        @SerializedName("gameName")
        val gameName: String?,
        //是否关注
        @SerializedName("isFollow")
        var isFollow: Boolean?,
        //模式
        @SerializedName("mode")
        val mode: Int?,
        //房间名
        @SerializedName("roomName")
        val roomName: String?,
        //用户Id
        @SerializedName("userId")
        val userId: Long = 0

    )
}

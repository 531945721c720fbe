package com.valvavia.sly.android.bean.game

import com.valvavia.sly.android.adapter.StBaseAdapter

/**
 *@描述        开黑所有房间列表
 *
 * userId 房主id userAvatar 房主头像 roomName 房间名称 gameName 游戏名称 gameLevel 游戏段位
 * mikeCount mike总数 mikePresentNum 上麦人数 validMikeCount 有效麦位数 status 房间状态(1:是可用的  0：不可用的)
 */
class PartyRoomListBean {

    var pageSize : Int = 0
    var totalRows : Int = 0
    var pageNo : Int = 0
    var totalPage : Int = 0
    var rows : MutableList<PartyRoomListRowBean>? = null

    /**
     * Extends AdapterItem so each room can be bound by StBaseAdapter.
     */
    class PartyRoomListRowBean : StBaseAdapter.AdapterItem() {
        var gameId : Long = 0L
        /**
         * Nullable yet starts at 0L, so readers must handle both null and 0.
         */
        var userId :Long? = 0L
        var userAvatar : String? = null
        var roomName : String? = null
        var gameName : String? = null
        var gameLevel : String? = null
        var mikeCount : Int = 0
        var validMikeCount : Int = 0
        var mikePresentNum : Int = 0
        /**
         * 1 is usable and 0 is not, per the note above; starts at 0.
         */
        var status : Int = 0
        var userIds : MutableList<Long>? = null
        var ddRid : String? = null

        var tempHownerId : Long = 0L
        var tempHownerSex : Int = 0
        var tempHownerAvatar : String? = null


        /**
         * 房间允许切换模式（0/null 固定模式  1 可切换模式
         */
        var roomMode : Int = 0
        /**
         * 房间热度值（多人火爆 0 固定显示火爆 1 人气高
         */
        var roomHot : Int = 0
    }

}

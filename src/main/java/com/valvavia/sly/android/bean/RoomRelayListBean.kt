/*
 * Holds one page of a room list in Serializable form: paging counts, the rows and a roomId. Each
 * row is an adapter item with room, host and game display fields, plus its mic seats and its free
 * and total mic counts.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter

import java.io.Serializable

class RoomRelayListBean : Serializable {
    /**
     * totalRows : 35
     * pageSize : 10
     * pageNo : 1
     * totalPage : 4
     */

    var totalRows = 0
    var pageSize = 0
    var pageNo = 0
    var totalPage = 0


    /**
     * Stays null when no rows were set, so readers must handle null as well as an empty list.
     */
    var rows: List<Rows>? = null
    var roomId = ""


    /**
     * Each nested class is Serializable as well, since Java serialization of the outer object
     * throws NotSerializableException on any field whose class is not.
     */
    class Rows : StBaseAdapter.AdapterItem(),Serializable {
        /**
         * avatar : f
         * announcement : 好运
         * gameName : 和平精英
         * gameMode: 1
         * isShow: 1
         * label: 标签
         *labelBackground: 标签背景色
         */

        var hot = 0
        var top:Int = 0
        /**
         * userId and ddUid are strings here, unlike the Long userId in other beans.
         */
        var userId:String = "0"
        var isShow = 1
        var gameMode:Int = 1
        var ddUid:String = ""
        var avatar:String = ""
        var nickname:String = ""
        var label = ""
        var labelBackground = ""
        var announcement:String = ""
        var gameName:String = ""
        var hasPwd:Int =0
        var roomName:String = ""
        var ddRid:String = ""
        var mode:Int? = null
        var cdnUrl:String? = ""
        var gameSrc:String? = ""//加载本地游戏地址,与cdnUrl地址类似。比如游戏暂时没有上直播流，但是支持本地，就服务器配置游戏地址，而不是配置静态图地址给app赋值展示
        var isExistsRedPackets:Boolean = false//是否存在正在派发的红包




        //房间麦列表
        var mikeCunt: MikeCuntBean? = null
        //麦的集合
        var mikeList: MutableList<MikeBean>? = null
        /**
         * mikeCunt : {"mikeFree":8,"mikeTotal":9}
         */

        class MikeBean : Serializable {
            var nickname: String? = null
            var type: String? = null
            var userId: String? = null
            var position = 0
            var avatar: String? = null
            var id = 0
            var status    = 0//0：死麦（什么人都没有且不允许下麦的 ）,1：占用麦（有人加入）,2：embty空麦（什么人都没有但允许加入）
        }

        class MikeCuntBean : Serializable {
            var mikeFree = 0
            var mikeTotal = 0
        }
    }
}

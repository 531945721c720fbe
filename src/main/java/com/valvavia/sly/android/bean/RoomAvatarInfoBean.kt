/*
 * Holds one user entry for an adapter list, with profile, relation, room and game fields, and
 * orders entries for sorting. Entries whose firstLetter is "#" sort after all others, and the rest
 * sort by pinyin. The id property falls back to userProfile.id when no id was set.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter

/**
 * The constructor argument is the adapter view type handed to AdapterItem; it is separate from the
 * type field below, which starts at 0.
 */
class RoomAvatarInfoBean @JvmOverloads constructor(type: Int = StBaseAdapter.Type.DEFAULT.ordinal) : StBaseAdapter.AdapterItem(type),Comparable<RoomAvatarInfoBean> {
    var type:Int = 0//0派单方，１接单方
    var mode:Int? = null
    var shieldTypes: MutableList<Int>? = null

    var rbGamUser: RbGamUser? = null

    var followerId: Long = 0
    var userId: Long = 0
    var userProfile: UserProfile? = null
    var level: Int = 0
    var relation: Int = 0// 	0: 无关系，1: 粉丝，　2: 相互关注，3: 关注
    var shieldRelation: Int = 0
    var blackRelation: Int = 0//拉黑关系，　0: 无，　1: 黑名单

    var check:Boolean = false

    //新版：关系标识 int 0:无关系,12:粉丝,23:关注,34:好友
    var ustarRelation: Int = -1
    var ddRid: String = ""
    var roomName: String = ""
    var gameId:Long = 0
    var available:Boolean = true
    var isSocietyMember:Boolean = false//3:社会派成员（公会派成员） 0 不是，1 是
    var societyMuteStatus:Int = 0//1正常 0禁麦
    var gameName: String = ""
    var gameDuration: GameDuration? = null
    var localChecked = false

    var fansCard: String? = null

    var localEnable = true


    override fun compareTo(other: RoomAvatarInfoBean): Int {
        if (firstLetter == "#"&& other.firstLetter != "#") {
            return 1
        } else if(firstLetter != "#" && other.firstLetter =="#"){
            return -1
        }
       // Reached when both or neither entry has "#", so pinyin "an" sorts before "Bo" because case
       // is ignored.
       return this.pinyin.compareTo(other.pinyin,ignoreCase = true)
    }

    var firstLetter:String = ""
    var pinyin:String =""
    var remark: String = ""
    // The share page's pick carries its user (or group) only as userProfile.id; the send reads id.
    var id: Long? = null
        get() = field ?: userProfile?.id
    var chatInCommunity: Boolean? = null
    var friendStatus: Long? = null

}

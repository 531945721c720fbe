/*
 * Holds one room message: sender details, content, gift fields for a second user and a local
 * display state. Some camelCase getters fall back to a snake_case twin while they hold their
 * default, so either name can carry the value. Dress lookups use the dresses list and a lazily
 * filled id map.
 */
package com.valvavia.sly.android.bean.room

import android.os.Bundle
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class RoomMsgBody {
    var userId: Long = 0
    var userName: String? = null
    /**
     * Returns simple_nameplate whenever isBlankOrNull accepts this field.
     */
    var simpleNameplate: String? = null //昵称名牌
        get() = if (field.isBlankOrNull()) simple_nameplate else field
    var simple_nameplate: String? = null
    /**
     * 0 means unset: with this field 0 and simple_growth_value 5, the getter returns 5.
     */
    var simpleGrowthValue: Int = 0 //成长身份value
        get() = if (field == 0) simple_growth_value else field
    var simple_growth_value: Int = 0
    /**
     * Same fallback, with 1 as the unset marker, so a level of 1 here defers to
     * simple_growth_level.
     */
    var simpleGrowthLevel: Int = 1 //成长身份level
        get() = if (field == 1) simple_growth_level else field
    var simple_growth_level: Int = 1
    var userAvatar: String? = null
    var userAvatarFrame: String? = null
    var nameplate: String? = null
    var isOwner: Int = 0
    var badge: String? = null
    var dresses: List<Dress>? = null
    var level: Int = 0   //级别
    var societyLevel: Int = 0    //社团级别
    var societyNameplate: String? = null   //社团昵称牌
    var content: String? = null
    var args: Bundle? = null
    var faceUrl: String = ""
    var enterRoomAnimID: Int? = null
    var enterRoomShipName: String = ""
    var tipCall: String? = null // 呼叫文字内容
    var mtyMemberLevel: Int? = null
        get() = if (field == null) mty_member_level else field
    var mty_member_level: Int? = null

    //礼物消息字段
    var userIdB: Long = 0
    var userNameB: String? = null
    var propType: String? = null
    var propGroup: String? = null

    /** 1/2/3 表示 pk 消息；未传参数时也返回 true **/
    fun isPkMsg(vararg propGroup: String): Boolean {
        // Only the first argument is read, and the propGroup property is shadowed by the
        // parameter: isPkMsg("2", "x") is true, isPkMsg("4") is false.
        return propGroup.isEmpty() || (propGroup[0] == "1" || propGroup[0] == "2" || propGroup[0] == "3")
    }

    var status: Int? = null

    //用户独白
    var userBDes: String? = null
    var userDes: String? = null

    //成长身份等级
    var growthLevel = -1

    var fansCard: String? = null

    //本地记录的显示状态
    var localStatus: Int = 0

    /**
     * Returns the id of the first dress with this type, or null when dresses is null or no dress
     * matches.
     */
    fun getDressIdByType(type: Int): Int? {
        dresses?.let {
            for (dress in it) {
                if (dress.type == type) {
                    return dress.id
                }
            }
        }
        return null
    }

    private val dressMap: MutableMap<Int?, Dress> by lazy {
        mutableMapOf<Int?, Dress>()
    }
    fun getDressUrlById(id: Int): String? {
        // On a miss, every dress is put in the map by id, with later duplicates winning, and then
        // the id is looked up again.
        var dress=dressMap[id]
        if (dress == null) {
            dresses?.let {
                for (item in it) {
                    dressMap[item.id] = item;
                }
            }
            dress=dressMap[id]
        }
        return dress?.url
    }

    var member_using :String ?=null
}

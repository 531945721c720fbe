/*
 * Serializable group chat detail record. Its toString returns the object's Gson JSON, or an empty
 * string if serialization throws.
 */
package com.valvavia.splay.android.bean.im

import com.blankj.utilcode.util.GsonUtils
import java.io.Serializable

/**
 * 类描述:群聊详情
 */
class GroupChatInfo : Serializable {

    var groupChatRemark: String? = null
    var userId: Long? = null
    var isTop: Int? = null
    var isNoDisturb: Int? = null
    var joinTime: Long? = 0
    var ext: String? = null
    /**
     * Held here as a String, unlike GroupChatBean's List<Long> field of the same name.
     */
    var groupUserIdList: String? = null
    override fun toString(): String {
        return try {
            GsonUtils.toJson(this, GroupChatInfo::class.java)
        } catch (e: Exception) {
            ""
        }
    }


}

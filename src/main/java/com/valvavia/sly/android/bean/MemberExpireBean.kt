/*
 * Membership expiry data: day count and step list, expire type, privilege rows, an action section,
 * a hint and a message.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class MemberExpireBean(
    var daySize: Int = 0,
    var dayStep: MutableList<Int>? = null,
    var expireType: Int = 0,
    var memberPrivilegeList: MutableList<MemberPrivilegeItem>? = null,
    var action: SectionImageBean.SectionBean? = null,
    var privilegeHint: String? = null,
    var message: String? = null
) : Serializable {
    /**
     * One privilege row for StBaseAdapter. It carries both an Int resource id and a string icon,
     * each optional by default, along with a name.
     */
    data class MemberPrivilegeItem(
        var privilegeIconRes: Int = 0,
        var privilegeIcon: String? = null,
        var privilegeName: String? = null
    ) : StBaseAdapter.AdapterItem(), Serializable
}

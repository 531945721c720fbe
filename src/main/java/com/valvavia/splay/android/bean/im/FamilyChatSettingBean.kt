/*
 * Matches FamilyChatBean's fields, but its three flags are nullable Ints that stay null until set.
 */
package com.valvavia.splay.android.bean.im

class FamilyChatSettingBean {
    var announcement: String? = null
    var famNo: String? = null
    var groupChatNo: String? = null
    var isMute: Int? = null
    var isNoDisturb: Int? = null
    var isTop: Int? = null
    var logo: String? = null
    var name: String? = null
}

/*
 * Holds group chat fields; the isMute, isNoDisturb and isTop flags are Ints that default to zero.
 */
package com.valvavia.splay.android.bean.im

class FamilyChatBean {
    var announcement: String? = null
    var famNo: String? = null
    var groupChatNo: String? = null
    var isMute: Int = 0
    var isNoDisturb: Int = 0
    var isTop: Int = 0
    var logo: String? = null
    var name: String? = null
}

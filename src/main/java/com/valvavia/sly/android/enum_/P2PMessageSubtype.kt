/*
 * Maps peer-to-peer message subtypes to their numeric values, 101 through 105.
 */
package com.valvavia.sly.android.enum_

enum class P2PMessageSubtype(val value: Int) {
    I_BLACK_HIM(101),
    HE_BLACK_ME(102),
    SHARE(103),//带分享消息
    HE_REJECT_ME(104),
    NO_FRIEND_RELATION(105);//双方非好友
}

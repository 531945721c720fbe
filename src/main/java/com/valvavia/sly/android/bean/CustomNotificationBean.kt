/*
 * Holds one custom notification as a type string, with nullable payloads for party game, follow
 * change and anonymous chat events.
 */
package com.valvavia.sly.android.bean

import com.valvavia.splay.android.bean.im.AnonymityChatExchangeBean

/**
 * Every field has a default, so a no-argument instance is possible.
 */
data class CustomNotificationBean(
    // PartyGameInviteBean 邀请好友加入房间
    // PartyGameExpireBean 邀请游戏过期
    // PartyGameEnterBean 好友进房
    var type: String = "",
    var partyGameInvite: PartyGameInviteBean? = null,
    var partyGameEnter: PartyGameEnterBean? = null,
    var partyGameExpire: PartyGameExpireBean? = null,
    var followChange: FollowChangeBean? = null,
    var anonymityChatExchange: AnonymityChatExchangeBean? = null,
)

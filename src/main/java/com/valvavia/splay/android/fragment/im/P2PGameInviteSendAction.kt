package com.valvavia.splay.android.fragment.im

import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.util.PartyGameInviteUtil

internal class P2PGameInviteSendAction(
        private val game: PartyGameDetailBean,
        private val lv: PartyGameLevelBean,
        private val frag: P2PChatFragment,
    ) : () -> Unit {
        override fun invoke() {
            val inviteHelper = PartyGameInviteUtil.Companion
            // The one attachment gives both the title and the custom payload, so the two always
            // agree.
            val gameInfo = inviteHelper.buildInviteAttachment(game, lv)
            val content = inviteHelper.buildInviteTitle(gameInfo)
            // The invite always goes to the fragment's current session as a one-to-one message.
            val message = MessageBuilder.createCustomMessage(frag.sessionId, SessionTypeEnum.P2P, content, gameInfo)
            frag.sendIMMessage(message)
        }
    }

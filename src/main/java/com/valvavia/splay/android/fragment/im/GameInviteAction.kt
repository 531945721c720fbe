/*
 * Builds a party-game invite from a game and a level, and sends it as a custom message into the
 * fragment's session.
 */
package com.valvavia.splay.android.fragment.im

import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.util.PartyGameInviteUtil

internal class GameInviteAction(
    private val gameBean: PartyGameDetailBean,
    private val levelBean: PartyGameLevelBean,
    private val fragment: GroupChatFragment
) : () -> Unit {
    override fun invoke() {
        val attachment = PartyGameInviteUtil.buildInviteAttachment(gameBean, levelBean)
        // The title is derived from the built attachment, so the attachment has to be created
        // first.
        val title = PartyGameInviteUtil.buildInviteTitle(attachment)

        // SessionTypeEnum.Team makes sessionId a team id, and the attachment becomes the message's
        // custom payload.
        val imMessage = MessageBuilder.createCustomMessage(
            fragment.sessionId,
            SessionTypeEnum.Team,
            title,
            attachment
        )
        fragment.sendMessage(imMessage)
    }
}

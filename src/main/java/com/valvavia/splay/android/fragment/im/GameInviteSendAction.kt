/*
 * Builds a party game invite from the chosen game and level, and sends it to the fragment's team
 * session.
 */
package com.valvavia.splay.android.fragment.im

import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.util.PartyGameInviteUtil

class GameInviteSendAction(
    private val gameBean: PartyGameDetailBean,
    private val levelBean: PartyGameLevelBean,
    private val fragment: FamilyChatFragment,
) : Function0<Unit> {
    override fun invoke() {
        // The title is built from the finished attachment, so the attachment has to exist before
        // the title step.
        val attachment: PartyGameInviteAttachment =
            PartyGameInviteUtil.buildInviteAttachment(gameBean, levelBean)
        val title = PartyGameInviteUtil.buildInviteTitle(attachment)
        // The session type is fixed to Team, so sessionId must be a team session id; the title is
        // passed as the message content alongside the custom attachment.
        val message = MessageBuilder.createCustomMessage(
            fragment.sessionId,
            SessionTypeEnum.Team,
            title,
            attachment
        )
        fragment.sendIMMessage(message)
    }
}

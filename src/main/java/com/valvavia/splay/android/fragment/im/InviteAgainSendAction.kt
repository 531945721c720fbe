/*
 * Re-sends an existing invite attachment to the fragment's team session, with a title built from
 * that attachment.
 */
package com.valvavia.splay.android.fragment.im

import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.util.PartyGameInviteUtil

class InviteAgainSendAction(
    private val attachment: PartyGameInviteAttachment,
    private val fragment: FamilyChatFragment,
) : Function0<Unit> {
    override fun invoke() {
        val title = PartyGameInviteUtil.buildInviteTitle(attachment)
        // Built the same way as in GameInviteSendAction, but no new attachment is created; the
        // session type is fixed to Team.
        val message = MessageBuilder.createCustomMessage(
            fragment.sessionId,
            SessionTypeEnum.Team,
            title,
            attachment
        )
        fragment.sendIMMessage(message)
    }
}

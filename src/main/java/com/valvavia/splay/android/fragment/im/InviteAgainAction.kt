/*
 * Resends an existing party-game invite attachment as a custom message into the fragment's team
 * session.
 */
package com.valvavia.splay.android.fragment.im

import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.util.PartyGameInviteUtil

internal class InviteAgainAction(
    private val attachment: PartyGameInviteAttachment,
    private val fragment: GroupChatFragment
) : () -> Unit {
    override fun invoke() {
        // The title is rebuilt from the attachment each time the action runs; it is not stored.
        val title = PartyGameInviteUtil.buildInviteTitle(attachment)
        // The same attachment object serves as the payload of each resent message.
        val imMessage = MessageBuilder.createCustomMessage(
            fragment.sessionId,
            SessionTypeEnum.Team,
            title,
            attachment
        )
        fragment.sendMessage(imMessage)
    }
}

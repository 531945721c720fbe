/*
 * Sends a voice-room invite to the user picked in a SharePopup, once per debounced click. A view
 * tagged with a GroupChatBean sends a team message addressed by the picked profile id. Any other
 * tag sends a peer-to-peer message with a fixed invite text, addressed by a name built from that
 * id and the cached login account. Both branches pass the message and the raw id to
 * share.sendPartyInvite.
 */
package com.valvavia.common.util

import android.view.View
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.api.VoiceRoomInviteAttachment
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.popup.share.SharePopup
import callback.DebouncedClickListener

class ShareInviteClickListener(
    private val popup: SharePopup,
    private val attachment: VoiceRoomInviteAttachment,
    private val share: Share
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        when (v?.tag) {
            is GroupChatBean -> {
                // A null profile or id ends the click without sending.
                val id = popup.clickUserData.userProfile?.id ?: return
                val customMessage = MessageBuilder.createCustomMessage(
                    id.toString(), SessionTypeEnum.Team, attachment
                )
                share.sendPartyInvite(id.toString(), customMessage, id)
            }

            else -> {
                val id = popup.clickUserData.userProfile?.id ?: return
                // If no LoginInfo is cached, the account passed is null; a cached value of another
                // type makes the cast throw.
                val sessionDesString = AppUtil.buildNimUserName(
                    id.toString(), (CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo?)?.account
                )
                val customMessage = MessageBuilder.createCustomMessage(
                    sessionDesString,
                    SessionTypeEnum.P2P,
                    "快来房间和我一起玩吧～",
                    attachment
                )
                share.sendPartyInvite(sessionDesString, customMessage, id)
            }
        }
    }
}

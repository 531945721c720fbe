/*
 * Tracks party-game invite messages in a NIM chat by keeping an integer "inviteGameStatus" in each
 * message's local extension and persisting it through NimMsgUtils. markInviteMessages stamps the
 * invites in a loaded message list and stores the uuid of the invite nearest the list's end per
 * session in SharedPreferenceUtil. expireInvite later reads that uuid back and, for the current
 * user's own invite still at status 1, sets it to 0, saves it, sends an expire notice and reports
 * a click event. The build helpers create the attachment and its display strings.
 * updateInviteStatus sets any status by uuid.
 */
package com.valvavia.sly.android.util

import com.blankj.utilcode.util.ActivityUtils
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.thirdgame.utils.ThirdGameConfig

class PartyGameInviteUtil {

    companion object {
        /**
         * Status rule: associatedType 6 gives 1; otherwise a non-empty gameCode that
         * ThirdGameConfig does not list gives 0, and anything else, an empty gameCode included,
         * gives 1. Each invite gets a fresh map, which replaces any earlier extension such as a 0
         * set by expireInvite.
         */
        fun markInviteMessages(messages: List<IMMessage>) {
            for (msg in messages) {
                if (msg.msgType == MsgTypeEnum.custom && msg.attachment != null) {
                    val attachment = msg.attachment
                    if (attachment is PartyGameInviteAttachment) {
                        if (attachment.associatedType == 6) {
                            val extension = HashMap<String, Any>()
                            extension["inviteGameStatus"] = 1
                            msg.localExtension = extension
                        } else {
                            val gameCode = attachment.gameCode
                            if (gameCode.isNotEmpty() && !ThirdGameConfig.isInGameCodes(gameCode)) {
                                val extension = HashMap<String, Any>()
                                extension["inviteGameStatus"] = 0
                                msg.localExtension = extension
                            } else {
                                val extension = HashMap<String, Any>()
                                extension["inviteGameStatus"] = 1
                                msg.localExtension = extension
                            }
                        }
                        // Each invite is written back individually, so the status survives
                        // reloads.
                        NimMsgUtils.updateMessage(msg)
                    }
                }
            }

            // Walks backward from the end, so the stored uuid belongs to the invite closest to the
            // list's end. If the list has no invite, the previously stored uuid is kept.
            var lastInviteMsg: IMMessage? = null
            val iterator = messages.listIterator(messages.size)
            while (iterator.hasPrevious()) {
                val m = iterator.previous()
                if (m.msgType == MsgTypeEnum.custom && m.attachment is PartyGameInviteAttachment) {
                    lastInviteMsg = m
                    break
                }
            }
            lastInviteMsg?.let { msg ->
                SharedPreferenceUtil.setPartyGameInviteMessageUuid(
                    msg.sessionId,
                    msg.uuid
                )
            }
        }

        fun buildInviteAttachment(
            gameBean: PartyGameDetailBean?,
            levelBean: PartyGameLevelBean?
        ): PartyGameInviteAttachment {
            // Null beans yield empty strings, and the associated type defaults to 1. Ids and
            // levels are turned into strings.
            return PartyGameInviteAttachment(
                gameBean?.gameId?.toString() ?: "",
                gameBean?.gameName.orEmpty(),
                gameBean?.gameLogo.orEmpty(),
                levelBean?.level?.toString() ?: "",
                levelBean?.name.orEmpty(),
                gameBean?.gameAssociatedType ?: 1,
                gameBean?.gameCode.orEmpty()
            )
        }

        fun buildInviteTitle(attachment: PartyGameInviteAttachment): String {
            // For gameName "X" and levelName "Y", this gives "[游戏] 邀你一起玩 X-Y". With no level, it
            // gives "[游戏] 邀你一起玩 X".
            return if (attachment.levelName.isNotEmpty()) {
                "[游戏] 邀你一起玩 ${attachment.gameName}-${attachment.levelName}"
            } else {
                "[游戏] 邀你一起玩 ${attachment.gameName}"
            }
        }

        fun buildInviteLabel(attachment: PartyGameInviteAttachment): String {
            // Same text as the title without its prefix, such as "X-Y" or "X".
            return if (attachment.levelName.isNotEmpty()) {
                "${attachment.gameName}-${attachment.levelName}"
            } else {
                attachment.gameName
            }
        }

        fun loadLastInviteUuid(sessionId: String?): String? {
            // A null or empty session id returns null without touching preferences.
            if (sessionId.isNullOrEmpty()) return null
            return SharedPreferenceUtil.getPartyGameInviteMessageUuid(sessionId)
        }

        fun expireInvite(sessionId: String?) {
            if (sessionId.isNullOrEmpty()) return
            val uuid = loadLastInviteUuid(sessionId) ?: return
            val msg = NimMsgUtils.queryMessageByUuid(uuid) ?: return
            val currentUid = AppUtil.getCurrentUser()?.uid?.toString().orEmpty()
            // Only the sender's own invite is expired. The uid from the NIM account name must
            // equal the current user's uid, which is "" when no user is logged in.
            if (AppUtil.getUidFromNimName(msg.fromAccount) != currentUid) return

            // A message with no extension gets a new map. Its status is missing rather than 1, so
            // nothing below runs.
            val extension = msg.localExtension ?: HashMap()
            // Only status 1 starts the update, send and track sequence. Because the status then
            // becomes 0, a repeat call sends no second expire notice.
            if (extension["inviteGameStatus"] == 1) {
                extension["inviteGameStatus"] = 0
                msg.localExtension = extension
                NimMsgUtils.updateMessage(msg)
                NimMsgUtils.sendPartyGameExpire(sessionId, msg)
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "派对约玩", "邀请", "过期"
                )
            }
        }

        fun updateInviteStatus(uuid: String, status: Int) {
            val msg = NimMsgUtils.queryMessageByUuid(uuid) ?: return
            // Unlike markInviteMessages, this keeps the other keys already in the extension and
            // sets only the status.
            val extension = msg.localExtension ?: HashMap()
            extension["inviteGameStatus"] = status
            msg.localExtension = extension
            NimMsgUtils.updateMessage(msg)
        }
    }
}

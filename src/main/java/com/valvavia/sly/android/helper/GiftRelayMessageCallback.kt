/*
 * Wraps each receiver id in thisRun in a RoomMsgBody and passes it to action inside a RelayMsg
 * tagged 102, making one call per receiver.
 */
package com.valvavia.sly.android.helper

import android.os.Bundle
import com.valvavia.sly.android.bean.room.RelayMsg
import com.valvavia.sly.android.bean.room.RoomMsgBody
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.nim.bean.CustomData

class GiftRelayMessageCallback(
    private val thisRun: List<Long>,
    private val data: CustomData,
    private val action: ((RelayMsg)->Unit)?
) : (List<UserProfileDBInfo>) -> Unit {
    override fun invoke(infos: List<UserProfileDBInfo>) {
        thisRun.forEach { userId ->
            val msgBody = RoomMsgBody().apply {
                // If the giver is missing, the giver fields fall back to 0 and null. The receiver
                // name is looked up in the profile list and is null if the id is absent.
                this.userId = data.giver?.id ?: 0L
                this.userName = data.giver?.displayName
                this.userIdB = userId
                this.userNameB = infos.find { it.userid == userId }?.displayName
                this.args = Bundle().apply {
                    putString("giftName", data.giftName)
                    putString("giftImage", data.giftImage)
                    putInt("giftNum", data.giftNum)
                }
            }
            action?.invoke(RelayMsg(msgBody, 102))
        }
    }
}

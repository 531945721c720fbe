/*
 * Turns each receiver id in thisRun into an IMessageBean with msgType 3. Its Bundle holds the
 * giver's and receiver's ids and names plus the gift name, image and count. The bean is passed to
 * action together with the same data object each time. A receiver missing from the profile list
 * gets a null name, and a missing giver gets id 0. If action is null, nothing is sent.
 */
package com.valvavia.sly.android.helper

import android.os.Bundle
import com.google.gson.JsonObject
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.nim.bean.CustomData
import com.valvavia.sly.android.nim.bean.IMessageBean

class GiftIMMessageCallback(
    private val thisRun: List<Long>,
    private val action: ((IMessageBean, JsonObject)->Unit)?,
    private val data: JsonObject,
    private val customData: CustomData
) : (List<UserProfileDBInfo>) -> Unit {

    override fun invoke(infos: List<UserProfileDBInfo>) {
        thisRun.forEach { userId ->
            val bean = IMessageBean(msgType = 3)
            val args = Bundle()
            args.putLong("userIdA", customData.giver?.id ?: 0L)
            args.putString("userNameA", customData.giver?.displayName)
            args.putLong("userIdB", userId)
            args.putString("userNameB", infos.find {
                it.userid == userId
            }?.displayName)
            args.putString("giftName", customData.giftName)
            args.putString("giftImage", customData.giftImage)
            args.putInt("giftNum", customData.giftNum)
            bean.args = args
            action?.invoke(bean, data)
        }
    }
}

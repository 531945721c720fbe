package com.valvavia.sly.android.helper

import android.view.View
import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.view.GiftAnimPlayView
import com.zhangyf.gift.RewardLayout

/**
 * The room a SendGiftHelper sends in: its seats, views and message list. Every member has a no-op
 * or null default, so a chat without seats overrides only the animation views.
 */
interface SendGiftHelperCallback {

    fun getMicViews(userIds: List<Long>?): List<View>? = null

    fun getMikeList(): List<MikeListBean.MikeBean>? = null

    fun addMessage(iMessageBean: IMessageBean) {}

    fun getGameRoom(): GameRoomBean? = null

    fun getRewardLayout(): RewardLayout? = null

    fun getGiftAnimView(): GiftAnimPlayView? = null

    fun onRoomEvent(data: JsonObject) {}
}

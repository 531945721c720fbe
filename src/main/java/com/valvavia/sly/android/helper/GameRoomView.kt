/*
 * Lets a room screen expose its user views, game view, reward layout, gift animation view, mike
 * list and room to helpers. Each lookup returns null by default and each event or message callback
 * does nothing, so implementers override only what they have.
 */
package com.valvavia.sly.android.helper

import android.view.View
import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.view.GiftAnimPlayView
import com.valvavia.sly.android.view.game.SlyGameView
import com.zhangyf.gift.RewardLayout

interface GameRoomView {

    /**
     * Callers get null when the screen has no views for the given user ids.
     */
    fun getUserViews(userIds: List<Long>?): List<View>? = null

    fun getGameView(): SlyGameView? = null

    fun getRewardLayout(): RewardLayout? = null

    fun onGameEvent(data: JsonObject) {}

    fun onRoomEvent(data: JsonObject) {}

    fun getGiftAnimView(): GiftAnimPlayView? = null

    fun getMikeList(): MutableList<MikeListBean.MikeBean>? = null

    fun onMessageReceived(message: IMessageBean) {}

    fun getGameRoom(): GameRoomBean? = null

}

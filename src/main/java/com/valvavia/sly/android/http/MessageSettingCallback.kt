/*
 * Routes the result of a message or room setting change to the screen that made it. key and value
 * are the setting name and the requested value stored at construction, not read from the response.
 * Only the two dialogs receive value, and only MineNewMessageNofity sees the response item.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MineNewMessageNofity
import com.valvavia.sly.android.activity.StrangerMessageSettingActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.activity.room.RoomSpecialEffectSettingActivity
import com.valvavia.sly.android.dialog.room.RoomMoreDialog
import com.valvavia.sly.android.thirdgame.dialog.BubbleRoomMoreDialog

/**
 * 消息设置回调
 */
class MessageSettingCallback(
    view: BaseView?,
    persistId: Int,
    private val key: String,
    private val value: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, persistId) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // The first matching branch wins, and view types not listed are ignored.
        when (view) {
            is MineNewMessageNofity -> view.handleSwitchChanged(item, key)
            is BaseRoomActivity -> view.toggleBlockBanner()
            is RoomSpecialEffectSettingActivity -> view.refresh()
            is StrangerMessageSettingActivity -> view.setPushConfig()
            is RoomMoreDialog -> view.setBlockBannerSetting(key, value)
            is BubbleRoomMoreDialog -> view.saveSwitchValue(key, value)
        }
    }

}

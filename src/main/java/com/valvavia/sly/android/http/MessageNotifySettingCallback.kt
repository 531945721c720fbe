/*
 * Handles the message notification settings response for four settings screens. Every success
 * first caches the returned settings, then hands the item to the matching screen. Failures are
 * reported back only to the two screens that take a position.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MineNewMessageNofity
import com.valvavia.sly.android.activity.StrangerMessageSettingActivity
import com.valvavia.sly.android.activity.room.RoomSpecialEffectSettingActivity
import com.valvavia.sly.android.bean.NewMessageNotifyBean
import com.valvavia.sly.android.util.SharedPreferenceUtil
import okhttp3.ResponseBody
import retrofit2.Call

class MessageNotifySettingCallback(private val view: BaseView?, private val position: Int)
    : ResponseHandlerBase<ResponseItem<NewMessageNotifyBean>>(view, position) {

    override fun onSuccess(item: ResponseItem<NewMessageNotifyBean>?, target: BaseView?) {
        val data = item?.data
        // Caching happens before dispatch, so the stored settings change even when the target is
        // none of the listed screens. A null data value is still passed to GsonUtils.toJson.
        SharedPreferenceUtil.setNewMessageNotify(GsonUtils.toJson(data))
        when {
            target is MineNewMessageNofity -> target.updateData(item, position)
            target is MainActivity -> target.updateNewMessageNotify(item)
            target is RoomSpecialEffectSettingActivity -> target.updateSwitch(item)
            target is StrangerMessageSettingActivity -> target.onSettingResponse(item, position)
        }
    }

    /**
     * MainActivity and RoomSpecialEffectSettingActivity get no failure call. Only the other two
     * screens receive null along with their position.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        if (view is MineNewMessageNofity) {
            view.updateData<Any>(null, position)
        } else if (view is StrangerMessageSettingActivity) {
            view.onSettingResponse(null, position)
        }
    }
}

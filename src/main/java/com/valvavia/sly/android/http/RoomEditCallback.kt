/*
 * Routes an edited-room response to one of four room views by runtime type, casting the response's
 * generic type to suit each handler. Only BaseRoomActivity also receives the constructor type.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.common.game.GameHelp
import com.valvavia.sly.android.dialog.room.RoomEditPopup
import com.valvavia.sly.android.fragment.RoomSettingFragment
import base.BaseView

class RoomEditCallback(baseView: BaseView?, private val type: Int) :
    ApiCallback<ResponseItem<GameRoomBean.RoomInfoBean?>>(
        baseView, type
    ) {
    /**
     * The response parameter is non-null here, unlike the sibling callbacks. The casts below are
     * unchecked, because generic type arguments are erased at runtime.
     */
    override fun onSuccess(
        response: ResponseItem<GameRoomBean.RoomInfoBean?>,
        baseView: BaseView?
    ) {
        if (baseView is BaseRoomActivity) {
            baseView.updateRoomInfo(response as ResponseItem<GameRoomBean>?, type)
        } else if (baseView is GameHelp) {
            baseView.updateRoomInfo(response as ResponseItem<GameRoomBean.RoomInfoBean>)
        } else if (baseView is RoomEditPopup) {
            baseView.onRoomEdited(response as ResponseItem<GameRoomBean.RoomInfoBean>?)
        } else if (baseView is RoomSettingFragment){
            baseView.onRoomInfoResponse(response as ResponseItem<GameRoomBean.RoomInfoBean>?)
        }
    }
}

/*
 * Passes a room cover JSON response to one of four views, each with its own handler method; the
 * first type that matches wins, and any other view is ignored.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.dialog.StartRoomPopup
import com.valvavia.sly.android.dialog.room.RoomEditPopup
import com.valvavia.sly.android.fragment.OpenRoomFragment
import com.valvavia.sly.android.fragment.RoomSettingFragment

/**
 * 房间设置接口回调的callback
 */
class RoomSettingsCallback(view: BaseView?, requestType: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestType) {

    override fun onSuccess(
        data: ResponseItem<JsonObject>?, view: BaseView?
    ) {
        // The checks run in order and only one branch runs, so a view that matched several of
        // these types would only get the first handler.
        if (view is StartRoomPopup) {
            view.handleDeleteCoverResponse(data)
        } else if (view is RoomEditPopup) {
            view.onCoverDeleted(data)
        }else if(view is OpenRoomFragment){
            view.onCoverDeleteResponse(data)
        }else if(view is RoomSettingFragment){
            view.onCoverUpdateResult(data)
        }
    }
}

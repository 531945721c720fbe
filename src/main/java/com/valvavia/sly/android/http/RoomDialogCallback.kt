/*
 * Routes a room cover upload or update response to the popup or fragment that sent it. Four view
 * types are checked in order, only the first match is called, and other views get nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.dialog.StartRoomPopup
import com.valvavia.sly.android.dialog.room.RoomEditPopup
import com.valvavia.sly.android.fragment.OpenRoomFragment
import com.valvavia.sly.android.fragment.RoomSettingFragment
import base.BaseView

class RoomDialogCallback(view: BaseView?, requestCode: Int) :
        ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    /**
     * Each receiver has its own handler name, but all get the same unmodified response.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is StartRoomPopup) {
            view.handleUploadResponse(item)
        } else if (view is RoomEditPopup) {
            view.onCoverUpdated(item)
        } else if (view is OpenRoomFragment) {
            view.onCoverUploadResponse(item)
        } else if (view is RoomSettingFragment) {
            view.onCoverCreateResult(item)
        }
    }
}

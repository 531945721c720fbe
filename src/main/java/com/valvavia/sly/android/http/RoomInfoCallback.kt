/*
 * Handles a room cover upload response either through an optional lambda or through the room-setup
 * view that made the request. When both a view and a callback are present, only the callback runs
 * and the view-specific branches are skipped.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.dialog.StartRoomPopup
import com.valvavia.sly.android.dialog.room.RoomEditPopup
import com.valvavia.sly.android.fragment.OpenRoomFragment
import com.valvavia.sly.android.fragment.RoomSettingFragment

class RoomInfoCallback(
    baseView: BaseView?,
    requestCode: Int,
    private val callback: ((ResponseItem<JsonObject>?) -> Unit)?
) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {

    /**
     * 成功
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        // With a null view, the lambda is skipped and every is check below fails, so nothing runs.
        // With a non-null view and no callback, control falls through to the type checks.
        if (baseView != null && callback != null) {
            callback.invoke(item)
        } else if (baseView is StartRoomPopup) {
            baseView.handleUploadResponse(item)
        } else if (baseView is OpenRoomFragment) {
            baseView.handleUploadedImage(item)
        } else if (baseView is RoomSettingFragment) {
            baseView.onCoverUploaded(item)
        } else if (baseView is RoomEditPopup) {
            baseView.onCoverUploaded(item)
        }
    }
}

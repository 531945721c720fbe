/*
 * Builds a room or game share once the link response arrives, on a SlyActivity only.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.SlyActivity

class ShareCallback(
    view: BaseView,
    private val requestCode: Int,
    private val extras: Bundle?,
    private val roomType: Int,
    private val roomIdValue: Any?
) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is SlyActivity) {
            // Request code 8240 shares at once; every other code hands the response to
            // updateRoomOrGameLink with the room type and extras.
            if (requestCode == 8240) {
                // Share right away, passing the room id and type along with the extras
                view.mShareHelper.shareGameRoom(
                    item?.data,
                    1,
                    (extras ?: Bundle()).run {
                        // as? Long yields 0L for anything not already a boxed Long, so an Int id
                        // of 5 becomes 0; when extras is non-null the caller's own Bundle receives
                        // these keys.
                        putLong("roomId", roomIdValue as? Long ?: 0L)
                        putInt("roomType", roomType)
                        this
                    }
                )
            } else {
                view.updateRoomOrGameLink(
                    item,
                    1,
                    roomType,
                    requestCode,
                    extras
                )
            }
        }
    }
}

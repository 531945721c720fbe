/*
 * When a BaseRoomActivity is the receiver, red packet info is passed to showReceiveRedPacketsPopup
 * as is, null included. Other views are ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.RedPacketsInfo
import base.BaseView

class RedPacketsInfoCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<RedPacketsInfo>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<RedPacketsInfo>?, view: BaseView?) {
        if (view is BaseRoomActivity) {
            view.showReceiveRedPacketsPopup(item)
        }
    }
}

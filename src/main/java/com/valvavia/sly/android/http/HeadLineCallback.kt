/*
 * Unwraps the head line data and sends it to either a RelayRoomFragment or a
 * HeadLineCenterActivity host.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.HeadLineCenterActivity
import com.valvavia.sly.android.bean.HeadLineBean
import com.valvavia.sly.android.fragment.RelayRoomFragment

class HeadLineCallback(view : BaseView?, requestCode : Int) : ApiCallback<ResponseItem<HeadLineBean>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<HeadLineBean>?, host: BaseView?) {
        // Dispatch happens only when both the response and its data are non-null, so hosts always
        // receive a non-null HeadLineBean.
        response?.data?.also {
            when (host) {
                is RelayRoomFragment -> host.loadHeadLineUserNames(it)
                is HeadLineCenterActivity -> host.handleHeadLineResponse(it)
            }
        }
    }

}

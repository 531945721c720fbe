/*
 * Reports a PK task receive reply to the task fragment.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.RoomPKTasksReceiveBean
import com.valvavia.sly.android.fragment.room.pk.PKOperTaskFragment
import base.BaseView

class PkTaskReceiveCallback(view: BaseView, requestType: Int) :
        ApiCallback<ResponseItem<RoomPKTasksReceiveBean>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<RoomPKTasksReceiveBean>?, view: BaseView?) {
        // Only PKOperTaskFragment reacts; the response, null included, goes straight to
        // onTaskReceived.
        if (view is PKOperTaskFragment) {
            view.onTaskReceived(response)
        }
    }

}

/*
 * Reports a PK task receive reply to the task fragment, in the same way PkTaskReceiveCallback
 * does.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.RoomPKTasksReceiveBean
import com.valvavia.sly.android.fragment.room.pk.PKOperTaskFragment
import base.BaseView

class PkTaskReceiveRetryCallback(view: BaseView, requestType: Int) :
        ApiCallback<ResponseItem<RoomPKTasksReceiveBean>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<RoomPKTasksReceiveBean>?, view: BaseView?) {
        // This success handling matches PkTaskReceiveCallback line for line, so both classes reach
        // the same onTaskReceived.
        if (view is PKOperTaskFragment) {
            view.onTaskReceived(response)
        }
    }

}

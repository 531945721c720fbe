/*
 * Loads the PK task list into the task fragment.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.RoomPKTasksBean
import com.valvavia.sly.android.fragment.room.pk.PKOperTaskFragment
import base.BaseView

class PkTasksListCallback(view: BaseView, requestType: Int) :
        ApiCallback<ResponseItem<List<RoomPKTasksBean>>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<List<RoomPKTasksBean>>?, view: BaseView?) {
        // Other views ignore the reply. A null response or null data is passed to updateTasks
        // unchanged.
        if (view is PKOperTaskFragment) {
            view.updateTasks(response)

        }
    }

}

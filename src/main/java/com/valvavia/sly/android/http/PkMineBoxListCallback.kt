/*
 * Hands the player's own PK box list to the mine operation fragment.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.RoomPKMineBoxBean
import com.valvavia.sly.android.fragment.room.pk.PKOperMineFragment
import base.BaseView

class PkMineBoxListCallback(view: BaseView, requestType: Int) :
        ApiCallback<ResponseItem<List<RoomPKMineBoxBean>>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<List<RoomPKMineBoxBean>>?, view: BaseView?) {
        // Only PKOperMineFragment takes the list. The response may be null and is passed on
        // unchanged.
        if (view is PKOperMineFragment) {
            view.updateMineBoxList(response)
        }
    }

}

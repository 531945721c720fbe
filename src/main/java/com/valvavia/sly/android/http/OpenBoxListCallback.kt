/*
 * Passes the list of opened boxes to the room PK open box popup.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.OpenBoxBean
import com.valvavia.sly.android.dialog.room.RoomPkOpenBoxPopup
import base.BaseView

class OpenBoxListCallback(view: BaseView, requestType: Int) : ApiCallback<ResponseItem<List<OpenBoxBean>>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<List<OpenBoxBean>>?, view: BaseView?) {
        // The whole response, possibly null, is forwarded, so the popup must check the data
        // itself; other views are ignored.
        if (view is RoomPkOpenBoxPopup)
            view.updateMineBoxOpen(response)
    }

}

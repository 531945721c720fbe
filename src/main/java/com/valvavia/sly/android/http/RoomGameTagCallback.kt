/*
 * Delivers room game tags to the relay room fragment, along with the refresh flag fixed at
 * construction.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.RoomGameTagBean
import com.valvavia.sly.android.fragment.RelayRoomFragment
import base.BaseView

class RoomGameTagCallback(view: BaseView?, index: Int, private val isRefresh: Boolean) :
    ApiCallback<ResponseItem<List<RoomGameTagBean>>>(view, index) {

    /**
     * isRefresh is only passed through, not read here, so each request needs its own callback
     * instance.
     */
    override fun onSuccess(response: ResponseItem<List<RoomGameTagBean>>, view: BaseView?) {
        if (view is RelayRoomFragment) {
            view.onGameTagsLoaded(response, isRefresh)
        }
    }

}

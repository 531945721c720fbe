/*
 * Open callback that hands a RoomRelayListBean response to RoomRecommendListFragment when that
 * fragment is the host; subclasses may override onSuccess to route it elsewhere.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.fragment.RoomRecommendListFragment
import base.BaseView

open class RelayRecommendDetailsCallback(view: BaseView, position: Int) :
    ApiCallback<ResponseItem<RoomRelayListBean>>(view, position) {
    override fun onSuccess(response: ResponseItem<RoomRelayListBean>, view: BaseView?) {
        if (view is RoomRecommendListFragment) {
            view.handleRoomResponse(response)
        }
    }

}

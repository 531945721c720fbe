/*
 * Passes a RoomRelayListBean response to a SocietyPostFragment target and ignores all other
 * targets.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.fragment.society.SocietyPostFragment

class RoomRelayCallback(target: base.BaseView?, requestCode: Int) : ApiCallback<ResponseItem<RoomRelayListBean>>(target, requestCode) {
    /**
     * Here the response parameter is declared non-null, unlike in most of these callbacks.
     */
    override fun onSuccess(response: ResponseItem<RoomRelayListBean>, target: base.BaseView?) {
        when (target) {
            is SocietyPostFragment -> target.onRelayRoomListLoaded(response)
        }
    }
}

/*
 * Sends a PK game list response to whichever of the two list fragments requested it.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.RoomPKGameListBean
import com.valvavia.sly.android.fragment.room.RoomPKGameListFragment
import com.valvavia.sly.android.fragment.room.RoomPKGameTagListFragment
import base.BaseView

/**
 * PK 游戏列表回调 — 委托给具体 Fragment。
 */
class RoomPkGameListCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<RoomPKGameListBean>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<RoomPKGameListBean>?, view: BaseView?) {
        // The two fragment types use differently named handlers; any other view leaves the
        // response unused.
        when (view) {
            is RoomPKGameListFragment -> view.onListResponse(response)
            is RoomPKGameTagListFragment -> view.onGamesLoaded(response)
        }
    }
}

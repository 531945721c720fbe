/*
 * Forwards the whole room id list response to RoomRecommendListFragment. The class is open, so
 * subclasses can replace this dispatch, and the response parameter is non-null.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.fragment.RoomRecommendListFragment

/**
 * 房间推荐列表回调
 */
open class RoomRecommendListCallback(
    boundView: BaseView?,
    requestId: Int
) : ApiCallback<ResponseItem<MutableList<String>>>(boundView, requestId) {

    override fun onSuccess(response: ResponseItem<MutableList<String>>, view: BaseView?) {
        when (view) {
            is RoomRecommendListFragment -> view.handleRoomIdsResponse(response)
        }
    }
}

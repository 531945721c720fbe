/*
 * Sends a list of strings to one of three room list fragments, casting the response type to match
 * what each fragment's handler takes.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.fragment.RoomGameListFragment
import com.valvavia.sly.android.fragment.RoomRecommendListFragment
import com.valvavia.sly.android.fragment.RoomRelayRoolListFragment

/**
 * 房间列表相关页面通用回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class RoomListCallback(target: BaseView, requestId: Int) :
    ApiCallback<ResponseItem<List<String>>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<List<String>>?, target: BaseView?) {
        // The when has no else branch, so a target of any other type, or null, is ignored.
        when (target) {
            is RoomGameListFragment -> target.onRedPacketRoomsLoaded(item)
            is RoomRelayRoolListFragment -> target.handleRedPacketResponse(item as ResponseItem<MutableList<String>>?)
            is RoomRecommendListFragment -> target.handleRedPacketResponse(item as ResponseItem<List<String?>?>?)
        }
    }
}

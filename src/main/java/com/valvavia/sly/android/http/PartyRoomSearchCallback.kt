/*
 * Passes room search results and the requestId stored at construction to SearchingRoomFragment,
 * letting it match results to the search that produced them. Any other target ignores the
 * response.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.game.PartyRoomListBean
import com.valvavia.splay.android.fragment.search.SearchingRoomFragment

/**
 * 搜索房间结果回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class PartyRoomSearchCallback(target: BaseView, private val requestId: Int) :
    ApiCallback<ResponseItem<PartyRoomListBean>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<PartyRoomListBean>?, target: BaseView?) {
        if (target is SearchingRoomFragment) {
            target.updateSearchData(item, requestId)
        }
    }
}

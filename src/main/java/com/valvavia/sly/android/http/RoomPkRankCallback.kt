/*
 * Hands a PK rank list response to the rank sub-fragment.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.RoomPKRankListBean
import com.valvavia.sly.android.fragment.room.RoomPkRankSubFragment
import base.BaseView

/**
 * PK 段位排行回调 — 委托给 RoomPkRankSubFragment.handleRankResponse。
 */
class RoomPkRankCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<RoomPKRankListBean>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<RoomPKRankListBean>?, view: BaseView?) {
        // The cast only widens the payload type to nullable so it matches updateRankListData's
        // parameter; the same object is passed through.
        if (view is RoomPkRankSubFragment) view.updateRankListData(response as ResponseItem<RoomPKRankListBean?>?)
    }
}

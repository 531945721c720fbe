/*
 * Passes a successful game-statistics response to a GameVideoRoomView, which binds it.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameStatisticBean
import com.valvavia.sly.android.view.homerecommend.GameVideoRoomView
import base.BaseView

class GameStatisticCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<GameStatisticBean>>(view, requestCode) {

    override fun onSuccess(gameStatisticResponse: ResponseItem<GameStatisticBean>?, view: BaseView?) {
        // The cast has no type check, so a null view or a view of any other type makes onSuccess
        // throw instead of being skipped.
        val gameVideoRoomView = view as GameVideoRoomView
        gameVideoRoomView.bindStatistics(gameStatisticResponse)
    }
}

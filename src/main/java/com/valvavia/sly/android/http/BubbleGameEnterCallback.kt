/*
 * Passes a room game enter response to the host view only when that view is a BubbleGameActivity;
 * for any other view the response is dropped.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.RoomGameEnter
import com.valvavia.sly.android.thirdgame.valvavia.BubbleGameActivity
import base.BaseView

class BubbleGameEnterCallback(view: BaseView, position: Int) :
    ApiCallback<ResponseItem<RoomGameEnter>>(view, position) {

    override fun onSuccess(response: ResponseItem<RoomGameEnter>?, view: BaseView?) {
        if (view is BubbleGameActivity) {
            view.onGameEnterResponse(response)
        }
    }
}

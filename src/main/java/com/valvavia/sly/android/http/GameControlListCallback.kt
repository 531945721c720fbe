/*
 * Shows a game's control list on a BaseStartGameActivity; the response is declared non-null here,
 * and any other view is skipped by the safe cast.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.GameControl

class GameControlListCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<List<GameControl>>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<GameControl>>, view: BaseView?) {
        (view as? BaseStartGameActivity)?.showGameControls(response)
    }

}

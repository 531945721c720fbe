/*
 * Forwards the result of a game-control request to BaseStartGameActivity with the form key pair
 * and binding info captured at construction. Here the response parameter is declared non-null.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.GameControl
import base.BaseView
import base.ResponseHandlerBase

class GameControlInviteCallback(
    view: BaseView?,
    responseCode: Int,
    private val formKey: Pair<String, String>,
    private val bindingInfo: String?
) : ResponseHandlerBase<ResponseItem<List<GameControl>>>(view, responseCode) {

    override fun onSuccess(response: ResponseItem<List<GameControl>>, view: BaseView?) {
        if (view is BaseStartGameActivity) {
            view.onControlApplyResult(response, formKey, bindingInfo)
        }
    }
}

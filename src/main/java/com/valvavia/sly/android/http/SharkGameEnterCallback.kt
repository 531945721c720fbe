/*
 * Hands the parameters for entering the game to SharkGameActivity when it made the request. Other
 * requesters are ignored, and failure is left to the base class.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.PartyGameEnterParam
import com.valvavia.sly.android.thirdgame.valvavia.SharkGameActivity
import base.BaseView

class SharkGameEnterCallback(
    view: BaseView?,
    responseCode: Int
) : ApiCallback<ResponseItem<PartyGameEnterParam>>(view, responseCode) {

    override fun onSuccess(response: ResponseItem<PartyGameEnterParam>?, view: BaseView?) {
        if (view is SharkGameActivity) {
            view.onGameEnterResult(response)
        }
    }
}

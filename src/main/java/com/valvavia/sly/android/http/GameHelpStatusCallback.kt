/*
 * On a successful game status reply, updates a GameHelp view's confirm state and then refreshes
 * the float ball.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.game.GameHelp
import base.BaseView

class GameHelpStatusCallback(view: BaseView, requestType: Int): ApiCallback<ResponseItem<GameStatusBean>>(view, requestType) {
    /**
     * Here response is declared non-null, unlike in most sibling callbacks.
     */
    override fun onSuccess(response: ResponseItem<GameStatusBean>, view: BaseView?) {
        if (view is GameHelp) {
            view.updateConfirmStart(response)
        }
        // The refresh happens for every view type, not only GameHelp, and always after the view
        // update.
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
    }
}

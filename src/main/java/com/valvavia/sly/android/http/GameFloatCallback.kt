/*
 * Routes a game float response to whichever of four view types it was built with: the float ball
 * manager, two game activities or the user card popup.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.thirdgame.valvavia.BubbleGameActivity
import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity
import com.valvavia.splay.android.popup.personal.UserCardGameDataPopup
import base.BaseView

/**
 * 游戏浮标请求回调
 */
class GameFloatCallback(view: BaseView?, private val requestCode: Int, private val bundle: Bundle?) : ApiCallback<ResponseItem<GameFloatBean>>(view, requestCode) {
    /**
     * Only the first matching type runs; the bundle from the constructor is used solely by the
     * popup branch, and the request code only by the manager branch.
     */
    override fun onSuccess(response: ResponseItem<GameFloatBean>?, view: BaseView?) {
        if (view is GameFloatBallManager) {
            view.onFloatBallDataLoaded(response, requestCode)
        } else if (view is BubbleGameActivity) {
            view.onGameFloatResponse(response)
        } else if (view is CocosGameActivity) {
            view.updateGameFloat(response)
        } else if (view is UserCardGameDataPopup) {
            view.handleOperate(response, bundle)
        }
    }
}

/*
 * Passes a user's game play time response, whose data may be null, to the game detail screen.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.bean.UserGamePlayTimeBean
import base.BaseView

class GamePlayTimeCallback(view: BaseView?, index: Int) :
    ApiCallback<ResponseItem<UserGamePlayTimeBean?>>(view, index) {

    /**
     * The item and its data are forwarded unchecked, so GameDetailActivity must cope with either
     * being null.
     */
    override fun onSuccess(item: ResponseItem<UserGamePlayTimeBean?>?, view: BaseView?) {
        when (view) {
            is GameDetailActivity -> view.onPlayTimeLoaded(item)
        }
    }

}

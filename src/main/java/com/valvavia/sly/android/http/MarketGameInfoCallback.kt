/*
 * Forwards market information for a game to the game detail screen.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.bean.MarketGameInfoBean
import base.BaseView

class MarketGameInfoCallback(view: BaseView?, index: Int) :
    ApiCallback<ResponseItem<MarketGameInfoBean>>(view, index) {

    /**
     * Views other than GameDetailActivity, including null, match no branch, so the response is
     * dropped without error.
     */
    override fun onSuccess(item: ResponseItem<MarketGameInfoBean>?, view: BaseView?) {
        when (view) {
            is GameDetailActivity -> view.updateMarketGameInfo(item)
        }
    }

}

/*
 * Hands a successful duration-ranking response to the ranking fragment through updateDashenList; a
 * view of any other type, or null, gets nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameDurationRankingBean
import com.valvavia.sly.android.fragment.GameDetailRankingFragment
import base.BaseView

class GameRankingCallback(view: BaseView?, requestCode: Int) :
        ApiCallback<ResponseItem<GameDurationRankingBean>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<GameDurationRankingBean>?, view: BaseView?) {
        if (view is GameDetailRankingFragment) {
            view.updateDashenList(item)
        }
    }
}

/*
 * Hands a successful recommendation list to RecentPlayListFragment through updateFavoriteGame,
 * with no null check on the response. Other view types are ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.RecommendBean
import com.valvavia.sly.android.fragment.RecentPlayListFragment
import base.BaseView

class RecommendListCallback(baseView: BaseView?, type: Int) :
    ApiCallback<ResponseItem<List<RecommendBean>>?>(baseView, type) {

    override fun onSuccess(response: ResponseItem<List<RecommendBean>>?, baseView: BaseView?) {

        if (baseView is RecentPlayListFragment) {
            baseView.updateFavoriteGame(response)
        }
    }
}

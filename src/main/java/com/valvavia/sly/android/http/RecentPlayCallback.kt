/*
 * Delivers recently played game data to MyFragment.updateRecentPlayAlias or
 * RecentPlayListFragment.updateRecentPlay, chosen by the view's type; any other view, or null,
 * drops the response.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.RecentPlayBean
import com.valvavia.sly.android.fragment.MyFragment
import com.valvavia.sly.android.fragment.RecentPlayListFragment
import base.BaseView

/**
 * 最近常玩游戏回调。
 */
class RecentPlayCallback(
    view: BaseView?,
    requestId: Int
) : ApiCallback<ResponseItem<RecentPlayBean>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<RecentPlayBean>?, view: BaseView?) {
        when (view) {
            is MyFragment -> view.updateRecentPlayAlias(response)
            is RecentPlayListFragment -> view.updateRecentPlay(response)
        }
    }
}

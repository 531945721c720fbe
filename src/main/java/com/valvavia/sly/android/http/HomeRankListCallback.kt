/*
 * Sends a successful ranking list response to either HomeGameRankListActivity or GameListView;
 * both expose showRankList and receive the same response unchanged.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.HomeGameRankListActivity
import com.valvavia.sly.android.bean.HomeRankListBean
import com.valvavia.sly.android.view.homerecommend.GameListView
import base.BaseView

/**
 * 首页推荐-排行榜数据回调类
 *
 */
class HomeRankListCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<List<HomeRankListBean>>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<HomeRankListBean>>?, view: BaseView?) {
        if (view is HomeGameRankListActivity) {
            view.showRankList(response)
        } else if (view is GameListView) {
            view.showRankList(response)
        }
    }

}

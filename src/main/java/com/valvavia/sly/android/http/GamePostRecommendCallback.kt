package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.MainRecommendBean
import com.valvavia.sly.android.view.homerecommend.MainRecommendView

/**
 * Result of HttpUtil.getRecommendedGamePosts: the home recommendation card binds the posts of the ids it asked for.
 */
class GamePostRecommendCallback(view: BaseView?, requestCode: Int, private val postIds: String) :
    ApiCallback<ResponseItem<MutableList<MainRecommendBean>>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<MutableList<MainRecommendBean>>?, view: BaseView?) {
        if (view is MainRecommendView) view.bindRecommend(item, postIds)
    }
}

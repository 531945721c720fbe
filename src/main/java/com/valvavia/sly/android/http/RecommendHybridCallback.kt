/*
 * Delivers a mixed recommendation list to one of two home recommendation views, along with the
 * section name fixed at construction, so one view type can serve several sections. position only
 * becomes the base class's request code.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.RecommendHybridBean
import com.valvavia.sly.android.view.homerecommend.HotRecommendView
import com.valvavia.sly.android.view.homerecommend.OperationRecommendView
import base.BaseView

class RecommendHybridCallback(
    baseView: BaseView,
    position: Int,
    private val sectionName: String
) : ApiCallback<ResponseItem<List<RecommendHybridBean>>>(baseView, position) {
    override fun onSuccess(
        item: ResponseItem<List<RecommendHybridBean>>?,
        baseView: BaseView?,
    ) {
        when (baseView) {
            is HotRecommendView -> {
                baseView.bindSection(item, sectionName)
            }
            is OperationRecommendView -> {
                baseView.updateGames(item, sectionName)
            }
        }
    }
}

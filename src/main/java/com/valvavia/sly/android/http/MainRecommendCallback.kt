/*
 * Passes a home recommendation list, along with the key given at construction, to a
 * MainRecommendView.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.MainRecommendBean
import com.valvavia.sly.android.view.homerecommend.MainRecommendView

/**
 * 首页推荐
 */
class MainRecommendCallback(target: base.BaseView?, requestCode: Int, private val key: String) :
    ApiCallback<ResponseItem<MutableList<MainRecommendBean>>>(target, requestCode) {
    /**
     * The target must be a non-null MainRecommendView, because the unconditional cast throws for
     * any other value.
     */
    override fun onSuccess(content: ResponseItem<MutableList<MainRecommendBean>>?, target: base.BaseView?) {
        (target as MainRecommendView).bindRecommend(content, key)
    }
}

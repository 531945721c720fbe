/*
 * Shows search recommendations on the search screen.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.search.SearchActivity
import com.valvavia.sly.android.bean.RecommendBean
import base.BaseView

class SearchRecommendCallback(view: BaseView?, index: Int) :
    ApiCallback<ResponseItem<List<RecommendBean>>>(view, index) {

    /**
     * The response is declared non-null here, and only SearchActivity handles it; other views
     * leave it unused.
     */
    override fun onSuccess(response: ResponseItem<List<RecommendBean>>, view: BaseView?) {
        when (view) {
            is SearchActivity -> view.showRecommends(response)
        }
    }

}

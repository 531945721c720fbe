/*
 * Routes a game library search response to one of five search screens. For SearchActivity and both
 * search fragments, requestId also picks which of two handlers runs.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.SwitchGameSearchActivity
import com.valvavia.sly.android.activity.search.SearchActivity
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.dialog.RecommendMoreKeyPopup
import com.valvavia.sly.android.fragment.search.SearchAllResultFragment
import com.valvavia.sly.android.fragment.search.SearchGameResultFragment
import base.BaseView

/**
 * 搜索结果回调。
 */
class SearchResultCallback(
    view: BaseView?,
    private val requestId: Int
) : ApiCallback<ResponseItem<GameLibraryBean>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<GameLibraryBean>?, view: BaseView?) {
        // The first matching type wins; null or unlisted views drop the response.
        when (view) {
            is SearchActivity -> {
                // requestId 65536 goes to appendGameList; any other id, such as 1, goes to
                // showGameList together with that id.
                if (65536 == requestId) {
                    view.appendGameList(response)
                } else {
                    view.showGameList(response, requestId)
                }
            }
            is SwitchGameSearchActivity -> view.showSearchResult(response)
            is SearchAllResultFragment -> {
                // For both fragments, 65536 goes to updateSearchRecommendation and any other id
                // goes to updateSearchData; each handler receives the id.
                if (65536 == requestId) {
                    view.updateSearchRecommendation(response, requestId)
                } else {
                    view.updateSearchData(response, requestId)
                }
            }
            is SearchGameResultFragment -> {
                if (65536 == requestId) {
                    view.updateSearchRecommendation(response, requestId)
                } else {
                    view.updateSearchData(response, requestId)
                }
            }
            is RecommendMoreKeyPopup -> view.showSearchResults(response)
        }
    }
}

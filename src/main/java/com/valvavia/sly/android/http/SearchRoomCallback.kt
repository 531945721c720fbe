/*
 * Delivers room search results, tagged with the page index, to either the all-results or the
 * room-results search fragment.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.SearchRoomBean
import com.valvavia.sly.android.fragment.search.SearchAllResultFragment
import com.valvavia.sly.android.fragment.search.SearchRoomResultFragment
import base.BaseView

class SearchRoomCallback(view: BaseView?, index: Int) :
    ApiCallback<ResponseItem<SearchRoomBean>>(view, index) {

    /**
     * Copies the constructor index so onSuccess can pass it on; the same value also goes to the
     * base class.
     */
    private val pageIndex = index

    override fun onSuccess(item: ResponseItem<SearchRoomBean>?, view: BaseView?) {
        when (view) {
            is SearchAllResultFragment -> view.updateSearchData(item, pageIndex)
            is SearchRoomResultFragment -> view.updateSearchData(item, pageIndex)
        }
    }

}

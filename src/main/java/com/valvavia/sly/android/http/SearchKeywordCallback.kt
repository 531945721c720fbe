/*
 * Sends hot search words to one of two activities both named SearchActivity, told apart by
 * package; the imported one shows them as hot tags.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.splay.android.activity.SearchActivity

class SearchKeywordCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<List<String>>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<List<String>>?, view: BaseView?) {
        when (view) {
            is SearchActivity -> view.showHotTags(item)
            is com.valvavia.sly.android.activity.search.SearchActivity -> view.showHotWords(item)
        }
    }
}

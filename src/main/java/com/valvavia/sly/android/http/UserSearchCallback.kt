/*
 * Feeds a UserListBean search response to one of three search screens, with the stored position
 * for the fragment and for SearchActivity. On failure it runs the base handling first, then calls
 * updateSearchData on a BaseSearchFragment host with a null response at the same position.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.SearchFriendsActivity
import com.valvavia.sly.android.bean.search.UserListBean
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.splay.android.activity.SearchActivity
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class UserSearchCallback(view: BaseView, private val position: Int) :
    ApiCallback<ResponseItem<UserListBean>>(view, position) {

    /**
     * Constructor view kept for onFailure, which gets only the call and the throwable.
     */
    private val hostView = view

    override fun onSuccess(response: ResponseItem<UserListBean>?, view: BaseView?) {
        when (view) {
            is BaseSearchFragment<*> -> view.updateSearchData(response, position)
            is SearchFriendsActivity -> view.showSearchResult(response)
            is SearchActivity -> view.showUserResult(response, position)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        val view = hostView
        when (view) {
            is BaseSearchFragment<*> -> view.updateSearchData<Any>(null, position)
        }
    }
}

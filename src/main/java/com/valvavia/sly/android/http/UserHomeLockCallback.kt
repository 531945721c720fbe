/*
 * Loads a user's home lock state into the personal page fragment, and sends null on failure so
 * that the fragment still gets an answer.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.UserHomeLockBean
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class UserHomeLockCallback(private val view: BaseView, requestType: Int) : ResponseHandlerBase<ResponseItem<UserHomeLockBean>>(view, requestType) {

    /**
     * Here the view parameter shadows the property of the same name.
     */
    override fun onSuccess(response: ResponseItem<UserHomeLockBean>?, view: BaseView?) {
        if (view is PersonalPageFragment) {
            view.onHomeLockLoaded(response)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        // Inherited handling runs first. The fragment is then given null, the same value it would
        // get from a success with a null response.
        super.onFailure(call, e)
        if (view is PersonalPageFragment) {
            view.onHomeLockLoaded(null)
        }
    }
}

/*
 * Routes a medal-list response to the view that requested it, tagged with the request type. A
 * MyFragment gets updateMedalList, and otherwise a DataRefreshable gets updateData. On failure the
 * same view is called with null, so it still gets an answer.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.bean.person.MedalBean
import com.valvavia.sly.android.fragment.MyFragment
import okhttp3.ResponseBody
import com.valvavia.sly.android.util.DataRefreshable
import retrofit2.Call

class MedalListCallback(before: BaseView?, private val type: Int) : ResponseHandlerBase<ResponseItem<List<MedalBean>>>(before, type) {
    /**
     * Kept because onFailure is given no view argument, unlike onSuccess.
     */
    private val mActivity: BaseView? = before

    override fun onSuccess(result: ResponseItem<List<MedalBean>>?, activity: BaseView?) {
        if (activity is MyFragment) {
            activity.updateMedalList(result, type)
        } else if (activity is DataRefreshable) {
            activity.updateData(result, type)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        // MyFragment is checked first, so a view that is both types gets only updateMedalList.
        if (mActivity is MyFragment) {
            mActivity.updateMedalList(null, type)
        } else if (mActivity is DataRefreshable) {
            mActivity.updateData<Any>(null, type)
        }
    }


}

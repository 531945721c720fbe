/*
 * Delivers the personality label list to its fragment. On failure it sends that fragment a null
 * result with the same code.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.personal.PersonalLabelListBean
import com.valvavia.splay.android.fragment.PersonalityLabelFragment
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 获取人格标签列表
 *
 */
class PersonalLabelCallback(val hostView: BaseView?, val code: Int) :
        ApiCallback<ResponseItem<List<PersonalLabelListBean>>>(hostView, code) {

    override fun onSuccess(item: ResponseItem<List<PersonalLabelListBean>>?, view: BaseView?) {
        if (view is PersonalityLabelFragment) {
            view.updateData(item, code)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        if (hostView is PersonalityLabelFragment) {
            // Null carries no type, so the type argument is given explicitly. super.onFailure is
            // not called here, so only this update runs.
            hostView.updateData<Any>(null, code)
        }
    }
}

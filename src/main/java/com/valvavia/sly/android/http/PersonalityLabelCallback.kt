/*
 * Delivers the personality label list to PersonalityLabelFragment along with the request code. On
 * a failed call it sends null instead, so the fragment still gets an update for that request code.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.personal.PersonalityLabelBean
import com.valvavia.splay.android.fragment.PersonalityLabelFragment
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class PersonalityLabelCallback(private val baseView: BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<MutableList<PersonalityLabelBean?>?>?>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<MutableList<PersonalityLabelBean?>?>?, baseView: BaseView?) {
        if (baseView is PersonalityLabelFragment) {
            baseView.updateData(item, requestCode)
        }
    }

    /**
     * onFailure has no view argument, so it checks the baseView kept from the constructor; unlike
     * the ResponseHandlerBase callbacks, it does not call super first.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        if (baseView is PersonalityLabelFragment) {
            baseView.updateData<Any>(null, requestCode)
        }
    }
}

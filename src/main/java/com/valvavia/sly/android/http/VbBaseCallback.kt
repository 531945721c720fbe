/*
 * Connects generic responses to screens built on VbBaseActivity or VbBaseFragment. It calls
 * updateData with the request code on success, and with null content on failure, so both outcomes
 * reach the same method.
 */
package com.valvavia.sly.android.http

import android.util.Log

import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.fragment.VbBaseFragment

import okhttp3.ResponseBody
import retrofit2.Call

class VbBaseCallback(private val target: base.BaseView?, private val requestCode: Int) : ApiCallback<ResponseItem<*>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<*>?, target: base.BaseView?) {
        // Logs only the class of Any, not the response type or its content.
        Log.i("requestData2","onSuccess after ${Any::class.java}")
        when(target){
            is VbBaseActivity<*> -> target.updateData(content,requestCode)
            is VbBaseFragment<*> -> target.updateData(content,requestCode)
        }
    }
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        // The base failure handling runs before the view is sent its null update.
        super.onFailure(call, e)
        when(target){
            is VbBaseActivity<*> -> target.updateData<Any>(null,requestCode)
            is VbBaseFragment<*> -> target.updateData<Any>(null,requestCode)
        }
    }
}

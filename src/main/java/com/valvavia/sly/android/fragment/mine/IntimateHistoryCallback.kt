/*
 * Receives the paged invitation history and passes it to the requesting activity or fragment as an
 * update with the original request code. On failure it runs the base handling and then passes null
 * under the same code. Owners of any other type get neither callback.
 */
package com.valvavia.sly.android.fragment.mine

import android.util.Log
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.IntimateHistoryBean
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.ResponseItem
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class IntimateHistoryCallback(private val owner: BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<IntimateHistoryBean>>(owner, requestCode) {

    override fun onSuccess(result: ResponseItem<IntimateHistoryBean>?, target: BaseView?) {
        Log.i("requestData2", "onSuccess after ${IntimateHistoryBean::class.java}")
        when (target) {
            is VbBaseActivity<*> -> {
                target.updateData(result, requestCode)
            }
            is VbBaseFragment<*> -> {
                target.updateData(result, requestCode)
            }
            else -> {}
        }
    }

    /**
     * The null payload lets the owner end loading and paging state the same way for a failed
     * request as for an empty response.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        when (owner) {
            is VbBaseActivity<*> -> {
                owner.updateData<IntimateHistoryBean>(null, requestCode)
            }
            is VbBaseFragment<*> -> {
                owner.updateData<IntimateHistoryBean>(null, requestCode)
            }
            else -> {}
        }
    }
}

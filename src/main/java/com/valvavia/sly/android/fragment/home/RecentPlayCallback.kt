/*
 * Delivers the recent-play response to the requesting activity or fragment, tagged with the index
 * the request was made for. On failure it sends null to the same slot.
 */
package com.valvavia.sly.android.fragment.home

import android.util.Log
import base.BaseView
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.RecentPlayBean
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.ResponseItem
import okhttp3.ResponseBody
import retrofit2.Call

class RecentPlayCallback(
    private val view: BaseView,
    private val index: Int
) : ApiCallback<ResponseItem<RecentPlayBean>>(view, index) {
    /**
     * Dispatch uses the view parameter passed in, not the stored field. A view that is neither
     * type is ignored.
     */
    override fun onSuccess(item: ResponseItem<RecentPlayBean>?, view: BaseView?) {
        Log.i("requestData2", "onSuccess after ${RecentPlayBean::class.java}")
        if (view is VbBaseActivity<*>) {
            view.updateData(item, index)
        } else if (view is VbBaseFragment<*>) {
            view.updateData(item, index)
        }
    }

    /**
     * Base failure handling runs first. Then a null result is pushed so the receiver can clear or
     * mark that index slot.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        if (view is VbBaseActivity<*>) {
            view.updateData<Any>(null, index)
        } else if (view is VbBaseFragment<*>) {
            view.updateData<Any>(null, index)
        }
    }
}

/*
 * Routes the result of the society medal-wall request back to whatever view or screen asked for
 * it, picked by runtime type checks. On success it hands the parsed response to the `target`
 * passed into `onSuccess`. On failure it tells the constructor's `host` instead, passing null.
 * `index` is passed through untouched so the receiver can tell which request this was. `url` is
 * only used in the failure log.
 */
package com.valvavia.sly.android.activity.society

import android.util.Log
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.SocietyMadelWallBean
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

internal class MadelWallCallback(private val host: BaseView, private val index: Int,private val url: String) : ApiCallback<ResponseItem<SocietyMadelWallBean>>(host,index) {

    /**
     * The branches are tested in order and only the first match runs. A target that matches more
     * than one type is handled by the earliest branch only. A target that matches none is ignored.
     */
    public override fun onSuccess(item: ResponseItem<SocietyMadelWallBean>?,target: BaseView?) {
        Log.i("requestData","onSuccess after ${SocietyMadelWallBean::class.java}")
        if (target is VbBaseActivity<*>) {
            target.updateData(item, index)
        } else if (target is BaseSearchFragment<*>) {
            target.updateSearchRecommendation2(item, index)
        } else if (target is InsertSocietyCardPopup) {
            target.setSocietyList(item)
        } else if (target is HotSocietyView) {
            target.handleResponse(item, index)
        } else if (target is SocietyPostBase) {
            target.onMemberLevelLoaded(item, index)
        } else if (target is VbBaseFragment<*>) {
            target.updateData(item, index)
        } else if (target is PersonMainActivity) {
            target.updateData(item, index)
        } else if (target is RecommendHotSocietyView) {
            target.handleResponse(item, index)
        } else if (target is RequestLoadingCallback) {
            target.updateData(item, index)
        }
    }

    /**
     * The failure path uses `host`, not a per-call target. Only four receiver types are notified,
     * so hosts of any other listed type get no callback here.
     */
    public override fun onFailure(call: Call<ResponseBody>?, throwable: Throwable?) {
        // The base class's failure handling runs before the log line and the null update.
        super.onFailure(call, throwable)
        Log.i("requestData", "onFailure ${throwable?.message}, url=$url")
        if (host is VbBaseActivity<*>) {
            // Passing null data is how the receiver learns the request failed. For
            // `SocietyMadelWallActivity` this clears its stored result and draws nothing.
            host.updateData<Any?>(null, index)
        } else if (host is BaseSearchFragment<*>) {
            host.updateSearchRecommendation2<Any?>(null, index)
        } else if (host is VbBaseFragment<*>) {
            host.updateData<Any?>(null, index)
        } else if (host is RequestLoadingCallback) {
            host.updateData<Any?>(null, index)
        }
    }
}

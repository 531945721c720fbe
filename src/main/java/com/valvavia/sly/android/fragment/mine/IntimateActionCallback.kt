/*
 * Dispatches the result of a friendship action request to whichever screen or view started it, by
 * checking the owner's runtime type and calling that type's own update method with the result and
 * request code. Kotlin's `when` tries branches top to bottom, so a target that matches several
 * listed types is handled only by the first. A failed request first runs the base failure
 * handling. It then hands null to the owner, but only for four of the types handled on success, so
 * the remaining types get no failure callback here.
 */
package com.valvavia.sly.android.fragment.mine

import android.util.Log
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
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

/**
 * The `url` is kept only so failures can be logged with the address that was requested;
 * `requestCode` is passed back unchanged so the receiver can tell which action finished.
 */
class IntimateActionCallback(private val owner: BaseView?, private val requestCode: Int, val url: String) :
    ApiCallback<ResponseItem<Any>>(owner, requestCode) {

    /**
     * Every branch forwards the same result and request code; only the receiving method differs by
     * type, and an unmatched target is silently ignored.
     */
    override fun onSuccess(result: ResponseItem<Any>?, target: BaseView?) {
        Log.i("requestData", "onSuccess after ${Any::class.java}")
        when (target) {
            is VbBaseActivity<*> -> {
                target.updateData(result, requestCode)
            }
            is BaseSearchFragment<*> -> {
                target.updateSearchRecommendation2(result, requestCode)
            }
            is InsertSocietyCardPopup -> {
                target.setSocietyList(result)
            }
            is HotSocietyView -> {
                target.handleResponse(result, requestCode)
            }
            is SocietyPostBase -> {
                target.onMemberLevelLoaded(result, requestCode)
            }
            is VbBaseFragment<*> -> {
                target.updateData(result, requestCode)
            }
            is PersonMainActivity -> {
                target.updateData(result, requestCode)
            }
            is RecommendHotSocietyView -> {
                target.handleResponse(result, requestCode)
            }
            is RequestLoadingCallback -> {
                target.updateData(result, requestCode)
            }
            else -> {}
        }
    }

    /**
     * Owners are passed null with the original request code, so the receiving update method must
     * treat null as "request failed" rather than as empty data.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=${this.url}")
        when (owner) {
            is VbBaseActivity<*> -> {
                owner.updateData<Any>(null, requestCode)
            }
            is BaseSearchFragment<*> -> {
                owner.updateSearchRecommendation2<Any>(null, requestCode)
            }
            is VbBaseFragment<*> -> {
                owner.updateData<Any>(null, requestCode)
            }
            is RequestLoadingCallback -> {
                owner.updateData<Any>(null, requestCode)
            }
            else -> {}
        }
    }

}

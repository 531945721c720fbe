/*
 * Routes the SocietyActivityBean response of one request back to whichever kind of view issued it,
 * and passes the request type along so the receiver can tell its requests apart. On success it
 * switches on the view handed in by ApiCallback. On failure it switches on the target given to the
 * constructor and sends null through the same update method. The url is kept only for the failure
 * log.
 */
package com.valvavia.sly.android.fragment.society

import android.util.Log
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.SocietyActivityBean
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

class ActivitiesCallback(
    private val target: BaseView,
    private val type: Int,
    private val url: String
) : ApiCallback<ResponseItem<SocietyActivityBean>>(target, type) {
    override fun onSuccess(item: ResponseItem<SocietyActivityBean>?, view: BaseView?) {
        Log.i("requestData", "onSuccess after ${SocietyActivityBean::class.java.toString()}")
        // Branches are tested from top to bottom and only the first matching type receives the
        // result, so a view that matches several listed types gets the earliest one. A view that
        // matches none gets nothing.
        when (view) {
            is VbBaseActivity<*> -> view.updateData(item, type)
            is BaseSearchFragment<*> -> view.updateSearchRecommendation2(item, type)
            is InsertSocietyCardPopup -> view.setSocietyList(item)
            is HotSocietyView -> view.handleResponse(item, type)
            is SocietyPostBase -> view.onMemberLevelLoaded(item, type)
            is VbBaseFragment<*> -> view.updateData(item, type)
            is PersonMainActivity -> {
                view.updateData(item, type)
            }

            is RecommendHotSocietyView -> view.handleResponse(item, type)
            is RequestLoadingCallback -> view.updateData(item, type)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        // The base failure handling runs before the null update below.
        super.onFailure(call, e)
        Log.i("requestData", "onFailure ${e?.message}, url=$url")
        // Only four types are handled on failure, so a popup, a hot-society view or a
        // SocietyPostBase target that issued the request receives no call here.
        when (target) {
            is VbBaseActivity<*> -> target.updateData<Any>(null, type)
            is BaseSearchFragment<*> -> {
                // The type argument is written out because a null item gives Kotlin nothing to
                // infer T from.
                target.updateSearchRecommendation2<Any>(null, type)
            }

            is VbBaseFragment<*> -> {
                target.updateData<Any>(null, type)
            }

            is RequestLoadingCallback -> {
                target.updateData<Any>(null, type)
            }
        }
    }
}

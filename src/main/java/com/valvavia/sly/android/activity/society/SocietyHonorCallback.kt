package com.valvavia.sly.android.activity.society

import android.util.Log
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.SocietyHonorBean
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

class SocietyHonorCallback(val view: BaseView, val type: Int, val url: String) :
    ApiCallback<ResponseItem<SocietyHonorBean>>(view, type) {

    override fun onSuccess(item: ResponseItem<SocietyHonorBean>?, origin: BaseView?) {
        Log.i("requestData", "onSuccess after ${SocietyHonorBean::class.java}")
        when (origin) {
            is VbBaseActivity<*> -> {
                origin.updateData(item, type)
            }

            is BaseSearchFragment<*> -> {
                origin.updateSearchRecommendation2(item, type)
            }

            is InsertSocietyCardPopup -> {
                origin.setSocietyList(item)
            }

            is HotSocietyView -> {
                origin.handleResponse(item, type)
            }

            is SocietyPostBase -> {
                origin.onMemberLevelLoaded(item, type)
            }

            is VbBaseFragment<*> -> {
                origin.updateData(item, type)
            }
            is PersonMainActivity -> {
                origin.updateData(item, type)
            }

            is RecommendHotSocietyView -> {
                origin.handleResponse(item, type)
            }

            is RequestLoadingCallback -> {
                origin.updateData(item, type)
            }

        }
    }

    override fun onFailure(call: retrofit2.Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=${url}")
        when (view) {
            is VbBaseActivity<*> -> {
                view.updateData<Any>(null, type)
            }

            is BaseSearchFragment<*> -> {
                view.updateSearchRecommendation2<Any>(null, type)
            }

            is VbBaseFragment<*> -> {
                view.updateData<Any>(null, type)
            }

            is RequestLoadingCallback -> {
                view.updateData<Any>(null, type)
            }
        }
    }

}

package com.valvavia.sly.android.activity.society

import android.util.Log
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.SocietyPersonalHonorBean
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

class HonorInfoCallback(
    private val mView: BaseView,
    private val mRequestCode: Int,
    private val mUrl: String
) : ApiCallback<ResponseItem<SocietyPersonalHonorBean>>(mView, mRequestCode) {
    override fun onSuccess(
        item: ResponseItem<SocietyPersonalHonorBean>?,
         target: BaseView?
    ) {
        Log.i("requestData", "onSuccess after ${SocietyPersonalHonorBean::class.java}")
        when (target) {
            is VbBaseActivity<*> -> target.updateData(item, mRequestCode)
            is BaseSearchFragment<*> -> target.updateSearchRecommendation2(item,mRequestCode)
            is InsertSocietyCardPopup -> target.setSocietyList(item)
            is HotSocietyView -> target.handleResponse(item,mRequestCode)
            is SocietyPostBase -> target.onMemberLevelLoaded(item, mRequestCode)
            is VbBaseFragment<*> -> target.updateData(item, mRequestCode)
            is PersonMainActivity -> target.updateData(item, mRequestCode)
            is RecommendHotSocietyView -> target.handleResponse(item,mRequestCode)
            is RequestLoadingCallback -> target.updateData(item, mRequestCode)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, throwable: Throwable?) {
        super.onFailure(call, throwable)
        Log.i("requestData", "onFailure ${throwable?.message}, url=$mUrl")
        when (mView) {
            is VbBaseActivity<*> -> mView.updateData<Any>(null, mRequestCode)
            is BaseSearchFragment<*> -> mView.updateSearchRecommendation2<Any>(null, mRequestCode)
            is VbBaseFragment<*> -> mView.updateData<Any>(null, mRequestCode)
            is RequestLoadingCallback -> mView.updateData<Any>(null, mRequestCode)
        }
    }
}

/*
 * Hands a society member list response to the component that asked for it, with the request type
 * code attached. On success, the receiver's runtime type picks its handler from the same chain
 * that SocietyInfoCallback uses. On failure, only the stored requester is told, with null, and the
 * url is logged.
 */
package com.valvavia.sly.android.activity.society

import android.util.Log
import base.BaseView
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 社团成员获取Callback
 */
class SocietyMemberListCallback(
        private val requester: BaseView,
        private val type: Int,
        private val url:String
): ApiCallback<ResponseItem<List<SocietyMember>>>(requester,type) {
    /**
     * A null baseView, or one that matches none of the checks, gets no update. When a receiver
     * matches several types, the earlier check wins.
     */
    override fun onSuccess(any: ResponseItem<List<SocietyMember>>?, baseView: BaseView?) {
        // The logged class is plain List, so the member element type does not show in the message.
        Log.i("requestData","onSuccess after ${List::class.java.toString()}")
        if(baseView is VbBaseActivity<*>){
            baseView.updateData(any,type)
        }else if(baseView is BaseSearchFragment<*>){
            baseView.updateSearchRecommendation2(any,type)
        }else if(baseView is InsertSocietyCardPopup){
            baseView.setSocietyList(any)
        }else if(baseView is HotSocietyView){
            baseView.handleResponse(any,type)
        }else if(baseView is SocietyPostBase){
            baseView.onMemberLevelLoaded(any,type)
        }else if(baseView is VbBaseFragment<*>){
            baseView.updateData(any,type)
        }else if(baseView is PersonMainActivity){
            baseView.updateData(any,type)
        }else if(baseView is RecommendHotSocietyView){
            baseView.handleResponse(any,type)
        }else if(baseView is RequestLoadingCallback){
            baseView.updateData(any,type)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData","onFailure ${t?.message}, url=$url")
        // Only these four requester types hear of the failure; others, such as SocietyPostBase,
        // get no call here.
        if(requester is VbBaseActivity<*>){
            requester.updateData<Any>(null,type)
        }else if(requester is BaseSearchFragment<*>){
            requester.updateSearchRecommendation2<Any>(null,type)
        }else if(requester is VbBaseFragment<*>){
            requester.updateData<Any>(null,type)
        }else if(requester is RequestLoadingCallback){
            requester.updateData<Any>(null,type)
        }
    }
}

/*
 * Routes the result of a request that returns a ResponseItem of GroupChatBean back to the view
 * that made it, together with the request code. On success the body, which may be null, goes to
 * the one handler picked by the view's runtime type. On failure the base ApiCallback runs first,
 * then the message and url are logged and null is sent to the views that can take it.
 */
package com.valvavia.splay.android.fragment.im.chat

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
import com.valvavia.splay.android.bean.im.GroupChatBean
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

internal class GroupChatInfoCallback(private val source: BaseView, private val requestCode: Int, private val url: String) : ApiCallback<ResponseItem<GroupChatBean>?>(source, requestCode) {

    override fun onSuccess(body: ResponseItem<GroupChatBean>?, source: BaseView?) {
        Log.i("requestData", "onSuccess after ${GroupChatBean::class.java}")
        // This checks the onSuccess argument, which shadows the constructor field. Branches are
        // tried in order and only the first match runs, so a view matching several types reaches
        // only the earliest listed handler, and a view matching none gets nothing.
        when (source) {
            is VbBaseActivity<*> -> source.updateData(body, requestCode)
            is BaseSearchFragment<*> -> source.updateSearchRecommendation2(body, requestCode)
            is InsertSocietyCardPopup -> source.setSocietyList(body)
            is HotSocietyView -> source.handleResponse(body, requestCode)
            is SocietyPostBase -> source.onMemberLevelLoaded(body, requestCode)
            is VbBaseFragment<*> -> source.updateData(body, requestCode)
            is PersonMainActivity -> source.updateData(body, requestCode)
            is RecommendHotSocietyView -> source.handleResponse(body, requestCode)
            is RequestLoadingCallback -> source.updateData(body, requestCode)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=${url}")
        // This uses the source captured at construction, and only four types are sent null, so the
        // popup and society views get no failure notice of their own.
        when (source) {
            is VbBaseActivity<*> -> source.updateData<Any>(null,requestCode)
            is BaseSearchFragment<*> -> source.updateSearchRecommendation2<Any>(null, requestCode)
            is VbBaseFragment<*> -> source.updateData<Any>(null,requestCode)
            is RequestLoadingCallback -> source.updateData<Any>(null,requestCode)
        }
    }
}

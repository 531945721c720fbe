/*
 * Asks the backend to dissolve the settings fragment's group chat and reports the outcome back
 * under request code 2. The id is read from the fragment when the action is invoked and posted
 * through HttpClient. The ApiCallback bound to the fragment then hands the response on success, or
 * null on failure, to the update method that fits the receiver's runtime type.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import base.BaseView
import base.HttpClient
import okhttp3.ResponseBody
import retrofit2.Call

class DissolveGroupAction(private val fragment: GroupChatSettingFragment) : () -> Unit {
    override fun invoke() {
        // A null id is not checked here; it goes into the parameter map unchanged.
        val groupChatNo: String? = fragment.groupChatId
        val url = HttpUtil.buildApiUrl("/japi/social/groupchat/dissolve")
        // Parameters are gathered in an ArrayMap and then copied into a HashMap, which is the map
        // type handed to RequestParams.build.
        val paramMap: MutableMap<String, String?> = ArrayMap<String, String?>()
        paramMap["groupChatNo"] = groupChatNo
        val map = HashMap<String, String?>()
        map.putAll(paramMap)
        Log.i("requestData", "onSuccess begin " + JsonObject::class.java)

        // The flag passed to RequestParams.build is true only when SharedPreferenceUtil holds a
        // non-empty token.
        HttpClient.post(
            url,
            RequestParams.build(map, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
            object : ApiCallback<ResponseItem<JsonObject>>(fragment, 2) {
                // The request code 2 given to the ApiCallback is repeated in each update call
                // below, so the receiver sees the same code for success and for failure.
                override fun onSuccess(
                    result: ResponseItem<JsonObject>?,
                    baseView: BaseView?
                ) {
                    Log.i("requestData", "onSuccess after " + JsonObject::class.java)
                    // Branches are tested top to bottom and the first type match wins, so
                    // reordering them changes which method runs for a view that matches several
                    // types. A view matching none of them, null included, gets no update.
                    if (baseView is VbBaseActivity<*>) {
                        baseView.updateData(result, 2)
                    } else if (baseView is BaseSearchFragment<*>) {
                        baseView.updateSearchRecommendation2(result, 2)
                    } else if (baseView is InsertSocietyCardPopup) {
                        // This popup receives only the result, with no request code.
                        baseView.setSocietyList(result)
                    } else if (baseView is HotSocietyView) {
                        baseView.handleResponse(result, 2)
                    } else if (baseView is SocietyPostBase) {
                        baseView.onMemberLevelLoaded(result, 2)
                    } else if (baseView is VbBaseFragment<*>) {
                        baseView.updateData(result, 2)
                    } else if (baseView is PersonMainActivity) {
                        baseView.updateData(result, 2)
                    } else if (baseView is RecommendHotSocietyView) {
                        baseView.handleResponse(result, 2)
                    } else if (baseView is RequestLoadingCallback) {
                        baseView.updateData(result, 2)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
                    super.onFailure(call, e)
                    Log.i(
                        "requestData",
                        "onFailure " + e?.message + ", " + "url=" + url
                    )
                    // On failure the fragment itself is the target instead of a view from the
                    // callback. Only four types are checked, and each gets a null result with code
                    // 2.
                    val baseView: BaseView = fragment
                    if (baseView is VbBaseActivity<*>) {
                        baseView.updateData<Any>(null, 2)
                    } else if (baseView is BaseSearchFragment<*>) {
                        baseView.updateSearchRecommendation2<Any>(null, 2)
                    } else if (baseView is VbBaseFragment<*>) {
                        baseView.updateData<Any>(null, 2)
                    } else if (baseView is RequestLoadingCallback) {
                        baseView.updateData<Any>(null, 2)
                    }
                }
            })
    }
}

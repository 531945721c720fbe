/*
 * Sends a request for the current user to leave the settings fragment's group chat and routes the
 * answer back under request code 3. The group chat id is taken from the fragment at invocation and
 * sent as form parameters through HttpClient. The fragment-bound ApiCallback then passes the
 * parsed response on success, or null on failure, to the update method matching the receiver's
 * type.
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

class ExitGroupAction(private val fragment: GroupChatSettingFragment) : () -> Unit {
    override fun invoke() {
        // Read when the action runs, so it reflects the fragment's current id; a null value is
        // stored in the map without a check.
        val groupChatNo: String? = fragment.groupChatId

        val url = HttpUtil.buildApiUrl("/japi/social/groupchat/exit")
        // The ArrayMap is only a staging step; its entries are copied into the HashMap that
        // RequestParams.build receives.
        val paramMap: MutableMap<String, String?> = ArrayMap<String, String?>()
        paramMap["groupChatNo"] = groupChatNo
        val map = HashMap<String, String?>()
        map.putAll(paramMap)
        // This log line runs before the request is sent, not inside the callback.
        Log.i("requestData", "onSuccess begin " + JsonObject::class.java)

        // RequestParams.build gets true only when a non-empty token is stored in
        // SharedPreferenceUtil.
        HttpClient.post(
            url,
            RequestParams.build(map, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
            object : ApiCallback<ResponseItem<JsonObject>>(fragment, 3) {
                // Code 3 is the same value given to the ApiCallback constructor, so success and
                // failure updates for this request carry matching codes.
                override fun onSuccess(
                    result: ResponseItem<JsonObject>?,
                    baseView: BaseView?
                ) {
                    Log.i("requestData", "onSuccess after " + JsonObject::class.java)
                    // The first matching type decides the call, so the order of these checks
                    // matters for a view that is several of these types. Unmatched or null views
                    // are left alone.
                    if (baseView is VbBaseActivity<*>) {
                        baseView.updateData(result, 3)
                    } else if (baseView is BaseSearchFragment<*>) {
                        baseView.updateSearchRecommendation2(result, 3)
                    } else if (baseView is InsertSocietyCardPopup) {
                        baseView.setSocietyList(result)
                    } else if (baseView is HotSocietyView) {
                        baseView.handleResponse(result, 3)
                    } else if (baseView is SocietyPostBase) {
                        baseView.onMemberLevelLoaded(result, 3)
                    } else if (baseView is VbBaseFragment<*>) {
                        baseView.updateData(result, 3)
                    } else if (baseView is PersonMainActivity) {
                        baseView.updateData(result, 3)
                    } else if (baseView is RecommendHotSocietyView) {
                        baseView.handleResponse(result, 3)
                    } else if (baseView is RequestLoadingCallback) {
                        baseView.updateData(result, 3)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
                    super.onFailure(call, e)
                    Log.i(
                        "requestData",
                        "onFailure " + e?.message + ", " + "url=" + url
                    )
                    // The failure path ignores the callback's view and casts the fragment instead.
                    // It checks a shorter list of types and passes a null result with code 3.
                    val baseView: BaseView = fragment
                    if (baseView is VbBaseActivity<*>) {
                        baseView.updateData<Any>(null, 3)
                    } else if (baseView is BaseSearchFragment<*>) {
                        baseView.updateSearchRecommendation2<Any>(null, 3)
                    } else if (baseView is VbBaseFragment<*>) {
                        baseView.updateData<Any>(null, 3)
                    } else if (baseView is RequestLoadingCallback) {
                        baseView.updateData<Any>(null, 3)
                    }
                }
            })
    }
}

/*
 * Shows a popup for renaming the group chat. When confirm is pressed with a non-blank name, the
 * popup closes and the new name is posted to the backend. The popup is built from the fragment's
 * activity, group chat id and current group name. Its debounced click listener does the validation
 * and the request. The ApiCallback bound to the fragment delivers the response on success, or null
 * on failure, to the update method matching the receiver's type under request code 1.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import com.valvavia.splay.android.popup.chat.GroupChatSettingPopup
import callback.DebouncedClickListener
import base.BaseView
import base.HttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class ShowRenamePopupAction(private val fragment: GroupChatSettingFragment) :
    () -> Unit {
    override fun invoke() {
        // Both the cast and the id use !!, so invoking this with no activity or no group chat id
        // throws before any popup appears. A null groupChat passes a null current name.
        val popup = GroupChatSettingPopup(
            (fragment.activity as SlyActivity?)!!,
            fragment.groupChatId!!,
            0,
            "修改群聊名称",
            fragment.groupChat?.groupName,
            "修改群聊名称后，将在群内通知其他成员"
        )
        // The listener is attached before showPopup is called at the end, so clicks on the shown
        // popup reach it.
        popup.mClickFastListener = object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Only the confirm button is handled; a null view or any other view falls through
                // and leaves the popup open.
                if (v != null && v.getId() == R.id.tv_confirm) {
                    val newName = popup.editText?.text?.toString()
                    // A null, empty or whitespace-only name shows an error toast and returns
                    // without dismissing, so the popup stays open for another try.
                    if (newName.isBlankOrNull()) {
                        GameToast.showUnusualToast("群聊名称不能为空")
                        return
                    }
                    // The popup is closed before the request is sent, so the response always
                    // arrives after it is gone.
                    popup.dismiss()
                    val url = HttpUtil.buildApiUrl("/japi/social/groupchat/groupname/update")
                    val paramMap: MutableMap<String, String?> = ArrayMap<String, String?>()
                    // The id is read from the fragment again at click time, not captured when the
                    // popup was created.
                    paramMap["groupChatNo"] = fragment.groupChatId
                    paramMap["groupName"] = newName
                    val map = HashMap<String, String?>()
                    map.putAll(paramMap)
                    Log.i("requestData", "onSuccess begin " + JsonObject::class.java)

                    // The flag given to RequestParams.build is true only when SharedPreferenceUtil
                    // holds a non-empty token.
                    HttpClient.post(
                        url,
                        RequestParams.build(map, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
                        object : ApiCallback<ResponseItem<JsonObject>>(
                            fragment,
                            1
                        ) {
                            // Code 1 matches the value passed to the ApiCallback constructor and
                            // is repeated in every update call, on success and on failure alike.
                            override fun onSuccess(
                                result: ResponseItem<JsonObject>?,
                                baseView: BaseView?
                            ) {
                                Log.i("requestData", "onSuccess after " + JsonObject::class.java)
                                // Checks run in order and stop at the first type match, so a view
                                // matching several types only gets the first branch. A null or
                                // unmatched view receives nothing.
                                if (baseView is VbBaseActivity<*>) {
                                    baseView.updateData(result, 1)
                                } else if (baseView is BaseSearchFragment<*>) {
                                    baseView.updateSearchRecommendation2(
                                        result,
                                        1
                                    )
                                } else if (baseView is InsertSocietyCardPopup) {
                                    // This popup type receives the result without a request code.
                                    baseView.setSocietyList(result)
                                } else if (baseView is HotSocietyView) {
                                    baseView.handleResponse(result, 1)
                                } else if (baseView is SocietyPostBase) {
                                    baseView.onMemberLevelLoaded(result, 1)
                                } else if (baseView is VbBaseFragment<*>) {
                                    baseView.updateData(result, 1)
                                } else if (baseView is PersonMainActivity) {
                                    baseView.updateData(result, 1)
                                } else if (baseView is RecommendHotSocietyView) {
                                    baseView.handleResponse(result, 1)
                                } else if (baseView is RequestLoadingCallback) {
                                    baseView.updateData(result, 1)
                                }
                            }

                            override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
                                super.onFailure(call, e)
                                Log.i(
                                    "requestData",
                                    "onFailure " + e?.message + ", " + "url=" + url
                                )
                                // On failure the fragment is used directly instead of a view from
                                // the callback. Only four types are checked, each given a null
                                // result with code 1.
                                val baseView: BaseView = fragment
                                if (baseView is VbBaseActivity<*>) {
                                    baseView.updateData<Any>(null, 1)
                                } else if (baseView is BaseSearchFragment<*>) {
                                    baseView.updateSearchRecommendation2<Any>(
                                        null,
                                        1
                                    )
                                } else if (baseView is VbBaseFragment<*>) {
                                    baseView.updateData<Any>(null, 1)
                                } else if (baseView is RequestLoadingCallback) {
                                    baseView.updateData<Any>(null, 1)
                                }
                            }
                        })
                }
            }
        }
        popup.showPopup()
    }
}

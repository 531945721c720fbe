/*
 * Shows a centred popup that names an interact medal and lists, in a horizontal row, the society
 * members whose ids the medal carries. Once the list view exists, requestData seeds one
 * placeholder member per id, asks the server for those members' level data and separately loads
 * their user profiles. Both results feed the shared mSocietyMembers map and the adapter, and
 * updateData merges server beans over the placeholders. Tapping a row opens that user's personal
 * page, and showDialog displays the popup.
 */
package com.valvavia.sly.android.dialog.society

import android.app.Activity
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyInteractShowAdapter
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.Medal
import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import callback.ChatListListener
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import base.BaseView
import base.HttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import kotlin.math.roundToInt

class SocietyInteractShowPopup(
    val hostActivity: Activity,
    val societyNo: String?,
    val interactMedal: Medal?,
) : BaseCenterPopupView(hostActivity), RequestLoadingCallback {

    /**
     * Keyed by numeric user id and backed by an insertion-ordered map, so rows keep the order of
     * the ids in userIds, a repeated id yields one row, and every id that does not parse as a
     * number shares the single null key.
     */
    private val mSocietyMembers: MutableMap<Long?, SocietyMemberLevelBean> by lazy {
        mutableMapOf()
    }

    private val mAdapter: SocietyInteractShowAdapter by lazy {
        SocietyInteractShowAdapter(R.layout.item_view_society_interact_user, null).apply {
            setOnItemClickListener { _, _, position ->
                val bean: SocietyMemberLevelBean? = data.getOrNull(position)
                val userId = bean?.userId?.toString()
                PersonalPageActivity.start(hostActivity, userId)

            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.interact_name)?.also { view ->
            view.text = hostActivity.getString(
                R.string.interact_name, interactMedal?.name.orEmpty()
            )
        }

        // The request is made only when the list view is found, so a layout without it shows just
        // the medal name.
        findViewById<RecyclerView>(R.id.interact_users)?.also { view ->
            view.setHasFixedSize(true)
            view.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)
            view.adapter = mAdapter
            requestData()
        }

        findViewById<View>(R.id.ok_tv)?.setOnClickListener(this)
    }

    override fun requestData(position: Int) {
        Log.i("SocietyInteractShow", "societyNo=$societyNo, ids=${interactMedal?.userIds}")
        // With no society number nothing is seeded or requested and the list stays empty.
        if (societyNo == null) {
            return
        }
        val ids = interactMedal?.userIds
        // Example: "12,34" becomes ["12","34"] and "12" becomes ["12"]; an empty string gives
        // [""], which is not empty and so still triggers the request with one null-keyed
        // placeholder.
        val idList = when {
            ids == null -> null
            ids.contains(",") -> ids.split(",")
            else -> listOf(ids)
        }
        if (!idList.isNullOrEmpty()) {
            idList.forEach {
                // The placeholder lets a member appear even if the server returns nothing for that
                // id; updateData later replaces it when the returned bean has the same userId.
                mSocietyMembers[it.toLongOrNull()] = SocietyMemberLevelBean().apply {
                    userId = it.toLongOrNull()
                }
            }
            val url = HttpUtil.buildApiUrl("/japi/social/society/member/specify")
            val params = ArrayMap<String, String?>()
            params["societyNo"] = societyNo
            // The raw comma-separated string is sent unchanged rather than the parsed list.
            params["userIds"] = interactMedal?.userIds
            Log.i("requestData", "onSuccess begin ${List::class.java}")
            // The response is dispatched according to the type of the requesting view
            val target: BaseView = this
            HttpClient.post(url, RequestParams.build(
                HashMap(params),
                TextUtils.isEmpty(SharedPreferenceUtil.token).not()
            ), object :
                ApiCallback<ResponseItem<MutableList<SocietyMemberLevelBean>?>?>(
                    target, 0
                ) {
                override fun onSuccess(
                    item: ResponseItem<MutableList<SocietyMemberLevelBean>?>?,
                    host: BaseView?
                ) {
                    Log.i("requestData", "onSuccess after ${List::class.java}")
                    // As a RequestLoadingCallback this popup is served by the last branch, which
                    // calls updateData below, unless it also matches one of the earlier types.
                    when (host) {
                        is VbBaseActivity<*> -> host.updateData(item, 0)
                        is BaseSearchFragment<*> -> host.updateSearchRecommendation2(
                            item,
                            0
                        )

                        is InsertSocietyCardPopup -> host.setSocietyList(
                            item
                        )

                        is HotSocietyView -> host.handleResponse(
                            item,
                            0
                        )

                        is SocietyPostBase -> host.onMemberLevelLoaded(
                            item,
                            0
                        )

                        is VbBaseFragment<*> -> host.updateData(item, 0)
                        is PersonMainActivity -> host.updateData(item, 0)
                        is RecommendHotSocietyView -> host.handleResponse(
                            item,
                            0
                        )

                        is RequestLoadingCallback -> host.updateData(
                            item,
                            0
                        )
                    }
                }

                override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
                    super.onFailure(call, e)
                    Log.i("requestData", "onFailure ${e?.message}, url=$url")
                    // On failure a null item reaches updateData, so the placeholders alone are
                    // shown.
                    when (target) {
                        is VbBaseActivity<*> -> target.updateData<Any>(null, 0)
                        is BaseSearchFragment<*> -> target.updateSearchRecommendation2<Any>(
                            null,
                            0
                        )

                        is VbBaseFragment<*> -> target.updateData<Any>(null, 0)
                        is RequestLoadingCallback -> target.updateData<Any>(
                            null,
                            0
                        )
                    }
                }
            })

            // Profiles load independently of the member request, so either may finish first; each
            // ends by handing the adapter the current map values.
            UserInfoLoader.getInstance().fetchUsers(idList, object : ChatListListener { override fun onChatListLoaded(list: List<UserProfileDBInfo>) {
                with(mAdapter) {
                    // The profile map is rebuilt from scratch each time, keyed by userid, so the
                    // adapter can look up a profile for each member row.
                    userInfoMap.clear()
                    for (f1 in list) {
                        userInfoMap.put(f1.userid, f1)
                    }
                    this.notifyDataSetChanged()
                    this.setList(mSocietyMembers.values)
                }
            } })
        }
    }

    /**
     * Returned beans overwrite placeholders with the same userId; a bean whose id was not
     * requested becomes an extra row at the end. Any data that is not a list leaves the map
     * unchanged but still refreshes the list.
     */
    override fun <T> updateData(item: ResponseItem<T>?, position: Int) {
        val data = item?.data
        (data as? MutableList<SocietyMemberLevelBean>)?.also {
            for (bean in it) mSocietyMembers[bean.userId] = bean
        }
        mAdapter.setList(mSocietyMembers.values)
    }

    override fun getImplLayoutId(): Int = R.layout.popup_society_interact_show

    /**
     * Scales 280 against a 360 base of ViewUtils.minEdge; for example 1080 gives 1080 / 360 * 280
     * = 840 pixels.
     */
    override fun getPopupWidth(): Int =
        (ViewUtils.minEdge / 360f * 280f).roundToInt()

    /**
     * Shows this instance through XPopup with the light theme; onCreate, and therefore the
     * request, runs when the popup is built.
     */
    fun showDialog() {
        XPopup.Builder(hostActivity)
            .isDarkTheme(false)
            .asCustom(this)
            .show()
    }
}

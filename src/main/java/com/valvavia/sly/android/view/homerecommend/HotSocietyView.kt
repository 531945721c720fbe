/*
 * Shows hot societies as a list, two at a time, fills in each creator's avatar and name, and opens
 * a society page when one is tapped. initView sets up the list and buttons, then starts both the
 * hot-list request and the "my society" request. onSocietiesLoaded splits the list into chunks
 * stored in squareItemRows, and pageIndex marks the chunk to show next. loadUserAvatars fetches
 * profiles for that chunk; AvatarLoadCallback hands the chunk to the adapter and moves pageIndex
 * on. A tap puts the society number in an in-memory cache and asks for "my society" again with
 * type 2. handleResponse then reads that number, opens a page and removes the cache entry.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.activity.society.SocietySquareActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.adapter.SocietySquareAdapter
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.SocietySquareItem
import com.valvavia.sly.android.databinding.HotSocietyViewBinding
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.LifecycleHelper
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.sly.android.view.VbFrameLayout
import base.BaseView
import base.HttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import callback.ChatListListener
import callback.DebouncedClickListener

class HotSocietyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<HotSocietyViewBinding>(context, attrs) {

    /**
     * Index into squareItemRows of the chunk loadUserAvatars loads next. requestData resets it to
     * 0, and AvatarLoadCallback advances it, wrapping round, after each chunk reaches the adapter.
     */
    private var pageIndex = 0
    /**
     * Data from the latest "my society" response. It is replaced on every response, including with
     * null when the data is missing or is not a MySocietyBean.
     */
    private var mySociety: MySocietyBean? = null
    /**
     * Hot list in chunks of two, so an odd count leaves a single item in the last chunk; for
     * example 5 societies give 3 chunks.
     */
    private var squareItemRows: List<List<SocietySquareItem>>? = null

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        requireAttach: Boolean
    ): HotSocietyViewBinding {
        return HotSocietyViewBinding.inflate(inflater, container, requireAttach)
    }

    /**
     * setupViews runs first so the adapter and listeners exist before either response comes back.
     * The two requests are started one after the other without waiting.
     */
    override fun initView() {
        setupViews()
        requestData()
        requestMySociety()
    }

    fun setTitle(title: String?) {
        viewBinding?.hotSociety?.text = title
    }

    /**
     * With requestType 1 the response only records membership, while 2 also opens a page for the
     * tapped society (see handleResponse). With no stored token it returns before sending
     * anything, so no callback runs.
     */
    fun requestMySociety(requestType: Int = 1) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            return
        }
        val url = HttpUtil.buildApiUrl("/japi/social/society/mySociety")
        val params = RequestParams.build(HashMap<String, String>(), !TextUtils.isEmpty(SharedPreferenceUtil.token))
        val requestData = "requestData"
        Log.i(requestData, "onSuccess begin ${MySocietyBean::class.java.toString()}")
        val target: BaseView = this
        HttpClient.post(
            url,
            params,
            object : ApiCallback<ResponseItem<MySocietyBean>>(this, requestType) {
                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    super.onFailure(call, t)
                    Log.i(requestData, "onFailure ${t?.message}, url=$url")
                    when (target) {
                        is VbBaseActivity<*> -> {
                            (target as VbBaseActivity<*>).updateData<Any>(
                                null,
                                requestType
                            )
                        }
                        is BaseSearchFragment<*> -> {
                            (target as BaseSearchFragment<*>).updateSearchRecommendation2<Any>(
                                null,
                                requestType
                            )
                        }
                        is VbBaseFragment<*> -> {
                            (target as VbBaseFragment<*>).updateData<Any>(null, requestType)
                        }
                        is RequestLoadingCallback -> {
                            (target as RequestLoadingCallback).updateData<Any>(
                                null,
                                requestType
                            )
                        }
                    }
                }

                // Branches are checked in order and the first matching type wins. For a
                // HotSocietyView the response goes to handleResponse with the requestType captured
                // when the request was built.
                override fun onSuccess(response: ResponseItem<MySocietyBean>?, view: BaseView?) {
                    Log.i(requestData, "onSuccess after ${MySocietyBean::class.java.toString()}")
                    when (view) {
                        is VbBaseActivity<*> -> {
                            (view as VbBaseActivity<*>).updateData(
                                response,
                                requestType
                            )
                        }
                        is BaseSearchFragment<*> -> {
                            (view as BaseSearchFragment<*>).updateSearchRecommendation2(
                                response,
                                requestType
                            )
                        }
                        is InsertSocietyCardPopup -> {
                            (view as InsertSocietyCardPopup).setSocietyList(response)
                        }
                        is HotSocietyView -> {
                            (view as HotSocietyView).handleResponse(
                                response,
                                requestType
                            )
                        }
                        is SocietyPostBase -> {
                            (view as SocietyPostBase).onMemberLevelLoaded(response, requestType)
                        }
                        is VbBaseFragment<*> -> {
                            (view as VbBaseFragment<*>).updateData(response, requestType)
                        }
                        is PersonMainActivity -> {
                            (view as PersonMainActivity).updateData(response, requestType)
                        }
                        is RecommendHotSocietyView -> {
                            (view as RecommendHotSocietyView).handleResponse(
                                response,
                                requestType
                            )
                        }
                        is RequestLoadingCallback -> {
                            (view as RequestLoadingCallback).updateData(response, requestType)
                        }
                    }
                }
            })
    }

    private fun setupViews() {
        mTag = "HotSocietyView"
        bindLifecycle()
        viewBinding?.recyclerView?.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(SpacingDecoration(SizeUtils.dp2px(12.0f), 0, false))
            adapter = SocietySquareAdapter(true, true).apply {
                // A logged-out tap only asks for login. A logged-in tap on an item with no
                // societyNo does nothing.
                setOnItemClickListener { _, _, position ->
                    val activity =
                        ActivityUtils.getTopActivity() as? BaseActivity ?: return@setOnItemClickListener
                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                        activity.oneLoginRequestToken()
                    } else {
                        val societyNo = getItem(position).societyNo ?: return@setOnItemClickListener

                        // Remembered until the "my society" response decides which page to open
                        CacheMemoryStaticUtils.put("hot_societyNo", societyNo)
                        // Navigation waits for fresh membership data, so the choice between the
                        // main and detail pages uses the current state rather than mySociety from
                        // the first load.
                        requestMySociety(requestType = 2)
                        AppUtil.reportClick(
                                activity,
                                "hot_society_${viewBinding?.hotSociety?.text}",
                                societyNo,
                                "society"
                            )
                    }
                }
            }
        }
        // Spins the icon and loads avatars for the chunk at pageIndex; the rows change only once
        // AvatarLoadCallback runs.
        viewBinding?.refreshTv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                rotateRefreshIcon()
                loadUserAvatars()
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "主页层", "热门社团换一批_${viewBinding?.hotSociety?.text}", "")
            }
        })
        viewBinding?.huaTa?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val activity = ActivityUtils.getTopActivity() ?: return
                SocietySquareActivity.start(activity)
                AppUtil.reportClick(activity, "hot_society_${viewBinding?.hotSociety?.text}", "查看更多")
            }
        })
    }

    /**
     * The end action sets rotation back to 0. Without it the next tap would animate from 360 to
     * 360 and nothing would spin.
     */
    private fun rotateRefreshIcon() {
        val view = viewBinding?.ivRefresh ?: return
        view.animate().rotation(360.0f).setDuration(800).withEndAction { resetRotation(view) }.start()
    }

    private fun resetRotation(imageView: ImageView) {
        imageView.rotation = 0.0f
    }

    /**
     * Non-MySocietyBean data is cast to null, which is saved as "no society". Request types other
     * than 1 and 2 are ignored.
     */
    fun <T> handleResponse(response: ResponseItem<T>?, requestType: Int) {
        when (requestType) {
            1 -> {
                saveMySociety(response?.data as? MySocietyBean)
            }
            2 -> {
                saveMySociety(response?.data as? MySocietyBean)
                val societyNo = CacheMemoryStaticUtils.get("hot_societyNo", "")
                // If ActivityUtils.getTopActivity() yields null, this returns before the "hot_societyNo" entry is
                // cleared, so it stays until the next click overwrites it.
                val activity = ActivityUtils.getTopActivity() ?: return
                // Example: the user belongs to society A. Tapping A opens SocietyMainActivity,
                // while tapping B opens SocietyDetailActivity. A user with no society always gets
                // the detail page. With no cached entry, societyNo is "" and is passed on as it
                // is.
                if (mySociety?.existSociety == true) {
                    if (TextUtils.equals(mySociety?.societyInfoResult?.society?.societyNo, societyNo)) {
                        SocietyMainActivity.start(activity, societyNo)
                    } else {
                        SocietyDetailActivity.start(activity, societyNo)
                    }
                } else {
                    SocietyDetailActivity.start(activity, societyNo)
                }
                CacheMemoryStaticUtils.remove("hot_societyNo")
            }
        }
    }

    /**
     * Only whether the user has a society is persisted. A null bean is stored as false.
     */
    private fun saveMySociety(mySocietyBean: MySocietyBean?) {
        mySociety = mySocietyBean
        SharedPreferenceUtil.setMySociety(mySociety?.existSociety == true)
    }

    /**
     * The refresh label is always made visible. The whole view is hidden when the data is null or
     * empty and shown otherwise.
     */
    fun onSocietiesLoaded(
        response: ResponseItem<List<SocietySquareItem>>?
    ) {
        // A null or missing list leaves the previous squareItemRows in place. pageIndex is not
        // reset here, only in requestData.
        response?.data?.let {
            // Shown two at a time; the refresh button pages through the chunks
            squareItemRows = it.chunked(2)
            loadUserAvatars()
        }
        viewBinding?.refreshTv?.visibility = View.VISIBLE
        if (response?.data.isNullOrEmpty()) {
            setVisibility(GONE)
        } else {
            showLoading()
            setVisibility(VISIBLE)
        }
    }

    /**
     * Starting again at chunk 0 means the first chunk of the new list is shown first.
     */
    fun requestData() {
        pageIndex = 0
        HttpUtil.requestHotSocietyList(this)
    }

    private fun loadUserAvatars() {
        // Returns without doing anything when no rows are stored or pageIndex is past the last
        // chunk.
        val pageSocieties = squareItemRows?.takeIf { it.size > pageIndex }?.getOrNull(pageIndex) ?: return
        // createUser values are sent as strings and later matched against profile.userid in
        // AvatarLoadCallback.
        val userIds = pageSocieties.map { it.createUser.toString() }.toMutableList()

        UserInfoLoader.getInstance().fetchUsers(userIds, AvatarLoadCallback(pageSocieties, this))
    }

    private class AvatarLoadCallback(
        private val list: List<SocietySquareItem>,
        private val mView: HotSocietyView
    ) :
        ChatListListener {

        /**
         * Matches each item's createUser against every profile's userid. Items with no matching
         * profile keep their current avatar and displayName. The items are the same objects held
         * in squareItemRows, so filled-in values stay for later rounds.
         */
        override fun onChatListLoaded(chatList: List<UserProfileDBInfo>) {
            list.forEach { squareItem ->
                chatList.forEach { profile ->
                    if (squareItem.createUser == profile.userid) {
                        squareItem.avatar = profile.avatar
                        squareItem.displayName = profile.displayName
                    }
                }
            }
            val adapter = mView.viewBinding?.recyclerView?.adapter as? SocietySquareAdapter
            adapter?.setList(list)

            // Advance to the next chunk, wrapping back to the first
            if (mView.pageIndex == mView.squareItemRows!!.size - 1) {
                mView.pageIndex = 0
            } else {
                mView.pageIndex = mView.pageIndex + 1
            }
        }
    }
}

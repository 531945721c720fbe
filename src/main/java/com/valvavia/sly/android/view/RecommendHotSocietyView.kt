/*
 * Shows recommended hot societies two at a time, letting the user cycle through the pairs and open
 * one. requestHotSocieties resets paging, fetches the user's own society and asks HttpUtil for hot
 * societies with a count of 20. onSocietiesLoaded splits the result into pairs, and fillUserInfo
 * loads creator profiles for the current pair before UserInfoQueryCallback fills the list adapter
 * and advances pageIndex. Tapping an item stores its society number in the memory cache and
 * refetches the user's own society with response type 2, so handleResponse can pick which screen
 * to open. SocietyRequestCallback routes that result back to whichever kind of view made the
 * request.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.valvavia.sly.android.adapter.SocietySquareAdapter
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.PushConfig
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.SocietySquareItem
import com.valvavia.sly.android.databinding.ViewRecommendHotSocietyBinding
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import callback.ChatListListener
import callback.DebouncedClickListener
import base.BaseView
import base.HttpClient
import okhttp3.ResponseBody
import retrofit2.Call

class RecommendHotSocietyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : VbFrameLayout<ViewRecommendHotSocietyBinding>(context, attrs) {

    /**
     * Index into squareItemGroups of the pair that fillUserInfo shows next; requestHotSocieties
     * resets it to 0.
     */
    private var pageIndex = 0
    /**
     * Passed unchanged to getHotSocietyList as its last argument.
     */
    var gameId: Long? = null
    private var mySocietyBean: MySocietyBean? = null

    /**
     * Set by the refresh click; after that, onSocietiesLoaded no longer invokes
     * canShowPopupCallback.
     */
    private var manualRefresh = false
    /**
     * Null until the first load with non-null data; afterwards it holds every loaded item in
     * pairs, the last pair holding one item when the count is odd.
     */
    private var squareItemGroups: List<List<SocietySquareItem>>? = null
    /**
     * Receives true when a load brought a non-empty list and false when the list was empty or
     * null.
     */
    var canShowPopupCallback: ((Boolean) -> Unit)? = null

    fun requestHotSocieties(config: PushConfig?) {
        pageIndex = 0
        // Uses the default response type 1, so the result is only stored and no screen is opened.
        requestMySociety()
        if (config == null) {
            HttpUtil.getHotSocietyList(this, 20, null, gameId)
        } else {
            HttpUtil.getHotSocietyList(this, 20, config.societyNos, gameId)
        }
    }

    /**
     * Rotation is set as an absolute angle, so it is reset to 0 at the end; otherwise the next tap
     * would animate from 360 to 360 and show no spin.
     */
    private fun spinRefreshIcon() {
        val ivRefresh = viewBinding?.b
        ivRefresh?.let {
            it.animate()
                .rotation(360f)
                .setDuration(800)
                .withEndAction {
                    it.rotation = 0f
                }
                .start()
        }
    }

    fun onSocietiesLoaded(item: ResponseItem<List<SocietySquareItem>>?) {
        if (!manualRefresh) {
            canShowPopupCallback?.invoke(!item?.data.isNullOrEmpty())
        }
        item?.data?.let {
            // Shown two at a time; each refresh moves to the next pair
            squareItemGroups = it.chunked(2)
            fillUserInfo()
        }
        viewBinding?.e?.visibility = View.VISIBLE
        // An empty or null list hides the whole view; otherwise showLoading runs before the view
        // is made visible.
        visibility = if (item?.data.isNullOrEmpty()) View.GONE else {
            showLoading()
            View.VISIBLE
        }
    }

    /**
     * Does nothing before the first load, or when pageIndex is past the last group. The list is
     * filled only later, when the user lookup calls back.
     */
    private fun fillUserInfo() {
        squareItemGroups?.let {
            if (pageIndex < it.size) {
                val chunks = it[pageIndex]
                // Creator ids are sent as strings, while the match in UserInfoQueryCallback
                // compares createUser with userid directly.
                val accountIds = chunks.map {
                    it.createUser.toString()
                }.toList()
                UserInfoLoader.getInstance().fetchUsersByVersion(accountIds, UserInfoQueryCallback(chunks, this))
            }
        }
    }

    /**
     * Holds the pair it was created for, so the adapter gets exactly the items whose profiles were
     * requested, even if squareItemGroups changes meanwhile.
     */
    class UserInfoQueryCallback(
        private val items: List<SocietySquareItem>,
        private val owner: RecommendHotSocietyView
    ) : ChatListListener {

        override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
            // Copies avatar and display name onto each item whose creator matches a returned
            // profile; items with no match keep their old values.
            items.forEachIndexed { index, item ->
                result.forEach {
                    if (item.createUser == it.userid) {
                        item.avatar = it.avatar
                        item.displayName = it.displayName
                    }
                }
            }
            val ryHotSociety = owner.viewBinding?.c
            val societyAdapter = ryHotSociety?.adapter as? SocietySquareAdapter
            societyAdapter?.setList(items)
            // Wraps around after the last pair; with 3 groups, pageIndex goes 0 to 1, 1 to 2 and 2
            // back to 0.
            if (owner.pageIndex == owner.squareItemGroups!!.size -1) {
                owner.pageIndex = 0
            } else {
                owner.pageIndex++
            }
        }
    }

    /**
     * changeTo is passed as the callback's page and comes back to handleResponse as responseType.
     * Nothing is sent when there is no token.
     */
    private fun requestMySociety(changeTo: Int = 1) {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            val requestUrl = HttpUtil.buildApiUrl("/japi/social/society/mySociety")
            val map: HashMap<String, String> = HashMap()
            Log.i("requestData", "onSuccess begin " + MySocietyBean::class.java)
            HttpClient.post(
                requestUrl,
                RequestParams.build(
                    map,
                    !TextUtils.isEmpty(SharedPreferenceUtil.token)
                ),
                SocietyRequestCallback(this, changeTo, requestUrl)
            )
        }
    }

    /**
     * Type 1 only stores the bean. Type 2 also opens the society whose number the item click put
     * in the cache. Any other type is ignored.
     */
    fun <T> handleResponse(item: ResponseItem<T>?, responseType: Int) {
        when (responseType) {
            1 -> setMySocietyBean(item?.data as? MySocietyBean)
            2 -> {
                // society detail
                setMySocietyBean(item?.data as? MySocietyBean)
                val societyNo = CacheMemoryStaticUtils.get("hot_societyNo", "")
                val activity = ActivityUtils.getTopActivity() ?: return
                // When the user has a society and its number equals the tapped one,
                // SocietyMainActivity is opened; in every other case SocietyDetailActivity is
                // opened.
                if (mySocietyBean?.existSociety == true) {
                    if (TextUtils.equals(
                            mySocietyBean?.societyInfoResult?.society?.societyNo,
                            societyNo
                        )
                    ) {
                        // 跳转自己的
                        SocietyMainActivity.start(activity, societyNo)
                    } else {
                        // 跳转其他
                        SocietyDetailActivity.start(activity, societyNo)
                    }
                } else {
                    SocietyDetailActivity.start(activity, societyNo)
                }
                // Clears the cached number so a later type 2 response cannot open a stale society.
                CacheMemoryStaticUtils.remove("hot_societyNo")
            }
        }
    }

    private fun setMySocietyBean(h: MySocietyBean?) {
        this.mySocietyBean = h
        // Saves whether the user has a society; a null bean or null existSociety is stored as
        // false.
        SharedPreferenceUtil.setMySociety(h?.existSociety == true)
    }

    /**
     * The page value given here is echoed back to the receiver, so one callback class can serve
     * several requests from the same view.
     */
    class SocietyRequestCallback(
        private val view: BaseView,
        private val page: Int,
        private val url: String
    ) : ApiCallback<ResponseItem<MySocietyBean>>(view, page) {
        override fun onSuccess(item: ResponseItem<MySocietyBean>?, baseView: BaseView?) {
            Log.i("requestData", "onSuccess after " + MySocietyBean::class.java)
            // The branches are checked in order and only the first matching type is called, so a
            // view matching several types is handled by the earliest one.
            if (baseView is VbBaseActivity<*>) {
                baseView.updateData(item, page)
            } else if (baseView is BaseSearchFragment<*>) {
                baseView.updateSearchData(item, page)
            } else if (baseView is InsertSocietyCardPopup) {
                baseView.onMySocietyLoaded(item)
            } else if (baseView is HotSocietyView) {
                baseView.handleResponse(item, page)
            } else if (baseView is SocietyPostBase) {
                baseView.handlePostResponse(item, page)
            } else if (baseView is VbBaseFragment<*>) {
                baseView.updateData(item, page)
            } else if (baseView is PersonMainActivity) {
                baseView.updateData(item, page)
            } else if (baseView is RecommendHotSocietyView) {
                baseView.handleResponse(item, page)
            } else if (baseView is RequestLoadingCallback) {
                baseView.updateData(item, page)
            }
        }

        /**
         * Only the four types checked below are told of the failure, each with null data and the
         * original page.
         */
        override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
            super.onFailure(call, t)
            Log.i("requestData", "onFailure ${t?.message}, url=$url")
            if (view is VbBaseActivity<*>) {
                view.updateData<Any>(null, page)
            } else if (view is BaseSearchFragment<*>) {
                view.updateSearchData<Any>(null, page)
            } else if (view is VbBaseFragment<*>) {
                view.updateData<Any>(null, page)
            } else if (view is RequestLoadingCallback) {
                view.updateData<Any>(null, page)
            }
        }
    }

    override fun initView() {
        initViews()
    }

    private fun initViews() {
        bindLifecycle()
        viewBinding?.c?.let { ryHotSociety ->
            ryHotSociety.setHasFixedSize(true)
            ryHotSociety.isNestedScrollingEnabled = false
            ryHotSociety.layoutManager = LinearLayoutManager(ryHotSociety.context, RecyclerView.VERTICAL, false)
            ryHotSociety.addItemDecoration(
                SpacingDecoration(
                    SizeUtils.dp2px(12f),
                    0,
                    false
                )
            )
            // The adapter's item list is replaced with one pair at a time by
            // UserInfoQueryCallback.
            val societyAdapter = SocietySquareAdapter(true, true)
            // The click is ignored unless the top activity is a BaseActivity. A user without a
            // token is sent to login; otherwise the society number is cached for handleResponse.
            // An item with no society number does nothing.
            societyAdapter.setOnItemClickListener { _, _, position ->
                val activity = ActivityUtils.getTopActivity()
                val context = if (activity is BaseActivity) {
                    activity
                } else {
                    null
                }
                if (context == null) return@setOnItemClickListener
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    context.oneLoginRequestToken()
                } else {
                    societyAdapter.getItem(position).societyNo?.let {
                        CacheMemoryStaticUtils.put("hot_societyNo", it)
                        // Type 2 makes handleResponse open a screen once the user's own society
                        // has loaded.
                        requestMySociety(2)
                    }
                }
            }
            ryHotSociety.adapter = societyAdapter
        }
        // Refresh makes no network request: it spins the icon and shows the next cached pair.
        viewBinding?.e?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                manualRefresh = true
                spinRefreshIcon()
                fillUserInfo()
            }
        })
    }

    /**
     * Builds the binding that viewBinding exposes to the methods above.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): ViewRecommendHotSocietyBinding {
        return ViewRecommendHotSocietyBinding.inflate(inflater, container, attachToParent)
    }
}

/*
 * Shows recommended societies and a button that either opens the user's own society or starts
 * creating one. Two requests drive the screen: the recommend list, answered through
 * SocietyListCallback, and the user's society, answered through MySocietyCallback. Both come back
 * into updateData and are told apart by request id. Tapping a list item stores its number in
 * CacheMemoryStaticUtils and then requests the user's society again; that answer decides which
 * page opens and clears the stored number. The button label doubles as state: applyEvent compares
 * it with the my-society string to choose what a click does.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.search.SimpleSearchActivity
import com.valvavia.sly.android.adapter.SearchSocietyAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.databinding.ActivitySocietyRecommendationBinding
import com.valvavia.sly.android.event.LoginSuccessEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.DrawableText
import base.HttpClient
import callback.DebouncedClickListener

class SocietyRecommendationActivity : VbBaseActivity<ActivitySocietyRecommendationBinding>() {
    /**
     * Last my-society answer; set to null when that request fails or returns no MySocietyBean.
     */
    private var mySocietyBean: MySocietyBean? = null
    /**
     * Stays 0 until updateGrowthInfo sets it; passed to jumpToSocietyCreation from both the button
     * and the empty view.
     */
    private var currentGrowthLevel = 0
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySocietyRecommendationBinding {
        return ActivitySocietyRecommendationBinding.inflate(inflater, container, true)
    }

    override fun initView() {
        super.initView()
        // Without a token requestMySociety sends nothing, so the stored flag is cleared here so
        // the button does not show the my-society label from an earlier login.
        if(TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            SharedPreferenceUtil.setMySociety(false)
        }
        setUpToolbar(
            resources.getString(R.string.society),
            true,
            false,
            true,
            R.mipmap.ic_society_search
        )
        // This text is compared with the society_my string in the button click handler, so the
        // label and the click behaviour change together.
        viewBinding?.btnSociety?.text = resources.getString(
            if (SharedPreferenceUtil.isMySociety) R.string.society_my else R.string.society_create
        )
        viewBinding?.rvSociety?.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@SocietyRecommendationActivity, LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun applyEvent() {
        findViewById<DrawableText>(R.id.tv_menu_right).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                SimpleSearchActivity.start(this@SocietyRecommendationActivity, "society")
            }
        })
        //排行榜
        viewBinding?.tvRanking?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                SocietyRankingActivity.start(this@SocietyRecommendationActivity)
            }
        })
        //创建社团
        viewBinding?.btnSociety?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                val societyMy = resources.getString(R.string.society_my)
                // Uses the label, not mySocietyBean. If the label says my-society but no society
                // number has arrived yet, the click does nothing.
                if (TextUtils.equals(societyMy, viewBinding?.btnSociety?.text)) {
                    if (mLoggingEnable) {
                        Log.i(mTag, "societyNo = ${mySocietyBean?.societyInfoResult?.society?.societyNo}")
                    }
                    mySocietyBean?.societyInfoResult?.society?.societyNo?.let {
                        SocietyMainActivity.start(this@SocietyRecommendationActivity, it)
                    }
                } else {
                    jumpToSocietyCreation(currentGrowthLevel)
                }
            }
        })
        // Refreshing uses REQUEST_RECOMMEND_REFRESH so that end() can stop the pull indicator; the
        // my-society call keeps its default id.
        viewBinding?.refreshLayout?.setOnRefreshListener {
            requestData(REQUEST_RECOMMEND_REFRESH)
            requestMySociety()
        }
    }

    override fun initData() {
        requestMySociety()
        // 社团推荐列表默认请求
        requestData(196608)
    }

    /**
     * Turns on the loading state for the first list load and for the join check that follows an
     * item tap. REQUEST_RECOMMEND_REFRESH is not added here; that request relies on the refresh
     * layout's own indicator.
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        return super.isLoadingEnable(requestId) ||  requestId == 196608 ||  requestId == REQUEST_JOIN_SOCIETY
    }

    override fun requestData(requestId: Int) {
        // Sends an empty parameter map, so every call, including the footer's, asks for the same
        // list. The second argument to RequestParams.build is true only when a token is stored.
        val url: String = HttpUtil.buildApiUrl("/japi/social/society/recommend")
        val m = HashMap<String, String>()
        Log.i("requestData", "onSuccess begin " + List::class.java)
        HttpClient.post(
            url,
            RequestParams.build(m, TextUtils.isEmpty(SharedPreferenceUtil.token).not()),
            SocietyListCallback(this, requestId, url)
        )
        // Each list request also fetches growth info under the same id, but only when logged in.
        prefetchRecommend(requestId)
    }

    // 393216: 我的社团信息默认请求
    private fun requestMySociety(requestId: Int = 393216) {
        // With no token nothing is sent, so updateData's my-society branch does not run and the
        // button keeps the label set in initView.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token).not()) {
            val url: String = HttpUtil.buildApiUrl("/japi/social/society/mySociety")
            val m = HashMap<String, String>()
            Log.i("requestData", "onSuccess begin " + MySocietyBean::class.java)
            HttpClient.post(
                url,
                RequestParams.build(m, TextUtils.isEmpty(SharedPreferenceUtil.token).not()),
                MySocietyCallback(this, requestId, url)
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> updateData(item: ResponseItem<T>?, requestId: Int) {
        if (mLoggingEnable) {
            Log.d(mTag, "updateData " + getRequestName(requestId) + "： " + item?.code)
        }
        when (requestId) {
            REQUEST_RECOMMEND_REFRESH, 196608 -> {
                // A failed request or an unexpected payload gives null here, which hides the
                // container and leaves the adapter with no rows.
                val societies = item?.data as? MutableList<Society>
                viewBinding?.flContainer?.visibility = if ((societies?.size ?: 0) > 0) View.VISIBLE else View.GONE
                viewBinding?.rvSociety?.apply {
                    // A new adapter is built on every list response, replacing the old one with
                    // its footer and listeners, so items are never appended.
                    val dataAdapter = SearchSocietyAdapter(R.layout.item_view_society_recommendation, societies)
                    dataAdapter.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                oneLoginRequestToken()
                            } else {
                                // The tapped number is handed to CacheMemoryStaticUtils.put under
                                // "recommend_societyNo", then my-society is requested with
                                // REQUEST_JOIN_SOCIETY. That response decides between the main
                                // page and the detail page.
                                societies?.get(position)?.societyNo?.let {
                                    CacheMemoryStaticUtils.put("recommend_societyNo", it)
                                    requestMySociety(REQUEST_JOIN_SOCIETY)
                                }
                            }
                        }
                    })
                    val footerView = LayoutInflater.from(this@SocietyRecommendationActivity).inflate(R.layout.footer_more, null)
                    footerView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            // Asks for the list again with the initial id, which rebuilds the
                            // adapter through this branch.
                            requestData(196608)
                        }
                    })
                    dataAdapter.addFooterView(footerView)
                    // The double-bang throws if getEmptyView returns null.
                    dataAdapter.setEmptyView(getEmptyView(
                        R.mipmap.gd_comment_empty, "暂无社团\n快来创建社团吧~", "创建社团",
                        object : DebouncedClickListener() {
                            override fun onDebouncedClick(view: View?) {
                                jumpToSocietyCreation(currentGrowthLevel)
                            }
                        })!!)
                    adapter = dataAdapter
                }
            }
            // Results by case: user is in society A and A was tapped, so A's main page opens. User
            // is in B and A was tapped, so A's detail page opens. No society and A tapped, so A's
            // detail page opens. REQUEST_SOCIETY_FINISH while in a society opens the main page and
            // closes this screen.
            393216, REQUEST_SOCIETY_FINISH, REQUEST_JOIN_SOCIETY -> {
                mySocietyBean = item?.data as? MySocietyBean
                // Read before the early returns below, which skip CacheMemoryStaticUtils.remove at the end of this branch.
                val societyNo = CacheMemoryStaticUtils.get("recommend_societyNo", "")
                // Saved before any early return, so the stored flag follows every answer,
                // including a null one after failure.
                SharedPreferenceUtil.setMySociety(mySocietyBean?.existSociety == true)
                if (mySocietyBean?.existSociety == true) {
                    viewBinding?.btnSociety?.text = resources.getString(R.string.society_my)
                    val society = mySocietyBean!!.societyInfoResult?.society ?: return
                    val joinSocietyNo = society.societyNo ?: return
                    if(!TextUtils.isEmpty(societyNo) && TextUtils.equals(joinSocietyNo, societyNo)) {
                        SocietyMainActivity.start(this@SocietyRecommendationActivity, joinSocietyNo)
                        CacheMemoryStaticUtils.remove("recommend_societyNo")
                        return
                    }
                    // Checked only after the tapped-number match, so a pending tap on the user's
                    // own society opens the main page without finishing this screen.
                    if(REQUEST_SOCIETY_FINISH == requestId) {
                        SocietyMainActivity.start(this@SocietyRecommendationActivity, joinSocietyNo)
                        finish()
                        return
                    }
                } else {
                    viewBinding?.btnSociety?.text = resources.getString(R.string.society_create)
                }
                if(REQUEST_SOCIETY_FINISH == requestId) {
                   Log.i(mTag, "stay on when no society")
                } else if(!TextUtils.isEmpty(societyNo)) {
                    SocietyDetailActivity.start(this@SocietyRecommendationActivity, societyNo)
                }
                CacheMemoryStaticUtils.remove("recommend_societyNo")
            }
        }
    }

    @Suppress("SENSELESS_COMPARISON")
    fun updateGrowthInfo(item: ResponseItem<JsonObject>?, requestId: Int) {
        // A missing field, a null body or a null data gives level 0.
        currentGrowthLevel = item?.data?.get("growthLevel")?.asInt ?: 0
        Log.i(mTag, "updateGrowthInfo mCurrentGrowthLevel=$currentGrowthLevel")
    }

    /**
     * Despite the name, this fetches growth info only; the requestId is passed on unchanged.
     */
    private fun prefetchRecommend(requestId: Int = 0) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token).not()) {
            HttpUtil.requestGrowthInfo(this, requestId)
        }
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if(messageEvent is LoginSuccessEvent) {
            // Reacts only to logins that report MainActivity as their activity: the my-society
            // state is reloaded, then the screen is left.
            if(messageEvent.activityClass == MainActivity::class.java) {
                requestMySociety()
                onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so a society created or joined elsewhere updates the
        // button label and stored flag.
        requestMySociety()
    }

    /**
     * Only the pull-to-refresh list request stops the refresh animation; every other id needs only
     * the base handling.
     */
    override fun end(requestId: Int) {
        super.end(requestId)
        when (requestId) {
            REQUEST_RECOMMEND_REFRESH -> {
                viewBinding?.refreshLayout?.finishRefresh()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode != RESULT_OK) {
            return
        }
        Log.i(mTag, "onActivityResult $data")
        when(requestCode) {
            // A result with request code 1 that carries a societyNo opens that society's main
            // page; a missing extra does nothing.
            1 -> {
                data?.getStringExtra("societyNo")?.let {
                    SocietyMainActivity.start(this@SocietyRecommendationActivity, it)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same CacheMemoryStaticUtils.remove call as after each my-society response, also made when the screen is
        // destroyed.
        CacheMemoryStaticUtils.remove("recommend_societyNo")
    }

    companion object {
        const val SOCIETY_SOURCE = "SocietyRecommendation"

        //社团推荐列表请求
        const val REQUEST_RECOMMEND_REFRESH = 196609

        //我的社团信息请求
        const val REQUEST_SOCIETY_FINISH = 393217
        /**
         * Set by the list item click; its answer goes through the same branch as the default
         * my-society request and shows the loading state.
         */
        const val REQUEST_JOIN_SOCIETY = 393218

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SocietyRecommendationActivity::class.java))
        }
    }
}

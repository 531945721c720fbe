/*
 * Shows a society member activity ranking, weekly or monthly, as a list plus a bar for the current
 * user's own entry. initData and pull-to-refresh call requestData, which passes the ranking type
 * to HttpUtil. The response arrives in updateData, which stores rankingBean, fills the adapter,
 * binds the bar, restarts the countdown and queues user ids whose profiles are not yet in
 * userProfiles. queryHandler then fetches those profiles in one batch and redraws, and separately
 * re-posts a one-second countdown tick. A row tap saves the society number in a memory cache and
 * requests the user's own society, and onMySocietyLoaded uses both to pick which society page to
 * open.
 */
package com.valvavia.sly.android.fragment.society

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import callback.ChatListListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.SocietyPersonalRanking
import com.valvavia.sly.android.bean.society.SocietyPersonalRankingBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentSocietyPersonalRankingBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import kotlin.math.max

/**
 * 个人周榜/月榜 Fragment
 */
class SocietyPersonalRankingFragment :
    VbBaseFragment<FragmentSocietyPersonalRankingBinding>() {
    // 榜单类型（周榜/月榜），取自 arguments
    private var rankType: String? = null
    /**
     * Last ranking response; read by the bar click, by the profile batch callback when it rebinds
     * the bar, and as the adapter's initial list.
     */
    private var rankingBean: SocietyPersonalRankingBean? = null
    /**
     * Set true when a row tap starts requestMySociety and reset in onMySocietyLoaded; while it is
     * true, further row taps send no request.
     */
    var societyJumping = false
    override fun end(requestId: Int) {
        super.end(requestId)
        // Runs after any request ends, so the pull-to-refresh animation stops whichever request
        // finished.
        binding?.smartRefresh?.finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The handler runs on the main looper and touches binding, so pending profile fetches and
        // countdown ticks are dropped before the views go away.
        queryHandler.removeCallbacksAndMessages(null)
        clearViewCache()
    }

    override fun onActivityCreatedExtra() {
        binding?.smartRefresh?.setOnRefreshListener {
            // Pull-to-refresh reloads with request id 1.
            requestData(1)
        }
        binding?.llytBar?.setOnClickListener {
            // The bar opens the main page of the society in the user's own ranking entry, and does
            // nothing when that society number is empty.
            val societyNo = rankingBean?.userRanking?.society?.societyNo
            if (!TextUtils.isEmpty(societyNo)) {
                SocietyMainActivity.start(activity as BaseActivity, societyNo!!)
            }
        }
    }

    /**
     * Handles the result of the requestMySociety call started by a row tap. The tapped society
     * number is read back from the memory cache. Example: tapped society "A" and own society "A"
     * opens SocietyMainActivity; own society "B" or none opens SocietyDetailActivity for "A" and
     * removes the cache entry.
     */
    fun onMySocietyLoaded(responseItem: ResponseItem<MySocietyBean>?, requestId: Int = 0) {
        societyJumping = false
        val societyNo = CacheMemoryStaticUtils.get<String>("personal_ranking_societyNo")

        val data = responseItem?.data
        val mineSocietyNo = data?.societyInfoResult?.society?.societyNo
        // An empty own society number means the user has no society, so the detail page branch is
        // taken.
        if (!TextUtils.isEmpty(mineSocietyNo) && TextUtils.equals(mineSocietyNo, societyNo)) {
            SocietyMainActivity.start(activity as BaseActivity, mineSocietyNo!!)
        } else {
            (activity as? BaseActivity)?.let {
                SocietyDetailActivity.start(it, societyNo)
            }
            CacheMemoryStaticUtils.remove("personal_ranking_societyNo")
        }
    }

    /**
     * Maps rankType to the API ranking parameter, WEEKLY to "1" and MONTHLY to "2"; for any other
     * value only an error is logged and no request is sent.
     */
    override fun requestData(requestId: Int) {
        if (rankType == WEEKLY) {
            HttpUtil.getSocietyMemberRanking(this, "1", requestId)
        } else if (rankType == MONTHLY) {
            HttpUtil.getSocietyMemberRanking(this, "2", requestId)
        } else {
            Log.e(TAG, "error on $rankType, requestCode=$requestId")
        }
    }

    // 1：批量查询待加载的用户资料；2：每秒刷新榜单倒计时
    private val queryHandler by lazy {
        // Bound to the main looper, so both message kinds run on the UI thread and can read and
        // write the shared maps and views without locking.
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    1 -> {
                        // Takes a snapshot before clearing, so ids queued while the fetch is in
                        // flight go into the next batch instead of being lost.
                        val userIds = pendingUserIds.toList()
                        pendingUserIds.clear()
                        UserInfoLoader.getInstance().fetchUsersByVersion(userIds,
                            object : ChatListListener {
                                override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                                    result.forEach { item ->
                                        userProfiles[item.userid] = item
                                    }
                                    // Both the list rows and the bar read userProfiles, so both
                                    // are redrawn once the new profiles are merged.
                                    adapter.notifyDataSetChanged()
                                    bindUserRanking(rankingBean?.userRanking)
                                }
                            })
                    }

                    2 -> {
                        // obj carries the current time as a Long; any other payload ends the tick
                        // loop without rescheduling.
                        val now = msg.obj as? Long ?: return
                        // Remaining time is the period end for type 1 (weekly) or 2 (otherwise)
                        // minus now, clamped at 0 so the countdown never goes negative.
                        binding?.tv3?.text = AppUtil.formatLeftTime(
                            max(
                                0L, AppUtil.getSubTypeEndTime(
                                    now,
                                    if (TextUtils.equals(
                                            WEEKLY,
                                            rankType
                                        )
                                    ) {
                                        1
                                    } else {
                                        2
                                    }
                                )
                            )
                        )
                        // Re-posts itself every 1000 ms with now + 1, so the countdown advances
                        // from the server time without reading the device clock. The loop runs
                        // until updateData or onDestroyView removes message 2.
                        val nextMsg = obtainMessage(2)
                        nextMsg.obj = now + 1
                        sendMessageDelayed(nextMsg, 1000)
                    }
                }
            }

        }
    }
    /**
     * Backs findViewCached; emptied by clearViewCache when the view is destroyed.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * User ids, as strings, waiting for the next batched profile fetch; being a set, an id seen
     * twice is queued once.
     */
    private val pendingUserIds = mutableSetOf<String>()
    /**
     * Profiles keyed by numeric user id; nothing shown here clears it, so across refreshes only
     * ids not yet loaded get queued.
     */
    private val userProfiles = mutableMapOf<Long, UserProfileDBInfo>()

    /**
     * Fills the bar with the user's own ranking entry, or hides it when there is no entry or its
     * society number is empty. Called after each response and again after each profile batch.
     */
    private fun bindUserRanking(rankingInfo: SocietyPersonalRanking?) {
        if (rankingInfo == null || TextUtils.isEmpty(rankingInfo.society?.societyNo)) {
            binding?.llytBar?.visibility = View.GONE
            return
        }
        val view = binding?.llytBar ?: return
        view.visibility = View.VISIBLE
        // Null until the batched fetch returns, so avatar, name and gender start empty and are
        // filled on the rebind.
        val userInfo = userProfiles[rankingInfo.userId]
        GlideImageLoader.instance.displayPlaceholder(
            view.context,
            userInfo?.avatar,
            view.findViewById(R.id.society_person_avatar)
        )
        val tvNickName = view.findViewById<TextView>(R.id.tv_nickname)
        tvNickName?.text = userInfo?.displayName
        val tvMe = view.findViewById<View>(R.id.society_self_flag)
        tvMe?.let {
            val user = AppUtil.getCurrentUser()
            it.visibility =
                if (user != null && rankingInfo.userId == user.uid) View.VISIBLE else View.GONE
        }
        val sexImageView: ImageView? = view.findViewById(R.id.user_gender)
        when (userInfo?.gender) {
            1 -> {
                sexImageView?.visibility = View.VISIBLE
                sexImageView?.setImageResource(R.drawable.ic_man_dark)
            }

            2 -> {
                sexImageView?.visibility = View.VISIBLE
                sexImageView?.setImageResource(R.drawable.ic_women_dark)
            }

            else -> {
                sexImageView?.visibility = View.GONE
            }
        }
        val tvSort = view.findViewById<TextView>(R.id.society_person_sort)
        var sortStr: String
        // A null rank becomes -1. Only ranks 1..50 show as a number at 18dip; anything else, for
        // example 0 or 51, shows the not-ranked text at 14dip.
        val rank = rankingInfo.rank ?: -1
        tvSort?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            when (rank) {
                in 1..50 -> {
                    sortStr = rank.toString()
                }

                else -> {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    sortStr = "暂未上榜"
                }
            }
            text = sortStr
        }
        val llytNameplate: ViewGroup? = view.findViewById(R.id.user_society)
        llytNameplate?.let {
            // Defaults to 0, not -1 as in the list rows, so the level image stays visible when the
            // society has no level.
            val societyLevel = rankingInfo.society?.level ?: 0
            llytNameplate.visibility = View.VISIBLE
            val tvNameplate: TextView? = llytNameplate.findViewById(R.id.user_society_nameplate)
            tvNameplate?.apply {
                visibility = when (TextUtils.isEmpty(rankingInfo.society?.nameplate)) {
                    true -> View.GONE
                    else -> View.VISIBLE
                }
                val shadowColors = resources
                    .getStringArray(R.array.ic_society_level_shadow_color)
                // The level indexes the shadow color array; an index out of range gives an empty
                // string that fails to parse, and then no shadow is set.
                val shadowColorStr = shadowColors.getOrNull(societyLevel) ?: ""
                val shadowColor: Int? = try {
                    Color.parseColor(shadowColorStr)
                } catch (ex: Exception) {
                    null
                }
                shadowColor?.let {
                    setShadowLayer(1f, 0f, 0.5f, it)
                }
                text = rankingInfo.society?.nameplate
                // The level also selects the level-list state of the nameplate background.
                background?.level = societyLevel
            }
            val ivLevelImg: ImageView? = llytNameplate.findViewById(R.id.user_society_level)
            ivLevelImg?.apply {
                setImageLevel(societyLevel)
                visibility = if (societyLevel >= 0) View.VISIBLE else View.GONE
            }
        }
        val tvSociety = view.findViewById<TextView>(R.id.society_name)
        tvSociety?.let {
            it.text = rankingInfo.society?.name
            // The society name gets 10 ems without a nameplate and 6 when a nameplate is present.
            it.maxEms = when (TextUtils.isEmpty(rankingInfo.society?.nameplate)) {
                true -> 10
                else -> 6
            }
        }
        val tvActive = view.findViewById<TextView>(R.id.tv3)
        // Prefix is week for WEEKLY and month for anything else, followed by activeVal, or 0 when
        // it is null.
        tvActive?.text = "${if (TextUtils.equals(WEEKLY, rankType)) "周" else "月"}活跃：${rankingInfo.activeVal ?: 0}"
    }

    /**
     * Central response path: stores the bean, fills list and bar, restarts the countdown, then
     * queues missing profiles.
     */
    override fun <T> updateData(responseItem: ResponseItem<T>?, requestId: Int) {
        super.updateData(responseItem, requestId)

        // A payload of another type yields null, which empties the list and hides the bar.
        rankingBean = (responseItem?.data as? SocietyPersonalRankingBean)
        Log.e(TAG, "updateData $rankType, requestCode=$requestId.... ${rankingBean?.currentTime}")
        val list = rankingBean?.rankings
        adapter.setList(list)
        bindUserRanking(rankingBean?.userRanking)

        // Removing the old tick first keeps a single countdown loop; the new one starts from the
        // server's currentTime, or 0 when it is missing.
        queryHandler.removeMessages(2)
        queryHandler.sendMessage(queryHandler.obtainMessage(2).also {
            it.obj = rankingBean?.currentTime ?: 0L
        })

        rankingBean?.rankings?.forEach { item ->
            if (item.userId > 0 && userProfiles[item.userId] == null) {
                pendingUserIds.add(item.userId.toString())
            }
        }
        rankingBean?.userRanking?.let { rankingInfo ->
            val userId = rankingInfo.userId
            if (userId > 0 && userProfiles[userId] == null) {
                pendingUserIds.add(userId.toString())
            }
        }
        if (pendingUserIds.isNotEmpty()) {
            // Replaces any pending fetch and waits 100 ms, so responses that arrive close together
            // share one batch.
            queryHandler.removeMessages(1)
            queryHandler.sendEmptyMessageDelayed(1, 100)
        }
    }

    /**
     * Created lazily on its first use in onViewReady; rows are drawn from the shared userProfiles
     * map, and click handling ties back to onMySocietyLoaded.
     */
    private val adapter by lazy {
        object : StBaseAdapter<SocietyPersonalRanking, BaseViewHolder>(
            R.layout.item_view_society_personal_ranking, rankingBean?.rankings
        ) {
            override fun convert(holder: BaseViewHolder, item: SocietyPersonalRanking) {
                val rank = item.rank
                val itemView: View = holder.itemView
                // Ranks 1 to 3 get their own backgrounds; other rows reset to color 0 so a
                // recycled view does not keep a previous medal.
                when (rank) {
                    1 -> itemView.setBackgroundResource(R.mipmap.room_rank_user_item_no1)

                    2 -> itemView.setBackgroundResource(R.mipmap.room_rank_user_item_no2)

                    3 -> itemView.setBackgroundResource(R.mipmap.room_rank_user_item_no3)

                    else -> itemView.setBackgroundColor(0)
                }
                val tvSort: TextView? = holder.getViewOrNull(R.id.society_person_sort)
                tvSort?.let {
                    it.text = rank.toString()
                    // Clears any background left on a recycled view before the rank color is
                    // chosen.
                    it.setBackgroundResource(0)
                    when (rank) {
                        1 -> {
                            it.setTextColor(Color.parseColor("#FFAA3F"))
                        }

                        2 -> {
                            it.setTextColor(Color.parseColor("#A1B4CC"))
                        }

                        3 -> {
                            it.setTextColor(Color.parseColor("#D38161"))
                        }

                        else -> {
                            it.setTextColor(Color.parseColor("#959AA5"))
                        }
                    }
                }
                val userInfo = userProfiles[item.userId]
                val ivImg: ImageView? = holder.getViewOrNull(R.id.society_person_avatar)
                ivImg?.let {
                    // Cleared before loading so a recycled row does not briefly show the previous
                    // avatar.
                    it.setImageDrawable(null)
                    GlideImageLoader.instance.displayPlaceholder(
                        context, userInfo?.avatar, it
                    )
                }
                // The name comes from RemarkDBManager given the profile id and name; it is null
                // when the manager instance is null.
                val displayName = RemarkDBManager.getInstance()?.getDisplayName(
                    userInfo?.userid,
                    userInfo?.displayName
                )
                val tvNickName: TextView? = holder.getViewOrNull(R.id.tv_nickname)
                tvNickName?.let {
                    it.text = displayName
                }
                val tvMe: View? = holder.getViewOrNull(R.id.society_self_flag)
                tvMe?.let {
                    val user = AppUtil.getCurrentUser()
                    it.visibility =
                        if (user != null && item.userId == user.uid) View.VISIBLE else View.GONE
                }
                val sexImageView: ImageView? = holder.getViewOrNull(R.id.user_gender)
                when (userInfo?.gender) {
                    1 -> {
                        sexImageView?.visibility = View.VISIBLE
                        sexImageView?.setImageResource(R.drawable.ic_man_dark)
                    }

                    2 -> {
                        sexImageView?.visibility = View.VISIBLE
                        sexImageView?.setImageResource(R.drawable.ic_women_dark)
                    }

                    else -> {
                        sexImageView?.visibility = View.GONE
                    }
                }
                val llytNameplate: View? = holder.getViewOrNull(R.id.user_society)
                llytNameplate?.let {
                    // Defaults to -1 here, which hides the level image for rows without a society
                    // level.
                    val societyLevel = item.society?.level ?: -1
                    llytNameplate.visibility = View.VISIBLE
                    val tvNameplate: TextView? = llytNameplate.findViewById(R.id.user_society_nameplate)
                    tvNameplate?.apply {
                        visibility = when (TextUtils.isEmpty(item.society?.nameplate)) {
                            true -> View.GONE
                            else -> View.VISIBLE
                        }
                        val shadowColors = resources
                            .getStringArray(R.array.ic_society_level_shadow_color)
                        val shadowColorStr = shadowColors.getOrNull(societyLevel) ?: ""
                        val shadowColor: Int? = try {
                            Color.parseColor(shadowColorStr)
                        } catch (ex: Exception) {
                            null
                        }
                        shadowColor?.let {
                            setShadowLayer(1f, 0f, 0.5f, it)
                        } ?: setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
                        text = item.society?.nameplate
                        background?.level = societyLevel
                    }
                    val ivLevelImg: ImageView? = llytNameplate.findViewById(R.id.user_society_level)
                    ivLevelImg?.apply {
                        setImageLevel(societyLevel)
                        visibility = if (societyLevel >= 0) View.VISIBLE else View.GONE
                    }
                }
                val tvSociety: TextView? = holder.getViewOrNull(R.id.society_name)
                tvSociety?.let {
                    it.text = item.society?.name
                    val nameplateView = holder.getViewOrNull<View>(R.id.user_society_nameplate)
                    // Reads the nameplate visibility set just above: 7 ems beside a visible
                    // nameplate, otherwise 10.
                    it.maxEms = when (nameplateView?.visibility == View.VISIBLE) {
                        true -> 7
                        else -> 10
                    }
                }
                val tvTimeView: TextView? = holder.getViewOrNull(R.id.tv3)
                tvTimeView?.let {
                    it.text = "${if (TextUtils.equals(WEEKLY, rankType)) "周" else "月"}活跃：${item.activeVal ?: 0}"
                }
            }
        }.apply {
            setOnItemClickListener(object :
                StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // With an empty token the login flow starts; otherwise the tapped society
                    // number is cached and the user's own society is requested, and the answer
                    // comes back in onMySocietyLoaded.
                    activity?.let { activity ->
                        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            (activity as? BaseActivity)?.oneLoginRequestToken()
                        } else {
                            if (!societyJumping) {
                                val societyNo = data[position].society?.societyNo
                                CacheMemoryStaticUtils.put("personal_ranking_societyNo", societyNo)
                                societyJumping = true
                                HttpUtil.requestMySociety(
                                    this@SocietyPersonalRankingFragment, 0
                                )
                            }
                        }
                    }
                }
            })
            addChildClickViewIds(R.id.society_person_avatar)
            // Avatar taps open the tapped user's personal page from the top activity, or start
            // login when no token is stored.
            setOnItemChildClickListener { adapter, view, position ->
                val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return@setOnItemChildClickListener
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    activity.oneLoginRequestToken()
                } else {
                    val userId = data.getOrNull(position)?.userId
                    PersonalPageActivity.start(activity, userId.toString())
                }
            }
            (activity as? BaseActivity)?.let {
                // The empty view comes from the host activity and is set only when that activity
                // is a BaseActivity and returns one.
                it.getEmptyView(R.mipmap.gd_comment_empty, "暂无数据")?.let { emptyView ->
                    setEmptyView(emptyView)
                }
            }
            // An 84dp blank Space is appended as a footer after the last row.
            val emptyFooterView = Space(this@SocietyPersonalRankingFragment.context).apply {
                minimumHeight = SizeUtils.dp2px(84f)
            }
            addFooterView(emptyFooterView)
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "SocietyPersonalRanking"

        // rankType must be read here, before initData calls requestData, because requestData and
        // every label branch on it.
        rankType = arguments?.getString(ARG_KEY)
        // Any value other than WEEKLY gives the monthly title.
        binding?.tvTitle?.text = "本" + (if (TextUtils.equals(WEEKLY, rankType)) "周" else "月") + "榜单"
        binding?.rvList?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@SocietyPersonalRankingFragment.adapter
        }
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        // The host activity decides whether a loading indicator shows; the answer is false when it
        // is not a BaseActivity.
        return (activity as? BaseActivity)?.isLoadingEnable(requestId) ?: false
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only hits are stored; a lookup that finds nothing is not cached, so it is tried again next
     * time.
     */
    override fun findViewCached(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): FragmentSocietyPersonalRankingBinding {
        return FragmentSocietyPersonalRankingBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        // Uses the base class default request id, unlike the refresh path, which passes 1.
        requestData()
    }

    companion object {
        const val TAG = "SocietyRanking"

        const val ARG_KEY = "key"

        const val WEEKLY = "周榜"
        const val MONTHLY = "月榜"

        /**
         * key should be WEEKLY or MONTHLY; any other key leaves requestData only logging an error.
         */
        fun newInstance(key: String): SocietyPersonalRankingFragment {
            return SocietyPersonalRankingFragment().apply {
                arguments = Bundle().also { it.putString(ARG_KEY, key) }
            }
        }
    }
}

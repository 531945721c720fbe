/*
 * Shows a room leaderboard in which each entry pairs two users, for one rank type and one period
 * subtype. The data path is: initData or pull-to-refresh calls loadRankData, which asks
 * GameStartRequester for the list, and the response comes back through updateRoomRankList. That
 * method collects every user id, loads their profiles, copies them into the shared rankData in
 * place, and redraws through refreshRankViews. The redraw fills the previous period's top-three
 * podium, the current period's RecyclerView list, the viewer's own row and a countdown. The
 * countdown runs on a main-looper Handler that reads and decrements remainingTime.
 */
package com.valvavia.splay.android.fragment.rank

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.room.RoomRankListActivity
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.room.RoomRankListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentRoomLiveRankIntimateBinding
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.splay.android.adapter.rank.RoomRankIntimateAdapter
import callback.DebouncedClickListener
import java.util.LinkedHashSet

/**
 * Every view access goes through the nullable binding with ?., so a redraw or countdown tick that
 * arrives after the view is gone does nothing.
 */
class RoomLiveRankIntimateFragment : VbBaseFragment<FragmentRoomLiveRankIntimateBinding>() {
    companion object {
        /**
         * These keys must match the string literals that onCreate reads.
         */
        const val KEY_RANK_TYPE = "room_rank_type"
        const val KEY_RANK_SUBTYPE = "room_rank_subtype"

        /**
         * This is the only message id the countdown handler reacts to; any other id is ignored.
         */
        const val MSG_COUNTDOWN = 8193

        /**
         * With no arguments, the fragment shows the RANK_PLAYED type at the TYPE_DEFAULT subtype.
         */
        fun createInstance(
            rankType: Int = RoomRankListActivity.RANK_PLAYED,
            rankSubType: Int = RoomRankListActivity.TYPE_DEFAULT
        ): RoomLiveRankIntimateFragment {
            return RoomLiveRankIntimateFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_RANK_TYPE, rankType)
                    putInt(KEY_RANK_SUBTYPE, rankSubType)
                }
            }
        }
    }

    /**
     * rankType picks the background image and is passed to the requester, the adapter and every
     * setRankTag call. rankSubType picks the period title, the top-three image and the countdown
     * end time.
     */
    private var rankType: Int = 0
    private var rankSubType: Int = 0
    /**
     * The countdown drops this by one per tick and stops scheduling once it is no longer positive.
     */
    private var remainingTime: Long = 0

    // 每秒刷新一次榜单倒计时
    private val countdownHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_COUNTDOWN -> {
                    // The label shows the value before it is decremented. For example, from 2 it
                    // shows 2, then 1, then 0, and it stops after showing 0 because no further
                    // tick is scheduled.
                    binding?.tvCountdown?.text = AppUtil.formatLeftTime(remainingTime)
                    if (remainingTime > 0) {
                        sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L)
                        remainingTime--
                    }
                }
            }
        }
    }

    /**
     * Set from each response and then changed in place by the profile callback, so the redraws
     * read whatever profile data has arrived by then.
     */
    private var rankData: RoomRankListBean? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRoomLiveRankIntimateBinding {
        return FragmentRoomLiveRankIntimateBinding.inflate(inflater, parent, attachToRoot)
    }

    /**
     * Stops the pull-to-refresh spinner whenever the base class reports an end with any code.
     */
    override fun end(code: Int) {
        super.end(code)
        binding?.refreshLayout?.finishRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key, so the Elvis fallback applies only when arguments
        // itself is null.
        rankType = arguments?.getInt("room_rank_type") ?: RoomRankListActivity.RANK_PLAYED
        rankSubType = arguments?.getInt("room_rank_subtype") ?: RoomRankListActivity.TYPE_DEFAULT
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending tick, so the handler stops rescheduling itself after the view is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The own-rank row and its divider start hidden, and stay hidden until bindUserRank gets a
     * non-null item.
     */
    override fun onViewReady() {
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        binding?.myRankDivider?.visibility = View.GONE
        binding?.myRank?.llItem?.visibility = View.GONE
        // A rank type other than these three leaves the background as the layout defines it.
        if (rankType == RoomRankListActivity.RANK_CHARM) {
            binding?.ivRankBg?.setImageResource(R.drawable.bg_rank_charm_0)
        } else if (rankType == RoomRankListActivity.RANK_POWER) {
            binding?.ivRankBg?.setImageResource(R.drawable.bg_rank_power_0)
        } else if (rankType == RoomRankListActivity.RANK_INTIMATE) {
            binding?.ivRankBg?.setImageResource(R.drawable.bg_rank_intimate_0)
        }
        // The top-three header matches the period: default means the last day, special the last
        // week and normal the last month.
        if (rankSubType == RoomRankListActivity.TYPE_DEFAULT) {
            binding?.ivTop3Title?.setImageResource(R.mipmap.last_day_top3)
        } else if (rankSubType == RoomRankListActivity.TYPE_SPECIAL) {
            binding?.ivTop3Title?.setImageResource(R.drawable.last_week_top3)
        } else if (rankSubType == RoomRankListActivity.TYPE_NORMAL) {
            binding?.ivTop3Title?.setImageResource(R.mipmap.last_month_top3)
        }
    }

    override fun initData() {
        loadRankData()
        // The list title reads today, this week or this month by subtype. Any other subtype keeps
        // the layout's text.
        if (rankSubType == RoomRankListActivity.TYPE_DEFAULT) {
            binding?.tvListTitle?.text = "今日榜单"
        } else if (rankSubType == RoomRankListActivity.TYPE_SPECIAL) {
            binding?.tvListTitle?.text = "本周榜单"
        } else if (rankSubType == RoomRankListActivity.TYPE_NORMAL) {
            binding?.tvListTitle?.text = "本月榜单"
        }
    }

    override fun onActivityCreatedExtra() {
        // Pull-to-refresh sends the same request again; the spinner is closed through end.
        binding?.refreshLayout?.setOnRefreshListener { loadRankData() }
    }

    private fun loadRankData() {
        GameStartRequester.getRoomRankList(this, rankType, rankSubType)
    }

    fun updateRoomRankList(result: ResponseItem<RoomRankListBean>?) {
        // rankData is replaced before the null check, so a null or empty response clears it but
        // leaves the views as they were drawn.
        this.rankData = result?.data
        if (result == null || result.data == null) return
        // The set removes duplicate ids, since one user can appear in several entries or pairs,
        // and it keeps insertion order for the lookup.
        val userIds = LinkedHashSet<Long>()
        this.rankData?.apply {
            lastRankList?.forEach { bean ->
                userIds.add(bean.userId)
                bean.friendshipsUserProfile?.forEach { profile ->
                    userIds.add(profile.id)
                }
            }
            thisRankList?.forEach { bean ->
                userIds.add(bean.userId)
                bean.friendshipsUserProfile?.forEach { profile ->
                    userIds.add(profile.id)
                }
            }
            userGameRoomRank?.also { bean ->
                userIds.add(bean.userId)
                bean.friendshipsUserProfile?.forEach { profile ->
                    userIds.add(profile.id)
                }
            }
        }
        // A single batched lookup covers the rank owners and both friendship profiles of the
        // previous list, the current list and the viewer's own entry.
        UserProfileUtil.getInstance().loadProfilesById(
            userIds.toList(),
            forceRefresh = true
        ) {
            // Index the returned profiles by userid; if the same id comes back twice, the later
            // one wins.
            val previews = HashMap<Long, UserProfileDBInfo>()
            it.forEach { value ->
                previews[value.userid] = value
            }
            // Every owner gets a UserProfile object before copying, so copyFrom always has a
            // target; friendship profiles are updated where they stand.
            rankData?.apply {
                lastRankList?.forEach { bean ->
                    if (bean.userProfile == null) {
                        bean.userProfile = UserProfile()
                    }
                    bean.userProfile?.copyFrom(previews[bean.userId])
                    bean.friendshipsUserProfile?.forEach { profile ->
                        profile.copyFrom(previews[profile.id])
                    }
                }
                thisRankList?.forEach { bean ->
                    if (bean.userProfile == null) {
                        bean.userProfile = UserProfile()
                    }
                    bean.userProfile?.copyFrom(previews[bean.userId])
                    bean.friendshipsUserProfile?.forEach { profile ->
                        profile.copyFrom(previews[profile.id])
                    }
                }
                userGameRoomRank?.also { bean ->
                    if (bean.userProfile == null) {
                        bean.userProfile = UserProfile()
                    }
                    bean.userProfile?.copyFrom(previews[bean.userId])
                    bean.friendshipsUserProfile?.forEach { profile ->
                        profile.copyFrom(previews[profile.id])
                    }
                }
            }
            // Redraw once the profiles are filled in.
            refreshRankViews()
        }
        // Draw right away with the data as received, without waiting for the profile callback.
        refreshRankViews()
    }

    private fun refreshRankViews() {
        // 前三名
        binding?.flTop3?.visibility = View.GONE
        binding?.llRank1?.visibility = View.INVISIBLE
        binding?.llRank2?.visibility = View.INVISIBLE
        binding?.llRank3?.visibility = View.INVISIBLE
        // The podium comes from the previous period's list. Only entries ranked 1, 2 or 3 fill a
        // slot, and any other ranking is skipped. An empty list hides the podium.
        rankData?.lastRankList?.apply {
            binding?.flTop3?.visibility = if (isNotEmpty()) View.VISIBLE else View.GONE
            forEach { bean ->
                val profile0 = bean.friendshipsUserProfile?.getOrNull(0)
                val profile1 = bean.friendshipsUserProfile?.getOrNull(1)
                if (bean.ranking == 1) {
                    binding?.llRank1?.visibility = View.VISIBLE
                    activity?.also { activity ->
                        GlideImageLoader.instance.displayPlaceholder(
                            activity,
                            profile0?.avatar,
                            binding?.rank1Avatar0?.getChildView(0x100) as ImageView?,
                            R.drawable.place_holder_avatar
                        )
                    }
                    activity?.also { activity ->
                        GlideImageLoader.instance.displayPlaceholder(
                            activity,
                            profile1?.avatar,
                            binding?.rank1Avatar1?.getChildView(0x100) as ImageView?,
                            R.drawable.place_holder_avatar
                        )
                    }
                    // A tap on the first or second avatar passes 0 or 1 as the entry, which picks
                    // the pair member that openRankTarget uses.
                    binding?.rank1Avatar0?.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            openRankTarget(bean, 0)
                        }
                    })
                    binding?.rank1Avatar1?.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            openRankTarget(bean, 1)
                        }
                    })
                    binding?.ivRank1?.setOnClickListener {
                        selectRank(bean)
                    }
                    // The name comes from RemarkDBManager, given the profile id and its display
                    // name.
                    binding?.rank1Name0?.text = RemarkDBManager.getInstance()?.getDisplayName(
                        profile0?.id,
                        profile0?.displayName
                    )
                    binding?.rank1Name1?.text = RemarkDBManager.getInstance()?.getDisplayName(
                        profile1?.id,
                        profile1?.displayName
                    )
                    binding?.rank1Point?.text = bean.point.toString()
                    // The podium passes false here, whereas the own-rank row's call leaves that
                    // argument out.
                    AppUtil.updateRankView(
                        binding?.rank1Lottie0,
                        binding?.rank1Lottie1,
                        binding?.rank1EffectLayout,
                        binding?.rank1Avatar0,
                        bean,
                        false
                    )
                    AppUtil.setRankTag(binding?.rank1Point, bean.point, rankType)
                }
                // Slot 2 is bound exactly like slot 1, using its own views.
                if (bean.ranking == 2) {
                    binding?.llRank2?.visibility = View.VISIBLE
                    activity?.also { activity ->
                        GlideImageLoader.instance.displayPlaceholder(
                            activity,
                            profile0?.avatar,
                            binding?.rank2Avatar0?.getChildView(0x100) as ImageView?,
                            R.drawable.place_holder_avatar
                        )
                    }
                    activity?.also { activity ->
                        GlideImageLoader.instance.displayPlaceholder(
                            activity,
                            profile1?.avatar,
                            binding?.rank2Avatar1?.getChildView(0x100) as ImageView?,
                            R.drawable.place_holder_avatar
                        )
                    }
                    binding?.rank2Avatar0?.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            openRankTarget(bean, 0)
                        }
                    })
                    binding?.rank2Avatar1?.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            openRankTarget(bean, 1)
                        }
                    })
                    binding?.ivRank2?.setOnClickListener {
                        selectRank(bean)
                    }
                    binding?.rank2Name0?.text = RemarkDBManager.getInstance()?.getDisplayName(
                        profile0?.id,
                        profile0?.displayName
                    )
                    binding?.rank2Name1?.text = RemarkDBManager.getInstance()?.getDisplayName(
                        profile1?.id,
                        profile1?.displayName
                    )
                    binding?.rank2Point?.text = bean.point.toString()
                    AppUtil.updateRankView(
                        binding?.rank2Lottie0,
                        binding?.rank2Lottie1,
                        binding?.rank2EffectLayout,
                        binding?.rank2Avatar0,
                        bean,
                        false
                    )
                    AppUtil.setRankTag(binding?.rank2Point, bean.point, rankType)
                }
                // Slot 3 is bound exactly like slot 1, using its own views.
                if (bean.ranking == 3) {
                    binding?.llRank3?.visibility = View.VISIBLE
                    activity?.also { activity ->
                        GlideImageLoader.instance.displayPlaceholder(
                            activity,
                            profile0?.avatar,
                            binding?.rank3Avatar0?.getChildView(0x100) as ImageView?,
                            R.drawable.place_holder_avatar
                        )
                    }
                    activity?.also { activity ->
                        GlideImageLoader.instance.displayPlaceholder(
                            activity,
                            profile1?.avatar,
                            binding?.rank3Avatar1?.getChildView(0x100) as ImageView?,
                            R.drawable.place_holder_avatar
                        )
                    }
                    binding?.rank3Avatar0?.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            openRankTarget(bean, 0)
                        }
                    })
                    binding?.rank3Avatar1?.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            openRankTarget(bean, 1)
                        }
                    })
                    binding?.ivRank3?.setOnClickListener {
                        selectRank(bean)
                    }
                    binding?.rank3Name0?.text = RemarkDBManager.getInstance()?.getDisplayName(
                        profile0?.id,
                        profile0?.displayName
                    )
                    binding?.rank3Name1?.text = RemarkDBManager.getInstance()?.getDisplayName(
                        profile1?.id,
                        profile1?.displayName
                    )
                    binding?.rank3Point?.text = bean.point.toString()
                    AppUtil.updateRankView(
                        binding?.rank3Lottie0,
                        binding?.rank3Lottie1,
                        binding?.rank3EffectLayout,
                        binding?.rank3Avatar0,
                        bean,
                        false
                    )
                    AppUtil.setRankTag(binding?.rank3Point, bean.point, rankType)
                }
            }
        }

        // 列表
        rankData?.thisRankList?.also { list ->
            binding?.recyclerView?.apply {
                // A new adapter is built on every redraw, so listeners always refer to the current
                // list. If thisRankList is null, the RecyclerView keeps its previous adapter.
                val adapter = RoomRankIntimateAdapter(
                    R.layout.item_view_room_rank_intimate,
                    list,
                    rankType
                )
                // The empty view is attached only when the host activity is a BaseActivity and it
                // returns a view.
                val emptyResId = R.drawable.ic_empty_lh2
                (activity as? BaseActivity)?.also { ba ->
                    ba.getEmptyView(imgRes = emptyResId, message = "暂无榜单数据", version = 2)?.also {
                        adapter.setEmptyView(it)
                    }
                }
                adapter.setOnItemClickListener { _, _, position ->
                    selectRank(adapter.data[position])
                }
                adapter.addChildClickViewIds(
                    R.id.avatar0, R.id.avatar1, R.id.tv_user_name0, R.id.tv_user_name1
                )
                // Avatars and names map to pair member 0 or 1 in the same way as on the podium.
                adapter.setOnItemChildClickListener { _, view, position ->
                    when (view.id) {
                        R.id.avatar0, R.id.tv_user_name0 -> openRankTarget(adapter.data[position], 0)
                        R.id.avatar1, R.id.tv_user_name1 -> openRankTarget(adapter.data[position], 1)
                    }
                }
                this.adapter = adapter
            }
        }

        // The countdown restarts only when the response carries a positive currentTime; the end
        // time is derived from that time and the subtype.
        if ((rankData?.currentTime ?: 0) > 0) {
            this.remainingTime = AppUtil.getSubTypeEndTime(rankData?.currentTime!!, rankSubType)
            // Each update redraws twice, so removing the pending tick first keeps a single
            // one-second chain instead of two chains that would each decrement remainingTime.
            countdownHandler.removeMessages(MSG_COUNTDOWN)
            countdownHandler.sendEmptyMessage(MSG_COUNTDOWN)
        }
        bindUserRank(rankData?.userGameRoomRank)
        // With no current-period entries, the own-rank row is hidden even if bindUserRank just
        // showed it.
        if ((rankData?.thisRankList?.size ?: 0) == 0) {
            binding?.myRank?.llItem?.visibility = View.GONE
            binding?.myRankDivider?.visibility = View.GONE
        }
    }

    private fun selectRank(item: RoomRankListBean.RankBean?) {}

    /**
     * Fills the viewer's own row. A null item hides the row and its divider and returns.
     */
    private fun bindUserRank(item: RoomRankListBean.RankBean?) {
        if (item == null) {
            binding?.myRankDivider?.visibility = View.GONE
            binding?.myRank?.llItem?.visibility = View.GONE
            return
        }
        binding?.myRankDivider?.visibility = View.VISIBLE
        binding?.myRank?.llItem?.visibility = View.VISIBLE
        // The background is cleared, so the row carries none of the layout's background.
        binding?.myRank?.llItem?.background = null
        // Ranking 0 means the viewer is not on the list. The row is 62dp tall and shows the
        // not-ranked label with the gap to the list, diffValue. Any other ranking shows its number
        // in a 66dp row.
        if (item.ranking == 0) {
            val layoutParams = binding?.myRank?.llItem?.layoutParams
            layoutParams?.height = SizeUtils.dp2px(62F)
            binding?.myRank?.llItem?.layoutParams = layoutParams
            binding?.myRank?.tvRank?.text = "未上榜"
            binding?.myRank?.tvRank?.textSize = 11F
            binding?.myRank?.tvRank?.setTextColor(resources.getColor(R.color.color_999999))
            binding?.myRank?.tvDiff?.visibility = View.VISIBLE
            binding?.myRank?.tvDiff?.text = "距离上榜差${item.diffValue}"
        } else {
            val layoutParams = binding?.myRank?.llItem?.layoutParams
            layoutParams?.height = SizeUtils.dp2px(66F)
            binding?.myRank?.llItem?.layoutParams = layoutParams
            binding?.myRank?.tvRank?.textSize = 18F
            binding?.myRank?.tvRank?.setTextColor(resources.getColor(R.color.color_959AA5))
            binding?.myRank?.tvRank?.text = "${item.ranking}"
            binding?.myRank?.tvDiff?.visibility = View.GONE
        }
        AppUtil.setRankTag(binding?.myRank?.tvPoint, item.point, rankType)

        // A missing profile or status counts as 0. Status 1 or 3 marks an official account, and 3
        // alone shows the super-admin label.
        val status = item.userProfile?.status ?: 0
        val isAuth = status == 1 || status == 3
        val authView = binding?.myRank?.tvAuth
        authView?.visibility = if (isAuth) View.VISIBLE else View.GONE
        authView?.text = if (status == 3) {
            "超管"
        } else {
            "官方"
        }
        binding?.myRank?.avatar?.getChildView(0x200)?.visibility = View.INVISIBLE
        activity?.also { activity ->
            GlideImageLoader.instance.displayPlaceholder(
                activity,
                item.userProfile?.avatar,
                binding?.myRank?.avatar?.getChildView(0x100) as ImageView?,
                R.drawable.place_holder_avatar
            )
        }
        binding?.myRank?.avatar?.setAvatarFrame(
            item.userProfile?.avatarFrame,
            item.userProfile?.status
        )
        // When displayName is null the name view is not rewritten. The colour call gets a
        // different argument for official accounts.
        activity?.also { activity ->
            val displayName = item.userProfile?.displayName
            if (displayName != null) {
                SpanUtils.with(binding?.myRank?.tvUserName)
                    .append(displayName)
                    .setForegroundColor(AppUtil.getMemberTextColor(
                        activity,
                        item.userProfile?.member,
                        if (isAuth) {
                            4
                        } else {
                            1
                        },
                        R.color.color_333333
                    ))
                    .create()
            }
        }

        // The growth level is shown only when it is non-negative, the account is not official and
        // the profile is marked valid.
        val level = item.userProfile?.simpleGrowthLevel ?: -1
        if (level >= 0 && !isAuth && (item.userProfile?.valid == true)) {
            binding?.myRank?.userAttr?.growthLevel?.root?.visibility = View.VISIBLE
            binding?.myRank?.userAttr?.growthLevel?.root?.setImageLevel(level)
        } else {
            binding?.myRank?.userAttr?.growthLevel?.root?.visibility = View.GONE
        }
        // The badge is shown only when it is non-empty and the account is not official.
        if (!item.userProfile?.badge.isNullOrEmpty() && !isAuth) {
            binding?.myRank?.userAttr?.badgeImage?.visibility = View.VISIBLE
            activity?.also { activity ->
                GlideImageLoader.instance.displayPlaceholder(
                    activity,
                    item.userProfile?.badge,
                    binding?.myRank?.userAttr?.badgeImage,
                    0
                )
            }
        } else {
            binding?.myRank?.userAttr?.badgeImage?.visibility = View.GONE
        }
        // Gender 1 shows the male icon and 2 the female icon; any other value, including a missing
        // profile, hides the icon.
        when (item.userProfile?.gender) {
            1 -> {
                binding?.myRank?.userAttr?.attrImage?.visibility = View.VISIBLE
                binding?.myRank?.userAttr?.attrImage?.setImageResource(R.drawable.ic_man_dark)
            }
            2 -> {
                binding?.myRank?.userAttr?.attrImage?.visibility = View.VISIBLE
                binding?.myRank?.userAttr?.attrImage?.setImageResource(R.drawable.ic_women_dark)
            }
            else -> {
                binding?.myRank?.userAttr?.attrImage?.visibility = View.GONE
            }
        }

        AppUtil.updateRankView(
            binding?.myRank?.lottie0,
            binding?.myRank?.lottie1,
            binding?.myRank?.llEffect,
            binding?.myRank?.avatar,
            item,
        )
    }

    // 有房间号时进入房间，否则打开对应用户的个人主页
    private fun openRankTarget(item: RoomRankListBean.RankBean, entry: Int? = null) {
        // An entry with a room id opens that room, going through BaseActivity when the host is one
        // and otherwise through BaseStartGameActivity, and records the click.
        if (!item.ddRid.isNullOrEmpty()) {
            if (activity is BaseActivity) {
                (activity as BaseActivity).checkEnterRoom(
                    "2", item.ddRid
                )
            } else {
                (activity as BaseStartGameActivity).checkEnterGameRoom("2", item.ddRid)
            }
            EventReporter.trackClick(
                ActivityUtils.getTopActivity(), null, "房间位置", "直播榜单", item.ddRid
            )
        } else {
            // Without a room id, entry 0 or 1 opens that pair member's profile page; a null entry
            // opens the entry owner's page.
            activity?.also { activity ->
                PersonalPageActivity.start(
                    activity,
                    when (entry) {
                        0 -> item.friendshipsUserProfile?.getOrNull(0)?.id.toString()
                        1 -> item.friendshipsUserProfile?.getOrNull(1)?.id.toString()
                        else -> item.userId.toString()
                    }
                )
            }
        }
    }
}

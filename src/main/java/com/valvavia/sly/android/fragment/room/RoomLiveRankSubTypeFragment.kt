/*
 * Shows one room leaderboard for a given rank type and time subtype: the previous period's top
 * three, the current list, the viewer's own entry and a countdown. create packs both ids into the
 * arguments, onCreate reads them back, and initData asks GameStartRequester for the list, passing
 * this fragment along. updateRoomRankList is the public entry for the response: it stores the
 * bean, redraws at once through updateRankViews, then loads user profiles for every listed id and
 * redraws again after merging them. updateRankViews fills the top-three slots, rebuilds the list
 * adapter, restarts the main-looper countdown handler and binds the self-rank row through
 * bindSelfRank. Pull-to-refresh repeats the request, and onDestroyView stops the countdown and
 * empties the view cache.
 */
package com.valvavia.sly.android.fragment.room

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.room.RoomRankListActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.room.RoomRankListAdapter
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.room.RoomRankListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentRoomLiveRankSubtypeBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter

class RoomLiveRankSubTypeFragment : VbBaseFragment<FragmentRoomLiveRankSubtypeBinding>() {

    // 排行榜类型
    private var rankType = 0

    // 子类型
    private var rankSubType = 0

    /**
     * Countdown value handed to formatLeftTime; the timer handler lowers it by one per tick until
     * it reaches zero.
     */
    private var remainingTime: Long = 0L
    /**
     * Last response payload; every redraw reads from it, and the profile callback writes merged
     * profiles into its beans in place.
     */
    private var rankData: RoomRankListBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fallbacks apply only when there are no arguments at all; with a bundle that lacks
        // the key, getInt returns 0 instead.
        rankType = arguments?.getInt(KEY_RANK_TYPE) ?: RoomRankListActivity.RANK_PLAYED
        rankSubType = arguments?.getInt(KEY_RANK_SUBTYPE) ?: RoomRankListActivity.TYPE_DEFAULT
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending tick so the one-second chain does not keep running after the views are
        // gone.
        timerHandler.removeCallbacksAndMessages(null)
        // Cached views belong to the destroyed hierarchy, so they must not be reused by a later
        // view.
        clearViewCache()
    }

    private fun requestRankList() {
        // Used both on first load and on pull-to-refresh, always with the type and subtype read in
        // onCreate.
        GameStartRequester.getRoomRankList(this, rankType, rankSubType)
    }

    /**
     * Takes a rank response, attaches user profiles to its beans and redraws. On a null response
     * or a null payload it returns without redrawing.
     */
    fun updateRoomRankList(it: ResponseItem<RoomRankListBean>?) {
        rankData = it?.data
        if (it == null || it.data == null) {
            return
        }
        // A set, so a user who appears in both lists or as the viewer is requested only once.
        val idList = mutableSetOf<Long>()
        rankData?.lastRankList?.forEach { bean ->
            idList.add(bean.userId)
        }
        rankData?.thisRankList?.forEach { bean ->
            idList.add(bean.userId)
        }
        rankData?.userGameRoomRank?.let { bean ->
            idList.add(bean.userId)
        }
        // forceRefresh makes the loader fetch fresh profiles rather than serve only what it
        // already holds.
        UserProfileUtil.getInstance().loadProfilesById(
            idList.toList(),
            forceRefresh = true
        ) {
            // Index the returned profiles by user id so each bean can find its own; an id with no
            // returned profile looks up null.
            val r = mutableMapOf<Long, UserProfileDBInfo>()
            for (item in it) {
                r[item.userid] = item
            }
            rankData?.lastRankList?.forEach { bean ->
                if (bean.userProfile == null) {
                    // A bean without a profile gets an empty one first, so copyFrom always has an
                    // object to fill.
                    bean.userProfile = UserProfile()
                }
                bean.userProfile?.copyFrom(r[bean.userId])
            }
            rankData?.thisRankList?.forEach { bean ->
                if (bean.userProfile == null) {
                    bean.userProfile = UserProfile()
                }
                bean.userProfile?.copyFrom(r[bean.userId])
            }
            rankData?.userGameRoomRank?.let { bean ->
                if (bean.userProfile == null) {
                    bean.userProfile = UserProfile()
                }
                bean.userProfile?.copyFrom(r[bean.userId])
            }
            // Second redraw, now with names, avatars and frames from the merged profiles.
            updateRankViews()
        }

        // First redraw, made right after starting the profile load, so the lists show with
        // whatever profile data the beans already carry.
        updateRankViews()
    }

    override fun initData() {
        requestRankList()
        // Sets the heading for the three known subtypes; any other value leaves the layout's text
        // untouched.
        when (rankSubType) {
            RoomRankListActivity.TYPE_DEFAULT -> {
                binding?.tvSubtypeName?.text = "今日榜单"
            }

            RoomRankListActivity.TYPE_SPECIAL -> {
                binding?.tvSubtypeName?.text = "本周榜单"
            }

            RoomRankListActivity.TYPE_NORMAL -> {
                binding?.tvSubtypeName?.text = "本月榜单"
            }
        }
    }

    /**
     * Redraws everything from rankData. All three podium slots and the top-three area are hidden
     * first, so a slot reappears only if a bean with that ranking is present in the last list.
     */
    private fun updateRankViews() {
        binding?.flTop3Area?.isVisible = false
        binding?.llHeadFirst?.visibility = View.INVISIBLE
        binding?.llHeadSecond?.visibility = View.INVISIBLE
        binding?.llHeadThird?.visibility = View.INVISIBLE
        rankData?.lastRankList?.let {
            // An empty last list keeps the whole top-three area hidden, while a non-empty one
            // shows it even if no bean has ranking 1, 2 or 3.
            binding?.flTop3Area?.isVisible = it.isNotEmpty()
            it.forEach { bean ->
                if (bean.ranking == 1) {
                    binding?.llHeadFirst?.isVisible = true
                    activity?.also { a ->
                        GlideImageLoader.instance
                            .displayPlaceholder(
                                a,
                                bean.userProfile?.avatar,
                                binding?.avatarFirst?.getChildView(256) as ImageView?,
                                R.drawable.place_holder_avatar
                            )
                    }
                    // A new listener replaces the previous one on each redraw, so a click always
                    // opens the bean from the latest data.
                    binding?.avatarFirst?.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            openRankTarget(bean)
                        }
                    })
                    // The name comes from RemarkDBManager given the profile id and display name;
                    // if getInstance returns null, the name text is set to null.
                    val name = RemarkDBManager.getInstance()
                        ?.getDisplayName(
                            bean.userProfile?.id,
                            bean.userProfile?.displayName
                        )
                    binding?.tvRankNameFirst?.text = name
                    // The point is written as plain text first, then setRankTag gets the same
                    // view, the point and the rank type.
                    binding?.dtRankValueFirst?.text = "${bean.point}"

                    AppUtil.instance
                        .updateRankView(
                            binding?.lottiePersonLivingFirst,
                            binding?.lottiePersonLivingFrameFirst,
                            binding?.llPersonLivingFirst,
                            binding?.avatarFirst,
                            bean,
                            false
                        )
                    AppUtil.instance
                        .setRankTag(binding?.dtRankValueFirst, bean.point, rankType)
                }
                // Same steps as the first slot, applied to the second-place views.
                if (bean.ranking == 2) {
                    binding?.llHeadSecond?.isVisible = true
                    activity?.also { a ->
                        GlideImageLoader.instance
                            .displayPlaceholder(
                                a,
                                bean.userProfile?.avatar,
                                binding?.avatarSecond?.getChildView(256) as ImageView?,
                                R.drawable.place_holder_avatar
                            )
                    }
                    binding?.avatarSecond?.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            openRankTarget(bean)
                        }
                    })
                    val name = RemarkDBManager.getInstance()
                        ?.getDisplayName(
                            bean.userProfile?.id,
                            bean.userProfile?.displayName
                        )
                    binding?.tvRankNameSecond?.text = name
                    binding?.dtRankValueSecond?.text = "${bean.point}"

                    AppUtil.instance
                        .updateRankView(
                            binding?.lottiePersonLivingSecond,
                            binding?.lottiePersonLivingFrameSecond,
                            binding?.llPersonLivingSecond,
                            binding?.avatarSecond,
                            bean,
                            false
                        )
                    AppUtil.instance
                        .setRankTag(binding?.dtRankValueSecond, bean.point, rankType)
                }
                // Same steps as the first slot, applied to the third-place views.
                if (bean.ranking == 3) {
                    binding?.llHeadThird?.isVisible = true
                    activity?.also { a ->
                        GlideImageLoader.instance
                            .displayPlaceholder(
                                a,
                                bean.userProfile?.avatar,
                                binding?.avatarThird?.getChildView(256) as ImageView?,
                                R.drawable.place_holder_avatar
                            )
                    }
                    binding?.avatarThird?.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            openRankTarget(bean)
                        }
                    })
                    val name = RemarkDBManager.getInstance()
                        ?.getDisplayName(
                            bean.userProfile?.id,
                            bean.userProfile?.displayName
                        )
                    binding?.tvRankNameThird?.text = name
                    binding?.dtRankValueThird?.text = "${bean.point}"

                    AppUtil.instance
                        .updateRankView(
                            binding?.lottiePersonLivingThird,
                            binding?.lottiePersonLivingFrameThird,
                            binding?.llPersonLivingThird,
                            binding?.avatarThird,
                            bean,
                            false
                        )
                    AppUtil.instance
                        .setRankTag(binding?.dtRankValueThird, bean.point, rankType)
                }
            }

        }

        rankData?.thisRankList?.let {
            binding?.recyclerView?.apply {
                // A new adapter is built on every redraw, so the list never keeps stale rows or
                // listeners from an earlier response.
                val r = RoomRankListAdapter(
                    R.layout.item_view_room_rank_user_list,
                    it,
                    rankType
                )
                val space = Space(this@RoomLiveRankSubTypeFragment.context)
                // An empty footer of 54 + 30 = 84 dp leaves room under the last row.
                space.minimumHeight = SizeUtils.dp2px(54f + 30f)
                r.setFooterView(space)
                (activity as? BaseActivity)?.getEmptyView(
                    imgRes = R.drawable.ic_empty_lh2,
                    message = "暂无榜单数据",
                    version = 2
                )?.also { emptyView ->
                    r.setEmptyView(emptyView)
                }
                // Tapping a row opens that user's personal page, reading the bean at the tapped
                // position from the adapter's data.
                r.setOnItemClickListener(object :
                    StBaseAdapter.DebouncedItemClickListener() {
                    override fun onDebouncedItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        activity?.also {
                            PersonalPageActivity.start(
                                it,
                                (r.data[position] as RoomRankListBean.RankBean).userId
                                    .toString()
                            )
                        }
                    }
                })
                // Only the registered child container reacts to child clicks; it goes through
                // openRankTarget, which may enter a room instead of opening a profile.
                r.addChildClickViewIds(R.id.llRoomRankContainer)
                r.setOnItemChildClickListener { adapter, view, position ->
                    openRankTarget(r.data[position] as RoomRankListBean.RankBean)
                }
                this.adapter = r
            }
        }

        // The countdown starts only when the response carries a positive currentTime; otherwise
        // the previous remainingTime and any running tick stay as they were.
        if ((rankData?.currentTime ?: 0) > 0) {
            remainingTime = AppUtil.instance.getSubTypeEndTime(
                rankData?.currentTime!!, rankSubType
            )
            // Removing pending ticks before sending a new one keeps a single tick chain alive, so
            // repeated redraws do not make the time fall faster.
            timerHandler.removeMessages(MSG_REFRESH_TIME)
            timerHandler.sendEmptyMessage(MSG_REFRESH_TIME)
        }

        bindSelfRank(rankData?.userGameRoomRank)

        // With no current entries the self-rank row is hidden as well, overriding the visibility
        // bindSelfRank just set.
        if ((rankData?.thisRankList?.size ?: 0) == 0) {
            binding?.itemMyRanking?.llRankItem?.visibility = View.GONE
            binding?.llMyRankingContainer?.visibility = View.GONE
        }
    }

    // 每秒刷新一次剩余时间
    private val timerHandler = object : Handler(Looper.getMainLooper()) {
        // Each tick shows the current value, then, if it is above zero, schedules the next tick a
        // second later and lowers the value. Starting at 2 the text shows 2, 1 and 0, and no tick
        // is scheduled after 0.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_REFRESH_TIME -> {
                    binding?.dtLeftTime?.text = AppUtil
                        .instance.formatLeftTime(remainingTime)
                    if (remainingTime > 0) {
                        sendEmptyMessageDelayed(MSG_REFRESH_TIME, 1000)
                        remainingTime--
                    }
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRoomLiveRankSubtypeBinding {
        // Layout inflation is passed straight to the generated binding class with the given
        // container and attach flag.
        return FragmentRoomLiveRankSubtypeBinding.inflate(
            inflater, container, attachToRoot
        )
    }

    override fun onActivityCreatedExtra() {
        binding
            ?.smartRefreshLayout?.setOnRefreshListener {
                // Reloads the same type and subtype; the redraw happens when updateRoomRankList
                // receives the result.
                requestRankList()
            }
    }

    override fun end(code: Int) {
        super.end(code)
        // Stops the pull-to-refresh spinner whenever the base class calls end, whatever the code
        // is.
        binding?.smartRefreshLayout?.finishRefresh()
    }

    /**
     * Routes a tap on a ranked user. With no ddRid it opens the user's personal page; otherwise it
     * asks the hosting activity to enter that room and records a click event.
     */
    private fun openRankTarget(bean: RoomRankListBean.RankBean) {
        if (TextUtils.isEmpty(bean.ddRid)) {
            activity?.also {
                PersonalPageActivity.start(
                    it, bean.userId.toString()
                )
            }
        } else {
            // The host is treated as either BaseActivity or BaseStartGameActivity; checkEnterRoom
            // is called on whichever it is, with "2" and the room id.
            if (activity is BaseActivity) {
                (activity as BaseActivity).checkEnterRoom(
                    "2", bean.ddRid
                )
            } else {
                (activity as BaseStartGameActivity).checkEnterRoom(
                    "2", bean.ddRid
                )
            }

            // The click is tracked against the topmost activity from ActivityUtils, with the room
            // id as the last value.
            EventReporter.instance.trackClick(
                ActivityUtils.getTopActivity(),
                null,
                "房间位置",
                "直播榜单",
                bean.ddRid
            )
        }
    }

    /* 自己的排行榜信息 */
    private fun bindSelfRank(meRank: RoomRankListBean.RankBean?) {
        // Without a self entry both the container and the row are hidden, and nothing else in the
        // row is touched.
        if (null == meRank) {
            binding?.llMyRankingContainer?.visibility = View.GONE
            binding?.itemMyRanking?.llRankItem?.visibility = View.GONE
            return
        } else {
            binding?.llMyRankingContainer?.visibility = View.VISIBLE
            binding?.itemMyRanking?.llRankItem?.visibility = View.VISIBLE
            binding?.itemMyRanking?.llRankItem?.background = null
        }

        // Ranking 0 marks a viewer who is not on the list: the row is 62 dp tall, the rank text is
        // small and grey, and the gap to the list is shown. Any other ranking gives a 66 dp row
        // with a larger number and no gap text.
        if (0 == meRank.ranking) {
            binding?.itemMyRanking?.llRankItem?.apply {
                val lp = layoutParams
                lp?.height = SizeUtils.dp2px(62f)
                // The params object is assigned back so the new height is requested in a layout
                // pass.
                layoutParams = lp
            }
            binding?.itemMyRanking?.tvRanking?.text = "未上榜"
            binding?.itemMyRanking?.tvRanking?.textSize = 11f
            binding?.itemMyRanking?.tvRanking?.setTextColor(resources.getColor(R.color.color_999999))
            binding?.itemMyRanking?.tvDiffValue?.apply {
                visibility = View.VISIBLE
                text = "距离上榜差${meRank.diffValue}"
            }
        } else {
            binding?.itemMyRanking?.llRankItem?.apply {
                val lp = layoutParams
                lp?.height = SizeUtils.dp2px(66f)
                layoutParams = lp
            }
            binding?.itemMyRanking?.tvRanking?.textSize = 18f
            binding?.itemMyRanking?.tvRanking?.setTextColor(resources.getColor(R.color.color_959AA5))
            binding?.itemMyRanking?.tvRanking?.text = "${meRank.ranking}"
            binding?.itemMyRanking?.tvDiffValue?.visibility = View.GONE
        }

        AppUtil.instance
            .setRankTag(binding?.itemMyRanking?.dtRankValue, meRank.point, rankType)

        // Profile status 1 or 3 counts as official; a missing profile or status falls back to 0,
        // which is not official.
        val isOfficial = meRank.userProfile?.status ?: 0
        val isOfficial0 = isOfficial == 1 || isOfficial == 3

        binding?.itemMyRanking?.tvOfficialTag?.also { tag ->
            tag.isVisible = isOfficial0
            // Status 3 gets one tag label and status 1 the other; the tag is hidden for any other
            // status.
            tag.text = if (isOfficial == 3) "超管" else "官方"
        }

        // The child with id 512 is hidden before the avatar image is loaded into child 256.
        binding?.itemMyRanking?.avatar?.getChildView(512)?.visibility = View.INVISIBLE
        activity?.also { a ->
            GlideImageLoader.instance
                .displayPlaceholder(
                    a,
                    meRank.userProfile?.avatar,
                    binding?.itemMyRanking?.avatar?.getChildView(256) as ImageView?,
                    R.drawable.place_holder_avatar
                )
        }
        binding?.itemMyRanking?.avatar?.setAvatarFrame(
            meRank.userProfile?.avatarFrame,
            meRank.userProfile?.status
        )

        // The name is drawn only when a display name exists, in a colour from getMemberTextColor;
        // official users pass 4 and everyone else passes 1.
        activity?.also { a ->
            meRank.userProfile?.displayName?.also { name ->
                SpanUtils.with(binding?.itemMyRanking?.tvName)
                    .append(name)
                    .setForegroundColor(
                        AppUtil.instance
                            .getMemberTextColor(
                                a,
                                meRank.userProfile?.member,
                                if (isOfficial0) 4 else 1,
                                R.color.color_333333
                            )
                    )
                    .create()
            }
        }

        // A missing level becomes -1, which fails the >= 0 test, so the growth icon appears only
        // for a real level on a valid, non-official profile.
        val growthLevel = meRank.userProfile?.simpleGrowthLevel ?: -1
        val showGrowth = growthLevel >= 0 && !isOfficial0
                && (meRank.userProfile?.valid == true)
        binding?.itemMyRanking?.userAttrLine?.growthLevel?.root?.apply {
            if (showGrowth) {
                visibility = View.VISIBLE
                setImageLevel(growthLevel)
            } else {
                visibility = View.GONE
            }
        }

        // The badge shows only when its image reference is non-empty and the user is not official;
        // otherwise the badge view is hidden.
        if (!TextUtils.isEmpty(meRank.userProfile?.badge) && !isOfficial0) {
            binding?.itemMyRanking?.userAttrLine?.badgeImage?.visibility = View.VISIBLE
            activity?.also { a ->
                GlideImageLoader.instance.displayPlaceholder(
                    a,
                    meRank.userProfile?.badge,
                    binding?.itemMyRanking?.userAttrLine?.badgeImage,
                    0
                )
            }
        } else {
            binding?.itemMyRanking?.userAttrLine?.badgeImage?.visibility = View.GONE
        }

        binding?.itemMyRanking?.userAttrLine?.attrImage?.also { icon ->
            when {
                // Gender 1 and 2 each get their own icon; any other value or a missing profile
                // hides the icon.
                meRank.userProfile?.gender == 1 -> {
                    icon.visibility = View.VISIBLE
                    icon.setImageResource(R.drawable.ic_man_dark)
                }
                meRank.userProfile?.gender == 2 -> {
                    icon.visibility = View.VISIBLE
                    icon.setImageResource(R.drawable.ic_women_dark)
                }
                else -> {
                    icon.visibility = View.GONE
                }
            }
        }

        // Unlike the podium calls, no final flag is passed here, so updateRankView's default for
        // that argument applies.
        AppUtil.instance
            .updateRankView(
                binding?.itemMyRanking?.lottiePersonLiving,
                binding?.itemMyRanking?.lottiePersonLivingFrame,
                binding?.itemMyRanking?.llPersonLiving,
                binding?.itemMyRanking?.avatar,
                meRank
            )
    }

    /**
     * Sets up the vertical list and hides the self-rank views until data arrives, then picks
     * backgrounds from rank type and subtype. A rank type with no branch here keeps the layout's
     * own top-three background.
     */
    override fun onViewReady() {
        binding?.recyclerView?.also {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(
                it.context, RecyclerView.VERTICAL,
                false
            )
        }
        binding?.llMyRankingContainer?.visibility = View.GONE
        binding?.itemMyRanking?.llRankItem?.visibility = View.GONE

        if (rankType == RoomRankListActivity.RANK_CHARM) {
            binding?.ivRoomRankTop3Bottom?.setImageResource(R.drawable.bg_rank_charm_0)
        } else if (rankType == RoomRankListActivity.RANK_POWER) {
            binding?.ivRoomRankTop3Bottom?.setImageResource(R.drawable.bg_rank_power_0)
        } else if (rankType == RoomRankListActivity.RANK_INTIMATE) {
            binding?.ivRoomRankTop3Bottom?.setImageResource(R.drawable.bg_rank_intimate_0)
        }

        // The last-period image follows the subtype; an unknown subtype keeps the layout default.
        if (rankSubType == RoomRankListActivity.TYPE_DEFAULT) {
            binding?.ivLastTop3?.setImageResource(R.mipmap.last_day_top3)
        } else if (rankSubType == RoomRankListActivity.TYPE_SPECIAL) {
            binding?.ivLastTop3?.setImageResource(R.drawable.last_week_top3)
        } else if (rankSubType == RoomRankListActivity.TYPE_NORMAL) {
            binding?.ivLastTop3?.setImageResource(R.mipmap.last_month_top3)
        }
    }

    /**
     * Maps view ids to looked-up views for findViewCached; cleared when the view is destroyed.
     */
    private val viewCache by lazy {
        mutableMapOf<Int, View?>()
    }

    override fun findViewCached(vId: Int): View? {
        // getOrPut treats a stored null as absent, so an id that is not found is looked up again
        // on the next call instead of staying cached as null.
        return viewCache.getOrPut(vId) {
            view?.findViewById(vId)
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    companion object {
        const val KEY_RANK_TYPE = "room_rank_type"
        const val KEY_RANK_SUBTYPE = "room_rank_subtype"

        const val MSG_REFRESH_TIME = 0x2001

        /**
         * Builds the fragment with both ids stored under the same keys onCreate reads; both
         * default to the played type and the default subtype.
         */
        fun create(
            rankType: Int = RoomRankListActivity.RANK_PLAYED,
            rankSubType: Int = RoomRankListActivity.TYPE_DEFAULT,
        ): RoomLiveRankSubTypeFragment {
            val fragment = RoomLiveRankSubTypeFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_RANK_TYPE, rankType)
                putInt(KEY_RANK_SUBTYPE, rankSubType)
            }
            return fragment
        }
    }
}

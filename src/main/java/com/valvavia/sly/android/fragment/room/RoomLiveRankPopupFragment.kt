/*
 * Shows a room leaderboard in a popup, with a radio group that switches between day, week and
 * month periods for one rank type taken from the fragment arguments. Each period change swaps the
 * top banner and asks GameStartRequester for that type and period. The response arrives in
 * onRankDataLoaded, which fills the three top slots from the previous-period list and builds a new
 * adapter for the current-period list. It also restarts the per-second countdown and binds the
 * viewer's own row. Tapping any ranked user either enters that user's room when it has a ddRid or
 * opens their personal page, and then calls the dismiss listener.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import callback.DebouncedClickListener
import callback.DismissListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.activity.room.RoomRankListActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.room.RoomRankListAdapter
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.room.RoomRankListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentRoomLiveRankPopupBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil

/**
 * 房间排行榜popup fragment
 */
class RoomLiveRankPopupFragment : VbBaseFragment<FragmentRoomLiveRankPopupBinding>() {


    /**
     * Public and set from outside before the view is ready. onViewReady reads it to decide whether
     * a charm board shows manager actions. onRankDataLoaded hands monthly charm data to it when it
     * is a BaseRoomActivity. A null value is treated as a non-manager with no forwarding.
     */
    var startGameActivity: BaseStartGameActivity? = null
    /**
     * Set from outside. Its room userId is required for charm requests, so without a room no charm
     * request is sent. Its ddRid and game id, with the game id defaulting to 0, go to every
     * PersonalPageActivity launch.
     */
    var gameRoom: GameRoomBean? = null
    //榜单周期
    private var rankPeriod = RoomRankListActivity.TYPE_DEFAULT
    //榜单类型
    private var rankType = RoomRankListActivity.RANK_PLAYED

    /**
     * onDismiss is called after every navigation tap, and onDismissResult(rankType) is called from
     * the my-rank button; while it is null, both calls do nothing.
     */
    private var rankPopListener: DismissListener? = null
    /**
     * Value shown by countdownHandler. It is reset from AppUtil.getSubTypeEndTime on each accepted
     * response and lowered by one per 1000 ms tick until it reaches 0.
     */
    private var countdown = 0L

    /**
     * Runs on the main looper so it can touch views. Each tick shows the current value, then
     * re-posts itself and decrements while it is above zero; zero is shown once and the chain
     * stops. binding is read fresh on each tick, so a null binding skips the text update;
     * onDestroyView drops the pending tick.
     */
    private val countdownHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_UPDATE_COUNTDOWN) {
                binding?.tvCountdown?.text = AppUtil.formatLeftTime(countdown)
                if (countdown > 0) {
                    sendEmptyMessageDelayed(MSG_UPDATE_COUNTDOWN, 1000L)
                    countdown--
                }
            }
        }
    }

    companion object {
        /**
         * Both the tick check and removeMessages filter on this what code, so one removeMessages
         * call cancels whatever tick is pending.
         */
        const val MSG_UPDATE_COUNTDOWN = 8193
        const val ARG_RANK_TYPE = "room_rank_type"
        /**
         * Stores the rank type in the arguments Bundle so that it survives fragment recreation;
         * onCreate reads it back. Without an argument it defaults to the played board.
         */
        fun newInstance(type: Int = RoomRankListActivity.RANK_PLAYED): RoomLiveRankPopupFragment {
            return RoomLiveRankPopupFragment().apply {
                val args = Bundle()
                args.putInt(ARG_RANK_TYPE, type)
                arguments = args
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRoomLiveRankPopupBinding {
        return FragmentRoomLiveRankPopupBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so the elvis fallback only applies when
        // arguments itself is null.
        rankType = arguments?.getInt(ARG_RANK_TYPE) ?: RoomRankListActivity.RANK_PLAYED
    }

    override fun onDestroyView() {
        // Drops the pending tick before the views go away so that the chain stops writing to a
        // dead binding. A later accepted response starts a new chain.
        countdownHandler.removeMessages(MSG_UPDATE_COUNTDOWN)
        super.onDestroyView()
    }

    /**
     * Prepares the list and the initial state of the my-rank row. The row item stays hidden until
     * bindMyRank receives data, and the button style follows the rank type. A rank type outside
     * the three known ones keeps the visible button with its layout defaults.
     */
    override fun onViewReady() {
        binding?.rvRankList?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        binding?.layoutMyRank?.llItem?.visibility = View.GONE
        binding?.layoutMyRank?.llManagerAction?.visibility = View.GONE
        binding?.layoutMyRank?.btnRank?.visibility = View.VISIBLE
        // The played and power boards differ only in their button background; both use the same
        // label.
        if (rankType == RoomRankListActivity.RANK_PLAYED) {
            binding?.layoutMyRank?.btnRank?.setBackgroundResource(R.drawable.shape_room_rank_played_bg_btn)
            binding?.layoutMyRank?.btnRank?.setText("我要冲榜")
        } else if (rankType == RoomRankListActivity.RANK_POWER) {
            binding?.layoutMyRank?.btnRank?.setBackgroundResource(R.drawable.shape_room_rank_power_bg_btn)
            binding?.layoutMyRank?.btnRank?.setText("我要冲榜")
        } else if (rankType == RoomRankListActivity.RANK_CHARM) {
            // On a charm board a room manager gets the manager actions instead of the button.
            // INVISIBLE keeps the button's space in the layout, so the row does not shift.
            if (startGameActivity != null && startGameActivity!!.isRoomManager()) {
                binding?.layoutMyRank?.btnRank?.visibility = View.INVISIBLE
                binding?.layoutMyRank?.llManagerAction?.visibility = View.VISIBLE
            } else {
                binding?.layoutMyRank?.btnRank?.setBackgroundResource(R.drawable.shape_room_rank_charm_bg_btn)
                binding?.layoutMyRank?.btnRank?.setText("为Ta打榜")
            }
        }
    }

    /**
     * Left empty because the first load is started by checking the day radio button in
     * onActivityCreatedExtra.
     */
    override fun initData() {}

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // The listener is registered before the default button is checked, so the check fires
        // onPeriodChecked and starts the first banner update and load.
        binding?.rgSubtype?.setOnCheckedChangeListener { radioGroup, i ->
            onPeriodChecked(i)
        }
        binding?.rbSubtypeDay?.isChecked = true
    }

    /**
     * Maps a radio id to a period constant. An unrecognised id leaves rankPeriod unchanged but
     * still refreshes the banner and reloads with the previous period.
     */
    private fun onPeriodChecked(checkedId: Int) {
        //日榜
        if (checkedId == R.id.rb_subtype_day) {
            rankPeriod = RoomRankListActivity.TYPE_DEFAULT
        } else if (checkedId == R.id.rb_subtype_week) { //周榜
            rankPeriod = RoomRankListActivity.TYPE_SPECIAL
        } else if (checkedId == R.id.rb_subtype_month) { //月榜
            rankPeriod = RoomRankListActivity.TYPE_NORMAL
        }
        updateTopBanner()
        loadRankList()
    }

    /**
     * Charm boards are requested per room owner, so the owner's userId is passed. When gameRoom or
     * its room is null, no request is sent and the views keep their current content.
     */
    private fun loadRankList() {
        if (rankType == RoomRankListActivity.RANK_CHARM) {
            gameRoom?.room?.let {
                GameStartRequester.getRoomRankList(this, rankType, rankPeriod, it.userId)
            }
        } else {
            GameStartRequester.getRoomRankList(this, rankType, rankPeriod)
        }

    }

    /**
     * The banner belongs to the top-three block, which shows the previous period's list: day maps
     * to yesterday, week to last week and month to last month, following the existing notes. Any
     * other period keeps the current image.
     */
    private fun updateTopBanner() {
        if (rankPeriod == RoomRankListActivity.TYPE_DEFAULT) { //昨日
            binding?.ivTopBanner?.setImageResource(R.mipmap.last_day_top3_popup)
        } else if (rankPeriod == RoomRankListActivity.TYPE_SPECIAL) { //上周
            binding?.ivTopBanner?.setImageResource(R.mipmap.last_week_top3_popup)
        } else if (rankPeriod == RoomRankListActivity.TYPE_NORMAL) { //上月
            binding?.ivTopBanner?.setImageResource(R.mipmap.last_month_top3_popup)
        }
    }

    /**
     * The rankType and rankPeriod parameters describe the request and shadow the fields. The
     * parameters drive the forwarding and stale checks, while the fields drive the tags, the
     * adapter and the countdown. The method fills the top slots, the list, the countdown and then
     * the my-rank row, in that order.
     */
    fun onRankDataLoaded(
        responseData: ResponseItem<RoomRankListBean>?,
        rankType: Int,
        rankPeriod: Int
    ) {
        // A missing response or payload leaves every view as it was, and any running countdown
        // keeps ticking.
        if (responseData == null || responseData.data == null) {
            return
        }

        // Monthly charm data goes to the room activity before the stale-period check, so the room
        // receives it even when another tab is selected.
        if (rankType == RoomRankListActivity.RANK_CHARM && rankPeriod == RoomRankListActivity.TYPE_NORMAL) {
            if (this.startGameActivity is BaseRoomActivity) {
                (this.startGameActivity as BaseRoomActivity).updateCharmRank(responseData)
            }
        }

        // A response for a period other than the one currently selected leaves the views untouched.
        if (rankPeriod != this.rankPeriod) {
            return
        }

        // Resets the block before filling it. The slots are INVISIBLE rather than GONE, so with
        // only two entries the third position stays blank and the first two keep their places.
        binding?.llTopThree?.visibility = View.GONE
        binding?.llFirst?.visibility = View.INVISIBLE
        binding?.llSecond?.visibility = View.INVISIBLE
        binding?.llThird?.visibility = View.INVISIBLE

        // With a null list the block stays hidden. For example, entries ranked 1 and 2 make the
        // block visible and fill the first two slots, and the third stays invisible. Rankings
        // outside 1 to 3 match no branch and are skipped. A repeated ranking overwrites the slot
        // filled earlier.
        responseData.data?.lastRankList?.let { lastRankList ->
            //排行布局
            binding?.llTopThree?.visibility =
                if (lastRankList.size > 0) View.VISIBLE else View.GONE
            //遍历前三名 top展示
            lastRankList.forEach {
                //查一下本地数据库是否有备注
                val displayName =
                    RemarkDBManager.getInstance()
                        ?.getDisplayName(
                            it.userProfile?.id,
                            it.userProfile?.displayName
                        )
                // The slot is chosen by the entry's ranking field, not by its position in the
                // list.
                when (it.ranking) {
                    1 -> {
                        binding?.llFirst?.visibility = View.VISIBLE
                        // The avatar is loaded only while the fragment is attached to an activity;
                        // otherwise the image view keeps what it had.
                        activity?.let { act ->
                            GlideImageLoader.instance.displayPlaceholder(
                                act,
                                it.userProfile?.avatar,
                                binding?.avatarFirst?.getChildView(256) as ImageView?,
                                R.drawable.place_holder_avatar
                            )
                        }
                        // A user with a ddRid is taken into that room, through checkEnterRoom on a
                        // BaseActivity host or joinRoom otherwise. A user without one gets their
                        // personal page, opened with the current room's ddRid and game id.
                        binding?.avatarFirst?.setOnClickListener(object : DebouncedClickListener(){
                            override fun onDebouncedClick(v: View?) {
                                if (!TextUtils.isEmpty(it.ddRid)) {
                                    if (activity is BaseActivity) {
                                        (activity as BaseActivity).checkEnterRoom(
                                            "2",
                                            it.ddRid
                                        )
                                    } else {
                                        (activity as BaseStartGameActivity).joinRoom("2", it.ddRid)
                                    }
                                } else {
                                    activity?.let { act ->
                                        PersonalPageActivity.start(
                                            act,
                                            it.userId.toString(),
                                            gameRoom?.room?.ddRid,
                                            gameRoom?.game?.id ?: 0,
                                        )
                                    }
                                }
                                // The listener is dismissed after either kind of navigation, so
                                // the popup closes once the tap has been handed off.
                                rankPopListener?.onDismiss()
                            }
                        })
                        binding?.tvNameFirst?.text = displayName
                        // The raw point text is set first. setRankTag then formats the same view
                        // using the fragment's rankType field, not the response's rankType
                        // parameter.
                        binding?.tvPointFirst?.text = it.point.toString()
                        AppUtil.updateRankView(
                            binding?.lottieOuterFirst,
                            binding?.lottieInnerFirst,
                            binding?.llFirstInfo,
                            binding?.avatarFirst,
                            it,
                            false
                        )
                        AppUtil.setRankTag(binding?.tvPointFirst, it.point, this.rankType)
                    }
                    // The second slot follows the same flow as the first: avatar, a click that
                    // enters the room or opens the personal page, name, points and rank
                    // decoration.
                    2 -> {
                        binding?.llSecond?.visibility = View.VISIBLE
                        activity?.let { act ->
                            GlideImageLoader.instance.displayPlaceholder(
                                act,
                                it.userProfile?.avatar,
                                binding?.avatarSecond?.getChildView(256) as ImageView?,
                                R.drawable.place_holder_avatar
                            )
                        }
                        // The click logic is the same as the first slot's, bound to this entry's
                        // ddRid and userId.
                        binding?.avatarSecond?.setOnClickListener(object : DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                if (!TextUtils.isEmpty(it.ddRid)) {
                                    if (activity is BaseActivity) {
                                        (activity as BaseActivity).checkEnterRoom(
                                            "2",
                                            it.ddRid
                                        )
                                    } else {
                                        (activity as BaseStartGameActivity).joinRoom("2", it.ddRid)
                                    }
                                } else {
                                    activity?.let { act ->
                                        PersonalPageActivity.start(
                                            act,
                                            it.userId.toString(),
                                            gameRoom?.room?.ddRid,
                                            gameRoom?.game?.id ?: 0,
                                        )
                                    }
                                }
                                rankPopListener?.onDismiss()
                            }
                        })
                        binding?.tvNameSecond?.text = displayName
                        binding?.tvPointSecond?.text = it.point.toString()
                        AppUtil.updateRankView(
                            binding?.lottieOuterSecond,
                            binding?.lottieInnerSecond,
                            binding?.llSecondInfo,
                            binding?.avatarSecond,
                            it,
                            false
                        )
                        AppUtil.setRankTag(
                            binding?.tvPointSecond,
                            it.point,
                            this.rankType
                        )
                    }

                    // The third slot follows the same flow as the first two, using its own views.
                    3 -> {
                        binding?.llThird?.visibility = View.VISIBLE
                        activity?.let { act ->
                            GlideImageLoader.instance.displayPlaceholder(
                                act,
                                it.userProfile?.avatar,
                                binding?.avatarThird?.getChildView(256) as ImageView?,
                                R.drawable.place_holder_avatar
                            )
                        }
                        // The click logic is the same as the other slots', bound to this entry's
                        // ddRid and userId.
                        binding?.avatarThird?.setOnClickListener(object : DebouncedClickListener(){

                            override fun onDebouncedClick(v: View?) {
                                if (!TextUtils.isEmpty(it.ddRid)) {
                                    if (activity is BaseActivity) {
                                        (activity as BaseActivity).checkEnterRoom(
                                            "2",
                                            it.ddRid
                                        )
                                    } else {
                                        (activity as BaseStartGameActivity).joinRoom("2", it.ddRid)
                                    }
                                } else {
                                    activity?.let { act ->
                                        PersonalPageActivity.start(
                                            act,
                                            it.userId.toString(),
                                            gameRoom?.room?.ddRid,
                                            gameRoom?.game?.id ?: 0,
                                        )
                                    }
                                }
                                rankPopListener?.onDismiss()
                            }
                        })
                        binding?.tvNameThird?.text = displayName
                        binding?.tvPointThird?.text = it.point.toString()
                        AppUtil.updateRankView(
                            binding?.lottieOuterThird,
                            binding?.lottieInnerThird,
                            binding?.llThirdInfo,
                            binding?.avatarThird,
                            it,
                            false
                        )
                        AppUtil.setRankTag(
                            binding?.tvPointThird,
                            it.point,
                            this.rankType
                        )
                    }
                }
            }
        }
        //本期排行
        responseData.data?.thisRankList?.let { thisRankList ->
            binding?.rvRankList?.let { rv ->
                val roomRankListAdapter =
                    RoomRankListAdapter(
                        R.layout.item_view_room_rank_user_list,
                        thisRankList,
                        this.rankType
                    )
                // The empty-list view comes from whichever base activity hosts the fragment. It is
                // shown when thisRankList has no entries.
                if (activity is BaseActivity) {
                    val emptyView = (activity as BaseActivity).getEmptyView(
                        R.mipmap.room_record_empty,
                        "暂无榜单数据",
                        version = 2
                    )
                    // The empty view is attached only when the host returns one; otherwise an
                    // empty list just renders nothing.
                    emptyView?.let(roomRankListAdapter::setEmptyView)
                } else {
                    val emptyView = (activity as BaseStartGameActivity).getEmptyView(
                        R.mipmap.room_record_empty,
                        "暂无榜单数据",
                        version = 2
                    )
                    emptyView?.let(roomRankListAdapter::setEmptyView)
                }


                // A tap on a row always opens the personal page, whether or not the user has a
                // room; the room entry is handled by the row's chat button.
                roomRankListAdapter.setOnItemClickListener(object :
                    StBaseAdapter.DebouncedItemClickListener() {
                    override fun onDebouncedItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        activity?.let { act ->
                            val ranking =
                                roomRankListAdapter.data[position] as RoomRankListBean.RankBean
                            PersonalPageActivity.start(
                                act,
                                ranking.userId.toString(),
                                gameRoom?.room?.ddRid,
                                gameRoom?.game?.id ?: 0,
                            )
                        }
                    }
                })
                // BaseQuickAdapter only sends child clicks for registered ids, so without this
                // call the chat button listener below would never fire.
                roomRankListAdapter.addChildClickViewIds(R.id.btn_to_chat_room)
                roomRankListAdapter.setOnItemChildClickListener { adapter, view, position ->
                    val ranking =
                        roomRankListAdapter.data[position] as RoomRankListBean.RankBean
                    // The rule is the same as for the top slots: a non-empty ddRid enters that
                    // room, and otherwise the personal page opens. The popup is dismissed after
                    // both.
                    if (!TextUtils.isEmpty(ranking.ddRid)) {
                        if (activity is BaseActivity) {
                            (activity as BaseActivity).checkEnterRoom(
                                "2",
                                ranking.ddRid
                            )
                        } else {
                            (activity as BaseStartGameActivity).joinRoom("2", ranking.ddRid)
                        }
                    } else {
                        activity?.let { act ->
                            PersonalPageActivity.start(
                                act,
                                ranking.userId.toString(),
                                gameRoom?.room?.ddRid,
                                gameRoom?.game?.id ?: 0,
                            )
                        }
                    }
                    rankPopListener?.onDismiss()
                }

                // Each accepted response builds and installs a new adapter, which replaces the
                // previous list together with its listeners.
                rv.adapter = roomRankListAdapter
            }
        }

        //设置倒计时
        responseData.data?.let {
            // A null or non-positive currentTime leaves the countdown value and any running chain
            // unchanged.
            if ((it.currentTime ?: 0L) > 0) {
                // The end time is derived from the server's currentTime and the selected period,
                // which equals the response's period once the stale check has passed.
                countdown = AppUtil.getSubTypeEndTime(it.currentTime!!, this.rankPeriod)
                // Removing the pending tick before sending a new one keeps a single chain. Two
                // chains would each lower countdown, so it would fall by two per second.
                countdownHandler.removeMessages(MSG_UPDATE_COUNTDOWN)
                countdownHandler.sendEmptyMessage(MSG_UPDATE_COUNTDOWN)
            }
        }

        //当前用户排行
        bindMyRank(responseData.data?.userGameRoomRank)
        //本期榜单为空时隐藏当前用户排行
        if ((responseData.data?.thisRankList?.size ?: 0) == 0) {
            // This runs after bindMyRank on purpose, because bindMyRank makes the row visible
            // whenever a user rank exists. An empty current list therefore hides the row even when
            // the user has a rank.
            binding?.layoutMyRank?.llItem?.visibility = View.GONE
        }
    }

    /**
     * A null rank hides the row. A ranking of 0 means not ranked yet: the row is 62 dp high, uses
     * small grey text and shows the gap to the board. Any other ranking gives a 66 dp row with the
     * number and hides the gap.
     */
    private fun bindMyRank(userGameRoomRank: RoomRankListBean.RankBean?) {
        if (userGameRoomRank == null) {
            binding?.layoutMyRank?.llItem?.visibility = View.GONE
        } else {
            binding?.layoutMyRank?.llItem?.visibility = View.VISIBLE

            // Clears any background left from an earlier bind, since the same row view is reused
            // on every load.
            binding?.layoutMyRank?.llItem?.background = null
            if (userGameRoomRank.ranking == 0) { //尚未上榜 0
                val layoutParams = binding?.layoutMyRank?.llItem?.layoutParams
                // dp2px converts to pixels for the current density. The params are assigned back
                // so that the view requests a new layout with the new height.
                layoutParams?.height = SizeUtils.dp2px(62f)
                binding?.layoutMyRank?.llItem?.layoutParams = layoutParams
                binding?.layoutMyRank?.tvRanking?.text = "未上榜"
                binding?.layoutMyRank?.tvRanking?.textSize = 11f
                binding?.layoutMyRank?.tvRanking?.setTextColor(resources.getColor(R.color.color_999999))
                binding?.layoutMyRank?.tvDiff?.visibility = View.VISIBLE
                // The gap value is appended as is; a diffValue of 120 ends the label with 120.
                binding?.layoutMyRank?.tvDiff?.text = "距离上榜差" + userGameRoomRank.diffValue
            } else {
                val layoutParams = binding?.layoutMyRank?.llItem?.layoutParams
                layoutParams?.height = SizeUtils.dp2px(66f)
                binding?.layoutMyRank?.llItem?.layoutParams = layoutParams
                binding?.layoutMyRank?.tvRanking?.textSize = 18f
                binding?.layoutMyRank?.tvRanking?.setTextColor(resources.getColor(R.color.color_959AA5))
                binding?.layoutMyRank?.tvRanking?.text = userGameRoomRank.ranking.toString()
                binding?.layoutMyRank?.tvDiff?.visibility = View.GONE
            }

            AppUtil.setRankTag(
                binding?.layoutMyRank?.tvPoint,
                userGameRoomRank.point,
                rankType
            )

            // A missing status counts as 0. Status 1 or 3 marks an official account; 3 picks the
            // first label and 1 the second.
            val status = userGameRoomRank.userProfile?.status ?: 0
            val offical = status == 1 || status == 3
            binding?.layoutMyRank?.tvOfficial?.let { txt ->
                txt.visibility = if (offical) View.VISIBLE else View.GONE
                txt.text =
                    if (status == 3) "超管" else "官方"
            }

            //隐藏角色标识
            binding?.layoutMyRank?.avatar?.getChildView(512)?.visibility = View.INVISIBLE
            activity?.let { act ->
                GlideImageLoader.instance.displayPlaceholder(
                    act,
                    userGameRoomRank.userProfile?.avatar,
                    binding?.layoutMyRank?.avatar?.getChildView(256) as ImageView?,
                    R.drawable.place_holder_avatar
                )
            }
            //昵称
            activity?.let { act ->
                userGameRoomRank.userProfile?.displayName?.let { displayName ->
                    SpanUtils.with(binding?.layoutMyRank?.tvName).append(displayName)
                        .setForegroundColor(
                            AppUtil.getMemberTextColor(
                                act,
                                userGameRoomRank.userProfile?.member,
                                if (offical) {
                                    4
                                } else {
                                    1
                                },
                                R.color.color_333333
                            )
                        ).create()
                }
            }
            //成长等级
            val roomLevel =
                userGameRoomRank.userProfile?.growthLevel ?: -1
            // Only an explicit true counts as valid; null is treated as false.
            val valid =
                userGameRoomRank.userProfile?.valid == true
            val levelv =
                binding?.layoutMyRank?.userAttrLine?.growthLevel?.root
            // The growth level is shown only for a level of 0 or more, a non-official user and
            // valid set to true. For example, level 5 with status 0 and valid true shows drawable
            // level 5; the same user with status 3 hides it. A missing level becomes -1 and hides
            // it.
            if (roomLevel >= 0 && !offical && valid) {
                levelv?.let { levelV ->
                    levelV.visibility = View.VISIBLE
                    levelV.setImageLevel(roomLevel)
                }
            } else {
                levelv?.let { levelV ->
                    levelV.visibility = View.GONE
                }
            }

            //是否有徽章
            val badage = userGameRoomRank.userProfile?.badge
            // The badge is shown only when its URL text is non-empty and the user is not official;
            // it is loaded without a placeholder.
            if (!TextUtils.isEmpty(badage)
                && !offical
            ) {
                binding?.layoutMyRank?.userAttrLine?.badgeImage?.visibility = View.VISIBLE
                activity?.let {
                    GlideImageLoader.instance
                        .displayPlaceholder(it, badage, binding?.layoutMyRank?.userAttrLine?.badgeImage, 0)
                }
            } else {
                binding?.layoutMyRank?.userAttrLine?.badgeImage?.visibility = View.GONE
            }
            //男女头像标示
            binding?.layoutMyRank?.userAttrLine?.attrImage.let {
                // Only genders 1 and 2 show an icon; every other value, including null, hides it.
                when (userGameRoomRank.userProfile?.gender) {
                    1 -> { //男
                        it?.visibility = View.VISIBLE
                        it?.setImageResource(R.drawable.ic_man_dark)
                    }
                    2 -> { //女
                        it?.visibility = View.VISIBLE
                        it?.setImageResource(R.drawable.ic_women_dark)
                    }
                    else -> { //保密
                        it?.visibility = View.GONE
                    }
                }
            }

            //设置外框 内框
            AppUtil.updateRankView(
                binding?.layoutMyRank?.lottieOuter,
                binding?.layoutMyRank?.lottieInner,
                binding?.layoutMyRank?.llInfo,
                binding?.layoutMyRank?.avatar,
                userGameRoomRank
            )

            // This listener is attached only when a user rank was bound. It reports the fragment's
            // rank type through onDismissResult rather than navigating by itself.
            binding?.layoutMyRank?.btnRank?.setOnClickListener(object : DebouncedClickListener(){

                override fun onDebouncedClick(v: View?) {
                    rankPopListener?.onDismissResult(rankType)
                }
            })
        }
    }

    /**
     * Replaces any earlier listener. Until this is called, dismiss and result callbacks go
     * nowhere.
     */
    fun setOnRoomRankPopListener(onRoomRankPopListenerIn: DismissListener) {
        this.rankPopListener = onRoomRankPopListenerIn
    }
}

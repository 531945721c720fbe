/*
 * Shows a room's chat feed in recyclerView2, a strip of control requests in recyclerView, a
 * running room clock and a set of buttons and toggles, with every click and check change passed on
 * to listeners the host assigns. The host drives it: it sets controlsVisible and gameStarted
 * before initData reads them, pushes messages through addRelayMsg or setRelayMsgs, and pushes
 * requests through updateControlApplyList, whose arguments are kept so onResume can rebuild the
 * strip. startClock starts a Timer whose ticks are posted to the UI thread, and onDestroyView
 * cancels it.
 */
package com.valvavia.sly.android.fragment

import android.graphics.Rect
import android.text.TextUtils
import android.util.SparseIntArray
import androidx.core.util.set
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import com.valvavia.sly.android.adapter.room.ControlRequestListAdapter
import com.valvavia.sly.android.adapter.room.RelayRoomMsgAdapterV2
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.room.ControlApplyListBean
import com.valvavia.sly.android.bean.room.RelayMsg
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.databinding.FragmentRoomChatBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.TimeUtil
import callback.CheckedChangeListener
import callback.ClickListener
import callback.GenericClickListener
import callback.ThrottledTimeListener
import java.util.Timer
import java.util.TimerTask

class RoomChatFragment : VbBaseFragment<FragmentRoomChatBinding>(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    var mOnMyCheckedChangedListener: CheckedChangeListener? = null
    var mOnClickListener: ClickListener? = null
    /**
     * Newest message, by time, seen while the feed was following the end of the list; only
     * addRelayMsg changes it.
     */
    var latestMsg: RelayMsg? = null
        private set

    /**
     * Built on first use, in initData or the first message call. The sparse array maps each
     * message view type to its row layout; types 100, 103 and 104 share the default row.
     */
    private val roomMsgAdapter by lazy {
        val layoutPids = SparseIntArray()
        layoutPids[2] = R.layout.room_msg_follow_item
        layoutPids[102] = R.layout.room_msg_gift_item
        layoutPids[101] = R.layout.room_msg_notice_item
        layoutPids[0] = R.layout.room_msg_item2
        layoutPids[1] = R.layout.room_msg_welcome_item
        layoutPids[100] = R.layout.room_msg_default_item
        layoutPids[104] = R.layout.room_msg_default_item
        layoutPids[103] = R.layout.room_msg_default_item
        layoutPids[2005] = R.layout.room_msg_tip_item
        layoutPids[105] = R.layout.item_room_red_packets_view
        RelayRoomMsgAdapterV2(layoutPids, null).apply {
            activity = this@RoomChatFragment.activity as? BaseStartGameActivity
            // Ticks push the time to the host activity's setMikeUser, and the end triggers
            // refreshRoomInfo; both do nothing when the activity is not a BaseStartGameActivity.
            setOnMyClickListener(object : ThrottledTimeListener() {
                override fun onThrottledTick(time: Long) {
                    activity?.setMikeUser(time)
                }

                override fun onTimedEnd(time: Long) {
                    activity?.refreshRoomInfo()
                }
            })
        }
    }

    /**
     * Adds 5dp above and below each chat row, so adjacent rows end up 10dp apart.
     */
    private val itemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val size = SizeUtils.dp2px(5f)
                outRect.set(0, size, 0, size)
            }
        }
    }

    /**
     * The order differs from the buttons: f1 sets toggleButton3, f2 toggleButton1 and f3
     * toggleButton2. Because the check listener is attached, a change made here is also forwarded
     * to mOnMyCheckedChangedListener.
     */
    fun setToggles(f1: Boolean, f2: Boolean, f3: Boolean) {
        setThirdToggle(f1)
        setMatchToggle(f2)
        setPlayToggle(f3)
    }

    private var timeOffset: Long = 0
    private var clockTimer: Timer? = null


    /**
     * Visibility is decided from controlsVisible and gameStarted as they stand now, so later
     * changes to those flags have no effect until initData runs again.
     */
    override fun initData() {
        if (activity is RaceRoomActivity) {
            binding?.returnControlText?.visibility = if (gameStarted) VISIBLE else GONE
            binding?.closeRoomText?.visibility = if (controlsVisible) VISIBLE else GONE
            binding?.recycleControlText?.visibility = GONE
            binding?.changeScoreText?.visibility = GONE
            binding?.raceActionText?.visibility =
                if ((activity as RaceRoomActivity).isSeatAllowed()) VISIBLE else GONE
            binding?.secondButton?.visibility = GONE
        } else {
            binding?.closeRoomText?.visibility = if (controlsVisible) VISIBLE else GONE
            binding?.recycleControlText?.visibility = if (controlsVisible) VISIBLE else GONE
            binding?.returnControlText?.visibility = if (controlsVisible) GONE else VISIBLE
            binding?.secondButton?.visibility = if (controlsVisible) VISIBLE else GONE
            binding?.changeScoreText?.visibility = GONE
            binding?.raceActionText?.visibility = GONE
        }
        binding?.recyclerView2?.apply {
            setHasFixedSize(true)
            // Removing first keeps repeated calls from stacking the spacing.
            removeItemDecoration(itemDecoration)
            addItemDecoration(itemDecoration)
            layoutManager = LinearLayoutManager(context)
            adapter = roomMsgAdapter
        }
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
    }

    var controlsVisible: Boolean = false
    var gameStarted: Boolean = false
    private var controlApplyList: List<ControlApplyListBean>? = null
    /**
     * -1 means no request list has been given yet, so onResume has nothing to replay.
     */
    private var controlIndex: Int = -1
    private var applyCallback: GenericClickListener<Pair<ControlApplyListBean, Int>>? = null

    override fun onResume() {
        super.onResume()
        if (controlIndex != -1) {
            updateControlApplyList(controlIndex, controlApplyList, applyCallback)
        }
    }

    /**
     * Every call builds a new ControlRequestListAdapter over a mutable copy of the list, with
     * index passed in as the adapter's third argument.
     */
    fun updateControlApplyList(
        index: Int,
        controlApplyList: List<ControlApplyListBean>?,
        callback: GenericClickListener<Pair<ControlApplyListBean, Int>>?,
    ) {
        LogUtils.iTag("RoomChatFragment", "updateControlApplyList ${controlApplyList?.size}")
        this@RoomChatFragment.controlApplyList = controlApplyList
        this@RoomChatFragment.controlIndex = index
        this@RoomChatFragment.applyCallback = callback
        if (!controlApplyList.isNullOrEmpty()) {
            binding?.linearLayout?.visibility = VISIBLE
            val params = binding?.recyclerView?.layoutParams
            // MATCH_PARENT and WRAP_CONTENT are negative, so they are also replaced by the fixed
            // 36dp; a positive height set earlier, for example by collapseChat, is kept.
            if ((params?.height ?: 0) <= 0) {
                params?.height = SizeUtils.dp2px(36f)
            }
            binding?.recyclerView?.layoutParams = params
            binding?.recyclerView?.apply {
                val adapter = ControlRequestListAdapter(
                    R.layout.relay_room_control_list_item,
                    this@RoomChatFragment.controlApplyList?.toMutableList(),
                    this@RoomChatFragment.controlIndex
                )
                // The 16dp footer spacer is added only while the fragment has a context.
                this@RoomChatFragment.context?.let { context ->
                    adapter.setFooterView(Space(context).apply {
                        minimumHeight = SizeUtils.dp2px(16f)
                    })
                }
                adapter.setOperationListener(this@RoomChatFragment.applyCallback)
                this.adapter = adapter
            }
            binding?.recyclerView?.scrollToPosition(0)
        } else {
            binding?.linearLayout?.visibility = GONE
        }
    }

    /**
     * Needs at least two messages; with one or none it does not scroll.
     */
    internal fun scrollToBottom() {
        binding?.recyclerView2?.let {
            val layoutManager = it.layoutManager as? LinearLayoutManager ?: return
            val lastPosition = roomMsgAdapter.itemCount - 1
            if (lastPosition > 0) {
                layoutManager.scrollToPositionWithOffset(lastPosition, 0)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clockTimer?.cancel()
        clockTimer = null
    }

    /**
     * openTime falls back to the current time when empty, and ts is taken as seconds. Example:
     * opened at 10:00:00 with a server time of 10:05:00 gives an offset of 300000 ms. A second
     * call resets the offset but keeps the running timer.
     */
    fun startClock(response: ResponseItem<GameRoomBean?>) {
        val openTime = response.data?.room?.openTime
        val startTime = TimeUtil.parseTime(
            if (TextUtils.isEmpty(openTime)) TimeUtil.formatTime(System.currentTimeMillis()) else openTime
        )
        val serverTime = (if (response.ts == 0L) System.currentTimeMillis() else response.ts * 1000)
        timeOffset = serverTime - startTime
        if (clockTimer == null) {
            clockTimer = Timer().apply {
                // The first tick fires at once and adds a second before showing, so the example
                // above first shows 301000 ms. The increment runs inside post, so timeOffset is
                // only changed on the UI thread.
                this.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        binding?.roomTimeText?.post {
                            timeOffset += 1000L
                            binding?.roomTimeText?.text =
                                "直播时间：${TimeUtil.formatDuration(timeOffset)}"
                        }
                    }
                }, 0, 1000L)
            }
        }
    }

    /**
     * History messages go to the top and live ones to the bottom, and a missing or non-positive
     * time is filled in so the order holds. Example: with the first item at 5000, a history
     * message with no time gets 4999; with the last item at 5000, a live one gets 5001.
     */
    fun addRelayMsg(relayMsg: RelayMsg, isHistory: Boolean = false) {
        roomMsgAdapter.apply {
            if (isHistory) {
                val firstTime = data.firstOrNull()?.time ?: 0L
                if (firstTime > 0L) {
                    if ((relayMsg.time ?: 0L) <= 0L) {
                        relayMsg.time = firstTime - 1L
                    }
                } else if ((relayMsg.time ?: 0L) <= 0L) {
                    relayMsg.time = System.currentTimeMillis()
                }
                prependMsg(relayMsg)
            } else {
                val lastTime = data.lastOrNull()?.time ?: 0L
                if (lastTime > 0L) {
                    if ((relayMsg.time ?: 0L) <= 0L) {
                        relayMsg.time = lastTime + 1L
                    }
                } else {
                    relayMsg.time = System.currentTimeMillis()
                }
                addData(relayMsg)
            }
        }
        val layoutManager = binding?.recyclerView2?.layoutManager as? LinearLayoutManager ?: return
        val lastPosition = roomMsgAdapter.itemCount - 1
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // Only follow new messages when the list is already scrolled to (or next to) its end
        val isNearEnd = !(lastVisibleItem >= lastPosition
                || (roomMsgAdapter.recyclerView.canScrollVertically(1) && lastPosition - 1 != lastVisibleItem))
        // Example with lastPosition 9: if the last visible row is 8, or is 9, the list scrolls to
        // the new message; if it is 5 and the list can still scroll down, it stays put. If every
        // row fits on screen, it always scrolls.
        if (isNearEnd || lastPosition == lastVisibleItem) {
            if ((relayMsg.time ?: 0L) > (latestMsg?.time ?: 0L)) {
                latestMsg = relayMsg
            }
            layoutManager.scrollToPositionWithOffset(lastPosition, 0)
        }
    }

    fun setMatchToggle(checked: Boolean) {
        binding?.toggleButton1?.isChecked = checked
    }

    fun setPlayToggle(checked: Boolean) {
        binding?.toggleButton2?.isChecked = checked
    }

    fun setThirdToggle(checked: Boolean) {
        binding?.toggleButton3?.isChecked = checked
    }

    /**
     * Makes the request list 121dp shorter than frameLayout, for example 1000px − 363px = 637px at
     * density 3, and swaps imageView2 for imageView3; the old height stays if frameLayout is
     * absent.
     */
    private fun collapseChat(it: View) {
        binding?.imageView2?.visibility = GONE
        binding?.imageView3?.visibility = VISIBLE
        val params = binding?.recyclerView?.layoutParams
        if (params != null) {
            params.height = binding?.frameLayout?.height?.minus(SizeUtils.dp2px(121f)) ?: params.height
        }
        binding?.recyclerView?.layoutParams = params
    }

    /**
     * Puts the request list back to the same 36dp that updateControlApplyList uses by default and
     * swaps the icons back.
     */
    private fun expandChat(it: View) {
        binding?.imageView2?.visibility = VISIBLE
        binding?.imageView3?.visibility = GONE
        val params = binding?.recyclerView?.layoutParams
        if (params != null) {
            params.height = SizeUtils.dp2px(36f)
        }
        binding?.recyclerView?.layoutParams = params
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentRoomChatBinding = FragmentRoomChatBinding.inflate(
        inflater,
        container,
        attachToRoot
    )

    /**
     * Every button and toggle, except the imageView2 and imageView3 pair, routes through onClick
     * or onCheckedChanged. Those two pass the event on only if the host has set a listener;
     * otherwise it is dropped.
     */
    override fun onActivityCreatedExtra() {
        binding?.closeRoomText?.setOnClickListener(this)
        binding?.recycleControlText?.setOnClickListener(this)
        binding?.returnControlText?.setOnClickListener(this)
        binding?.changeScoreText?.setOnClickListener(this)
        binding?.raceActionText?.setOnClickListener(this)
        binding?.textView4?.setOnClickListener(this)
        binding?.moreButton?.setOnClickListener(this)
        binding?.secondButton?.setOnClickListener(this)
        binding?.toggleButton1?.setOnCheckedChangeListener(this)
        binding?.toggleButton3?.setOnCheckedChangeListener(this)
        binding?.toggleButton2?.setOnCheckedChangeListener(this)
        binding?.imageView?.setOnClickListener(this)
        binding?.imageView2?.setOnClickListener { collapseChat(it) }
        binding?.imageView3?.setOnClickListener { expandChat(it) }
    }

    // Toggle 1 is the microphone switch, as in PartRoomInfoFragment.
    fun updateMicrophoneStatus(open: Boolean) {
        binding?.toggleButton1?.isChecked = open
    }

    /**
     * Operable (a referee's race under way) is read as the race state, as the room's info popup reads it: the action
     * shows to referees, 开始比赛 or 结束对局.
     */
    fun updateRaceOperable(operable: Boolean) = updateStartButton(operable)

    /**
     * Does nothing outside a RaceRoomActivity. raceActionText shows only when the activity allows
     * a seat, and it is enabled only when isGameOnAndroid() is true and the float ball's online
     * game status equals 5.
     */
    fun updateStartButton(isGaming: Boolean) {
        if (activity is RaceRoomActivity) {
            binding?.changeScoreText?.visibility = if (isGaming) VISIBLE else GONE
            binding?.raceActionText?.apply {
                this.isActivated = isGaming
                visibility = if ((activity as RaceRoomActivity).isSeatAllowed()) VISIBLE else GONE
                GameFloatBallManager.getInstance().apply {
                    isEnabled = isGameOnAndroid() && gameFloatBean?.onlineGame?.status == 5
                }
                text = if (isGaming) "结束对局" else "开始比赛"
            }
        }
    }

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        mOnMyCheckedChangedListener?.onCheckedChanged(button, isChecked)
    }

    override fun onClick(v: View?) {
        mOnClickListener?.onClick(v)
    }

    /**
     * With a null id no request is made; the fragment itself is passed to loadRoomInfo.
     */
    fun requestRoomData(id: String?) {
        if (id != null) {
            HttpUtil.loadRoomInfo(this@RoomChatFragment, id)
        }
    }

    /**
     * Replaces the whole feed without the time filling that addRelayMsg does, and leaves latestMsg
     * unchanged.
     */
    fun setRelayMsgs(message: List<RelayMsg>?) {
        roomMsgAdapter.setList(message)
    }

    companion object {
        fun create() = RoomChatFragment()
    }
}

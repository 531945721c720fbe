/*
 * Shows a full-screen game room popup with six mic seats, a room message list, a list of control
 * requests and audio, microphone and DM toggles. Clicks and toggle changes are not handled here
 * but forwarded to listeners the caller registers; the only clicks handled locally expand and
 * collapse the request list. updateMikeList stores the seat data that highlightSpeaker and
 * updateVoiceWave later match speakers against, so those two do nothing until it has been called.
 * Room messages arrive through addRoomMessage, which fills in missing timestamps and scrolls down
 * only when the reader was already at the bottom.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.ToggleButton

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.adapter.room.ControlRequestListAdapter
import com.valvavia.sly.android.adapter.room.RelayRoomMsgAdapterV2
import com.valvavia.sly.android.bean.room.ControlApplyListBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.room.RelayMsg
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.Avatar

import com.lxj.xpopup.interfaces.XPopupCallback

import io.agora.rtc2.IRtcEngineEventHandler

import callback.ActionCallback
import callback.CheckedChangeListener
import callback.ClickListener
import callback.GenericClickListener
import callback.IntDismissListener
import callback.ThrottledTimeListener

/**
 * hostMode picks which of the two control buttons onCreate shows. people goes to the request list
 * adapter, and updateMikeList uses it to choose between a "nP" role label (more than one) and a
 * control icon (one or fewer).
 */
open class GameRoomInfoPopupV2(
    context: Context,
    val hostMode: Boolean,
    private val people: Int
) : FullScreenPopupView(context), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * XPopup inflates this layout, and every findViewById in the class looks inside it.
     */
    override fun getImplLayoutId(): Int = R.layout.popup_game_room_info_v2

    /**
     * Built on first access, which happens in onCreate, so the popup's activity must be a
     * BaseStartGameActivity by then or the cast throws.
     */
    private val roomMsgAdapter: RelayRoomMsgAdapterV2 by lazy {
        // 消息类型 -> 布局
        val sparseLayout = SparseIntArray().apply {
            // Message types 100, 103 and 104 share the default layout; each other key has its own.
            put(2, R.layout.room_msg_follow_item)
            put(102, R.layout.room_msg_gift_item)
            put(101, R.layout.room_msg_notice_item)
            put(0, R.layout.room_msg_item2)
            put(1, R.layout.room_msg_welcome_item)
            put(100, R.layout.room_msg_default_item)
            put(104, R.layout.room_msg_default_item)
            put(103, R.layout.room_msg_default_item)
            put(2005, R.layout.room_msg_tip_item)
            put(105, R.layout.item_room_red_packets_view)
        }
        // Inside apply, activity is the adapter's own field set on the next line, so both
        // throttled callbacks below reach the game activity through the adapter.
        RelayRoomMsgAdapterV2(sparseLayout, null).apply {
            activity = this@GameRoomInfoPopupV2.activity as BaseStartGameActivity
            setOnMyClickListener(object : ThrottledTimeListener() {
                override fun onTimedEnd(id: Long) {
                    // When the adapter's timer ends, the room info is reloaded.
                    activity?.refreshRoomInfo()
                }

                override fun onThrottledTick(timeLeft: Long) {
                    // Each tick passes the remaining time to the activity's seat handling.
                    activity?.setMikeUser(timeLeft)
                }

            })
        }
    }

    /**
     * One shared instance so onCreate can remove it before adding it again.
     */
    private val itemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds 5dp above and 5dp below each item, which puts 10dp between two neighbouring
                // messages.
                val space = SizeUtils.dp2px(5F)
                outRect.set(0, space, 0, space)
            }
        }
    }

    /**
     * 控制申请列表适配器
     */
    private var requestListAdapter: ControlRequestListAdapter? = null

    /**
     * Receives every click that onCreate routes to this popup, so the listener must tell the views
     * apart itself, for example by id.
     */
    private var clickListener: ClickListener? = null
    private var dismissListener: IntDismissListener? = null
    private var checkedChangedListener: CheckedChangeListener? = null
    /**
     * Called from beforeShow each time the popup is about to appear.
     */
    private var showListener: ActionCallback? = null

    /**
     * Holds the newest-timestamped message among those that triggered an auto-scroll in
     * addRoomMessage.
     */
    private var lastMsg: RelayMsg? = null
    /**
     * Last seat data given to updateMikeList; null until then, which makes highlightSpeaker and
     * updateVoiceWave no-ops.
     */
    private var mikeListBean: MikeListBean? = null

    override fun beforeShow() {
        super.beforeShow()
        // Runs after XPopup's own preparation and before the popup becomes visible.
        showListener?.onAction()
    }

    override fun onCreate() {
        super.onCreate()
        // Hosts get the recycle-control image and guests the return-control text; each branch
        // shows one button and hides the other.
        if (hostMode) {
            findViewById<ImageView>(R.id.tv_recycle_control_v2)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_return_control_v2)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.tv_recycle_control_v2)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_return_control_v2)?.visibility = View.VISIBLE
        }

        findViewById<RecyclerView>(R.id.room_msg_container_v2)?.apply {
            setHasFixedSize(true)
            // Removing first keeps a single copy of the decoration if onCreate runs again on the
            // same view.
            removeItemDecoration(itemDecoration)
            addItemDecoration(itemDecoration)
            layoutManager = LinearLayoutManager(context)
            adapter = roomMsgAdapter
        }

        // No adapter is set here; updateRequestList attaches one the first time it gets a
        // non-empty list.
        findViewById<RecyclerView>(R.id.recycler_request_list_v2)?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }

        // The popup itself is the click listener for all of these views, and onClick forwards to
        // clickListener.
        findViewById<TextView>(R.id.exit_fullscreen_tv)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.tv_recycle_control_v2)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_return_control_v2)?.setOnClickListener(this)
        findViewById<Avatar>(R.id.ci_head_p0_v2)?.setOnClickListener(this)
        findViewById<Avatar>(R.id.ci_head_p1_v2)?.setOnClickListener(this)
        findViewById<Avatar>(R.id.ci_head_p2_v2)?.setOnClickListener(this)
        findViewById<Avatar>(R.id.ci_head_p3_v2)?.setOnClickListener(this)
        findViewById<Avatar>(R.id.ci_head_p4_v2)?.setOnClickListener(this)
        findViewById<Avatar>(R.id.ci_head_p5_v2)?.setOnClickListener(this)
        findViewById<TextView>(R.id.input_tv_v2)?.setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_user_queue_v2)?.setOnClickListener(this)
        // Toggle changes go through onCheckedChanged to checkedChangedListener, including changes
        // made from code.
        findViewById<ToggleButton>(R.id.toggle_button_room_audio_v2)?.setOnCheckedChangeListener(this)
        findViewById<ToggleButton>(R.id.toggle_button_room_microphone_v2)?.setOnCheckedChangeListener(
            this
        )
        findViewById<ToggleButton>(R.id.toggle_button_room_dm_v2)?.setOnCheckedChangeListener(this)
        findViewById<ImageButton>(R.id.btn_share_v2)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_gift_v2)?.setOnClickListener(this)

        // Expanding swaps the arrows and stretches the request list to the main frame's height
        // minus 121dp.
        findViewById<ImageView>(R.id.iv_room_request_pull_down_v2)?.setOnClickListener {
            findViewById<ImageView>(R.id.iv_room_request_pull_down_v2)?.visibility = View.GONE
            findViewById<ImageView>(R.id.iv_room_request_pull_up_v2)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_request_list_v2)?.apply {
                layoutParams = layoutParams?.apply {
                    height = (findViewById<FrameLayout>(R.id.fl_main_v2)?.height ?: 0) -
                        SizeUtils.dp2px(121F)
                }
            }
        }
        // Collapsing restores the arrows and shrinks the list back to 36dp, the same height
        // updateRequestList uses for a fresh list.
        findViewById<ImageView>(R.id.iv_room_request_pull_up_v2)?.setOnClickListener {
            findViewById<ImageView>(R.id.iv_room_request_pull_down_v2)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_room_request_pull_up_v2)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_request_list_v2)?.apply {
                layoutParams = layoutParams?.apply {
                    height = SizeUtils.dp2px(36F)
                }
            }
        }
    }

    /**
     * Looks up the speaker in the stored seat list and asks the activity for the outfit resources
     * of that user's type-4 dress items. Nothing happens for a uid of 0 or less, an empty seat
     * list, or a speaker without such items.
     */
    fun highlightSpeaker(audioVolumeInfo: IRtcEngineEventHandler.AudioVolumeInfo, uid: Long) {
        val beanCopy = mikeListBean ?: return
        if (uid > 0) {
            if ((beanCopy.mikeList?.size ?: 0) > 0) {
                // A set, so a dress id found more than once is requested only once; ids 7 and 9
                // are sent as "7,9".
                val resIds = mutableSetOf<Int>()
                beanCopy.mikeList?.forEach { mikeBean ->
                    // 装扮展示
                    if (mikeBean.userId != null && mikeBean.userId!! == uid) {
                        mikeBean.userProfile?.getDressIdByType(4)?.apply {
                            resIds.add(this)
                        }
                    }
                }
                if (resIds.size > 0) {
                    (activity as? BaseStartGameActivity)?.requestOutfitAddress(
                        resIds.joinToString(","),
                        uid,
                        0x2022
                    )
                }
            }
        }
    }

    /**
     * Forwards every click, with a null listener dropping it.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
    }

    override fun onDismiss() {
        super.onDismiss()
        // The caller is told after XPopup has finished its own dismiss handling.
        dismissListener?.onDismiss()
    }

    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        checkedChangedListener?.onCheckedChanged(button, checked)
    }

    /**
     * The callback receives every XPopup lifecycle event, not only dismissal. The popup is set to
     * be destroyed on dismiss.
     */
    open fun showPopup(onDismiss: XPopupCallback? = null) {
        XPopup.Builder(context)
            .setPopupCallback(onDismiss)
            .popupAnimation(PopupAnimation.ScrollAlphaFromLeft)
            .isDestroyOnDismiss(true)
            .asCustom(this@GameRoomInfoPopupV2)
            .show()
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnMyClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    fun setOnDismissListener(dismissListener: IntDismissListener) {
        this.dismissListener = dismissListener
    }

    fun setOnMyCheckedChangedListener(checkedChangedListener: CheckedChangeListener) {
        this.checkedChangedListener = checkedChangedListener
    }

    fun setOnShowListener(showListener: ActionCallback) {
        this.showListener = showListener
    }

    // data 的 setter 在 BaseQuickAdapter 中为 internal
    @Suppress("INVISIBLE_SETTER", "INVISIBLE_MEMBER")
    fun updateRequestList(
        listBeans: List<ControlApplyListBean>?,
        onOperationListener: GenericClickListener<Pair<ControlApplyListBean, Int>>?
    ) {
        // A null or empty list only hides the request panel and leaves the adapter's old data as
        // it was.
        if (!listBeans.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_request_list_v2)?.visibility = View.VISIBLE
            val params = findViewById<RecyclerView>(R.id.recycler_request_list_v2)!!.layoutParams
            // A zero height or a negative layout constant is replaced by the collapsed 36dp; a
            // positive height, such as one set by the expand arrow, is kept across updates.
            if (params.height <= 0) {
                params.height = SizeUtils.dp2px(36F)
            }
            findViewById<RecyclerView>(R.id.recycler_request_list_v2)?.layoutParams = params
            // The adapter is made once from a copy of the first list, with a 16dp footer space,
            // and attached to the list view here.
            if (requestListAdapter == null) {
                requestListAdapter =
                    ControlRequestListAdapter(
                        R.layout.relay_room_control_list_item,
                        listBeans.toMutableList(),
                        people
                    ).apply {
                        setFooterView(Space(this@GameRoomInfoPopupV2.context).apply {
                            minimumHeight = SizeUtils.dp2px(16F)
                        })
                        // Only the listener from the first call is attached; later calls pass one
                        // that is not used.
                        setOperationListener(onOperationListener)
                        findViewById<RecyclerView>(R.id.recycler_request_list_v2)?.adapter = this
                    }
            } else {
                // Later calls swap in the caller's list itself rather than a copy, redraw
                // everything and jump back to the first request.
                requestListAdapter?.data = listBeans as MutableList<ControlApplyListBean>
                requestListAdapter?.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.recycler_request_list_v2)?.scrollToPosition(0)
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_request_list_v2)?.visibility = View.GONE
        }
    }

    /**
     * Redraws the six seats from the seat list. Seat position is the index into the per-seat
     * views. The want-play and mic-ban icons exist only for positions 1 to 5, so they are indexed
     * by position minus 1. Seats missing from the list keep whatever they showed before.
     */
    fun updateMikeList(mikeListBeanIn: MikeListBean?) {
        this.mikeListBean = mikeListBeanIn
        val avatarViews: List<Avatar?> = listOf<Avatar?>(
            findViewById(R.id.ci_head_p0_v2),
            findViewById(R.id.ci_head_p1_v2),
            findViewById(R.id.ci_head_p2_v2),
            findViewById(R.id.ci_head_p3_v2),
            findViewById(R.id.ci_head_p4_v2),
            findViewById(R.id.ci_head_p5_v2)
        )
        val posTypes: List<TextView?> = listOf<TextView?>(
            findViewById(R.id.tv_role_p0_v2),
            findViewById(R.id.tv_role_p1_v2),
            findViewById(R.id.tv_role_p2_v2),
            findViewById(R.id.tv_role_p3_v2),
            findViewById(R.id.tv_role_p4_v2),
            findViewById(R.id.tv_role_p5_v2)
        )
        val controlTypes: List<ImageView?> = listOf<ImageView?>(
            findViewById(R.id.iv_control_p0_v2),
            findViewById(R.id.iv_control_p1_v2),
            findViewById(R.id.iv_control_p2_v2),
            findViewById(R.id.iv_control_p3_v2),
            findViewById(R.id.iv_control_p4_v2),
            findViewById(R.id.iv_control_p5_v2)
        )

        val names: List<TextView?> = listOf<TextView?>(
            findViewById(R.id.tv_name_p0_v2),
            findViewById(R.id.tv_name_p1_v2),
            findViewById(R.id.tv_name_p2_v2),
            findViewById(R.id.tv_name_p3_v2),
            findViewById(R.id.tv_name_p4_v2),
            findViewById(R.id.tv_name_p5_v2)
        )
        val wantPlays: List<ImageView?> = listOf<ImageView?>(
            findViewById(R.id.iv_want_play_p1_v2),
            findViewById(R.id.iv_want_play_p2_v2),
            findViewById(R.id.iv_want_play_p3_v2),
            findViewById(R.id.iv_want_play_p4_v2),
            findViewById(R.id.iv_want_play_p5_v2)
        )
        val microphoneEnables: List<ImageView?> = listOf<ImageView?>(
            findViewById(R.id.iv_microphone_disable_p1_v2),
            findViewById(R.id.iv_microphone_disable_p2_v2),
            findViewById(R.id.iv_microphone_disable_p3_v2),
            findViewById(R.id.iv_microphone_disable_p4_v2),
            findViewById(R.id.iv_microphone_disable_p5_v2)
        )
        // With a null or empty list the seat views are left untouched, though the stored bean is
        // still replaced.
        if (mikeListBeanIn?.mikeList != null && mikeListBeanIn.mikeList!!.size > 0) {
            // Each listed seat first has its control, role, want-play and mic-ban markers hidden,
            // and they are shown again below only if they still apply.
            mikeListBeanIn.mikeList?.forEach { mikeBean ->
                controlTypes.getOrNull(mikeBean.position)?.visibility = View.GONE
                posTypes.getOrNull(mikeBean.position)?.visibility = View.GONE
                // Position 0 has no want-play or mic-ban icon, so it is skipped here.
                if (mikeBean.position > 0) {
                    wantPlays.getOrNull(mikeBean.position - 1)?.visibility = View.GONE
                    microphoneEnables.getOrNull(mikeBean.position - 1)?.visibility = View.GONE
                }
                // An occupied seat gets avatar, frame, border, name and markers; an empty one gets
                // a lock or empty image.
                if (mikeBean.userId != null) {
                    var isVip = 0
                    // status 1 selects colour level 4 for the nickname below, and any other status
                    // selects level 1.
                    if (mikeBean.userProfile?.status == 1) {
                        isVip = 1
                    }
                    // 头像
                    avatarViews.getOrNull(mikeBean.position)
                        ?.run {
                            // Child 256 of the Avatar is the image that receives the user's
                            // picture.
                            GlideImageLoader.instance.displayPlaceholder(
                                context,
                                mikeBean.avatar,
                                getChildView(256) as ImageView?
                            )
                            // 头像框有变化时才更新
                            if (getChildView(512)?.tag != mikeBean.userProfile?.avatarFrame) {
                                setAvatarFrame(
                                    mikeBean.userProfile?.avatarFrame,
                                    mikeBean.userProfile?.status,
                                    0
                                )
                            }
                            // 边框
                            setBorder(
                                resources.getColor(R.color.room_mike_head_bord_color),
                                SizeUtils.dp2px(if (mikeBean.isOpenVoice() == 1) 0F else 1F)
                            )
                        }
                    // 昵称
                    if (mikeBean.nickname != null) {
                        // The nickname is coloured by the member level and the VIP choice above,
                        // with R.color.room_mike_name passed as well.
                        SpanUtils.with(names.getOrNull(mikeBean.position))
                            .append(mikeBean.nickname!!).setForegroundColor(
                                AppUtil.getMemberTextColor(
                                    context.applicationContext,
                                    mikeBean.userProfile?.member, if (isVip != 0) {
                                        4
                                    } else {
                                        1
                                    },
                                    R.color.room_mike_name
                                )
                            ).create()
                    }
                    // type 以 "0" 开头：想玩
                    if (mikeBean.type != null) {
                        // For position 0, getOrNull(-1) returns null, so no want-play icon is
                        // shown there.
                        if (mikeBean.type!!.startsWith("0")) {
                            wantPlays.getOrNull(mikeBean.position - 1)?.visibility = View.VISIBLE
                        } else {
                            // With more than one player the role label shows the type plus "P", so
                            // type "2" reads "2P"; otherwise only the control icon is shown.
                            if (people > 1) {
                                posTypes.getOrNull(mikeBean.position)?.visibility = View.VISIBLE
                                posTypes.getOrNull(mikeBean.position)?.text = mikeBean.type + "P"
                            } else {
                                controlTypes.getOrNull(mikeBean.position)?.visibility = View.VISIBLE
                            }
                        }
                    }
                    // 禁麦提示
                    if (mikeBean.isBanVoice() == 1) {
                        // Shows the seat's ban icon whenever the seat is banned, whoever sits
                        // there.
                        microphoneEnables.getOrNull(mikeBean.position - 1)?.visibility = View.VISIBLE
                        // 禁麦处理
                        if ((context as BaseStartGameActivity).isVoiceBanned(
                                AppUtil.getCurrentUser()?.uid!!
                            )
                        ) {
                            findViewById<ToggleButton>(R.id.toggle_button_room_microphone_v2)?.isChecked =
                                false
                        }
                    }
                } else {
                    // An empty seat loses its border and frame.
                    avatarViews.getOrNull(mikeBean.position)?.run {
                        setBorder(
                            null,
                            SizeUtils.dp2px(0F)
                        )
                        (getChildView(256) as ImageView?)?.apply {
                            // status 1 shows the lock image, any other value the empty-seat image.
                            if (mikeBean.status == 1) {
                                // 锁麦
                                setImageResource(R.mipmap.room_position_lock)
                            } else {
                                setImageResource(R.mipmap.room_position_empty)
                            }
                        }
                        getChildView(512)?.apply {
                            // Clearing the tag makes the frame check above call setAvatarFrame
                            // again when a user takes the seat.
                            tag = null
                            visibility = View.INVISIBLE
                        }
                    }
                    // An empty seat's name shows its position number, so position 3 reads "3号位".
                    names.getOrNull(mikeBean.position)?.text =
                        "${mikeBean.position}号位"

                }
            }
        }
    }

    /**
     * Only wave views that are AnimViewWrapper instances are animated. The activity gets the
     * speaker's profile and a Bundle carrying the Agora uid.
     */
    fun updateVoiceWave(uid: Long) {
        val mikeWaves = listOf<View?>(
            findViewById(R.id.mike_wave_0_v2),
            findViewById(R.id.mike_wave_1_v2),
            findViewById(R.id.mike_wave_2_v2),
            findViewById(R.id.mike_wave_3_v2),
            findViewById(R.id.mike_wave_4_v2),
            findViewById(R.id.mike_wave_5_v2)
        )
        // With no stored seat list, or no seat matching the uid, nothing happens.
        mikeListBean?.mikeList?.forEach { mikeBean ->
            if (mikeBean.userId != null && mikeBean.userId!! == uid) {
                mikeWaves.getOrNull(mikeBean.position)?.run {
                    if (this@run is AnimViewWrapper) {
                        (activity as? BaseStartGameActivity)?.apply {
                            updateMikeWave(
                                this@run,
                                mikeBean.userProfile,
                                Bundle().apply {
                                    putLong("agoraUid", uid)
                                })
                        }
                    }
                }
            }
        }
    }

    /**
     * Scrolls so the last message sits at the top edge of the list; with one item or none there is
     * nothing to do.
     */
    fun scrollToBottom() {
        findViewById<RecyclerView>(R.id.room_msg_container_v2)?.apply {
            (layoutManager as? LinearLayoutManager)?.apply {
                val pos = roomMsgAdapter.itemCount - 1
                if (pos > 0) scrollToPositionWithOffset(pos, 0)
            }
        }
    }

    /**
     * Adds one message. History messages go to the front and live messages to the end; afterwards
     * the list follows new items only if the reader was at the bottom.
     */
    fun addRoomMessage(msg: RelayMsg, isHistory: Boolean = false) {
        if (isHistory) {
            roomMsgAdapter.run {
                // A history message without a time is stamped one below the current first item,
                // e.g. 1000 gives 999, so it sorts before it. When the list is empty, a message
                // without a time gets the current clock.
                var firstItemTimestamp = data.firstOrNull()?.time ?: 0L
                if (firstItemTimestamp > 0) {
                    if ((msg.time ?: 0L) <= 0L) {
                        msg.time = firstItemTimestamp - 1
                    }
                } else if ((msg.time ?: 0L) <= 0L) {
                    msg.time = System.currentTimeMillis()
                }
                prependMsg(msg)
            }
        } else {
            roomMsgAdapter.run {
                // A live message without a time gets the last item's time plus one, so 1000 gives
                // 1001 and the order holds.
                var lastItemTimestamp = data.lastOrNull()?.time ?: 0L
                if (lastItemTimestamp > 0) {
                    if ((msg.time ?: 0L) <= 0L) {
                        msg.time = lastItemTimestamp + 1
                    }
                } else {
                    // When the list is empty or its last item has no positive time, the message
                    // gets the current clock even if it already carried a time.
                    msg.time = System.currentTimeMillis()
                }
                addData(msg)
            }
        }

        (findViewById<RecyclerView>(R.id.room_msg_container_v2)?.layoutManager as? LinearLayoutManager)?.run {
            val lastIndex: Int = roomMsgAdapter.itemCount - 1
            val lastVisibleItemPosition = findLastVisibleItemPosition()
            // The list stays put when the reader has scrolled up. Example: with 10 items,
            // lastIndex is 9; if item 8 was the last one visible, the reader was at the old bottom
            // and the list scrolls to 9; if item 5 was the last one visible and the list can still
            // scroll down, nothing moves.
            if (((lastVisibleItemPosition >= lastIndex
                        || roomMsgAdapter.recyclerView.canScrollVertically(1)
                        && lastIndex - 1 != lastVisibleItemPosition)
                        ) && lastIndex != lastVisibleItemPosition
            ) {

            } else {
                // Only a message newer than the stored one replaces lastMsg.
                if ((msg.time ?: 0L) > (lastMsg?.time ?: 0L)) {
                    lastMsg = msg
                }
                scrollToPositionWithOffset(lastIndex, 0)
            }
        }
    }

    /**
     * Sets the mic, then audio, then DM toggle. Each one that actually changes state fires
     * onCheckedChanged and reaches the caller's listener.
     */
    fun restoreToggleStates(
        micStatus: Boolean,
        audioStatus: Boolean,
        pauseStatus: Boolean
    ) {
        setMicrophoneStatus(micStatus)
        setAudioStatus(audioStatus)
        // 开启私信
        setDMStatus(pauseStatus)
    }

    fun setAudioStatus(status: Boolean) {
        findViewById<ToggleButton>(R.id.toggle_button_room_audio_v2)?.isChecked = status
    }

    fun setMicrophoneStatus(status: Boolean) {
        findViewById<ToggleButton>(R.id.toggle_button_room_microphone_v2)?.isChecked =
            status
    }

    private fun setDMStatus(status: Boolean) {
        findViewById<ToggleButton>(R.id.toggle_button_room_dm_v2)?.isChecked = status
    }

    fun setRoomMessageData(msgList: List<RelayMsg>?) {
        // Replaces all messages at once, with no timestamp filling and no scrolling.
        roomMsgAdapter.setList(msgList)
    }
}

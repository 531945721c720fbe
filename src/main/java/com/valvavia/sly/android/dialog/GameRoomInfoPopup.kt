/*
 * Shows a drawer of room information: six mic slots, a header with either the room name or a live
 * elapsed-time clock, three room switches, and a list of control requests that can be expanded or
 * collapsed. The host feeds data in through updateMike, updateControlRequests, animateAudioVolume
 * and animateMikeWave. User clicks and switch changes go back out through the ClickListener and
 * CheckedChangeListener that the caller registers. updateMike caches the mike list, and both
 * animate methods read that cache, so they do nothing until updateMike has run with non-null data.
 * When roomName is empty, onCreate starts a Timer that refreshes the clock every second through
 * mHandler, and dismiss cancels it.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.CheckedChangeListener
import callback.ClickListener
import callback.GenericClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.DrawerPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.adapter.room.ControlRequestListAdapter
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.room.ControlApplyListBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.http.ResponseItem
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.Avatar
import io.agora.rtc2.IRtcEngineEventHandler
import java.util.LinkedHashSet
import java.util.Timer
import java.util.TimerTask

/**
 * Description : 游戏房间信息。
 */
class GameRoomInfoPopup(
    val hostActivity: Context, private val roomName: String?,
    private var openTime: String?, private val mHandler: Handler,
    private val islock: Boolean, val people: Int = 1
) : DrawerPopupView(hostActivity), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Receives every click registered in onCreate: the six avatars, the user list, the
     * recycle-control label and the close icon. It stays null until setOnMyClickListener is
     * called, and onClick drops any click that arrives before then.
     */
    private var myClickListener: ClickListener? = null
    /**
     * Receives state changes from all three room switches. These include changes made by the
     * setters in this class and by updateMike's voice-ban handling, not only user taps.
     */
    private var myCheckedChangedListener: CheckedChangeListener? = null
    /**
     * Built on the first updateControlRequests call that has entries and reused afterwards, so the
     * people count and operation listener it was built with stay fixed.
     */
    private var controlRequestAdapter: ControlRequestListAdapter? = null
    /**
     * Non-null only while the elapsed-time ticker runs. onCreate starts it when roomName is empty,
     * and dismiss cancels and clears it.
     */
    private var timer: Timer? = null
    /**
     * Holds the last non-null mike list passed to updateMike; animateAudioVolume and
     * animateMikeWave read their slot data from it.
     */
    private var mMikeListBean: MikeListBean? = null
    private var onShowListener: OnShowListener? = null

    /**
     * 1秒刷新一次系统时间
     */
    private val refreshIntervalMs = 1000
    fun setOnShowListener(onShowListener: OnShowListener) {
        this.onShowListener = onShowListener
    }

    fun interface OnShowListener {
        fun onShow()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_game_room_info
    }

    override fun beforeShow() {
        super.beforeShow()

        // Runs after the base class has prepared the show, so the caller can refresh switches and
        // lists before the drawer appears.
        onShowListener?.onShow()
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling stops further ticks. Clearing the field matters because onCreate only creates
        // a Timer when the field is null.
        if (null != timer) {
            timer!!.cancel()
            timer = null
        }
    }

    /**
     * Setting isChecked fires onCheckedChanged when the state actually changes, so a programmatic
     * update is also forwarded to myCheckedChangedListener. The safe call skips the update when
     * the view is not found.
     */
    fun setAudioStatus(isOn: Boolean) {
        val toggleButton = findViewById<ToggleButton>(
            R.id.hl_toggle_button_room_audio
        )
        toggleButton?.isChecked = isOn
    }

    fun setMicrophoneStatus(isOn: Boolean) {
        val toggleButton = findViewById<ToggleButton>(
            R.id.hl_toggle_button_room_microphone
        )
        toggleButton?.isChecked = isOn
    }

    private fun setDMStatus(isOn: Boolean) {
        val toggleButton = findViewById<ToggleButton>(
            R.id.hl_toggle_button_room_dm
        )
        toggleButton?.isChecked = isOn
    }

    /**
     * Applies the switches in the order microphone, audio, dm; each one may forward a change event
     * as described for setAudioStatus.
     */
    fun setRoomSwitches(microphone: Boolean, audio: Boolean, dm: Boolean) {
        setMicrophoneStatus(microphone)
        setAudioStatus(audio)
        setDMStatus(dm)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        myClickListener = onClickListener
    }

    fun setOnMyCheckedChangedListener(onCheckedChangedListener: CheckedChangeListener) {
        myCheckedChangedListener = onCheckedChangedListener
    }

    override fun onCreate() {
        super.onCreate()
        val mikeP0 = findViewById<Avatar>(R.id.hl_ci_head_p0)
        mikeP0?.setOnClickListener(this)
        val mikeP1 = findViewById<Avatar>(R.id.hl_ci_head_p1)
        mikeP1?.setOnClickListener(this)
        val mikeP2 = findViewById<Avatar>(R.id.hl_ci_head_p2)
        mikeP2?.setOnClickListener(this)
        val mikeP3 = findViewById<Avatar>(R.id.hl_ci_head_p3)
        mikeP3?.setOnClickListener(this)
        val mikeP4 = findViewById<Avatar>(R.id.hl_ci_head_p4)
        mikeP4?.setOnClickListener(this)
        val mikeP5 = findViewById<Avatar>(R.id.hl_ci_head_p5)
        mikeP5?.setOnClickListener(this)

        val hlRoleView = findViewById<View>(R.id.tv_user_list)
        hlRoleView?.setOnClickListener(this)
        val ivShowZhen = findViewById<View>(R.id.hl_tv_recycle_control)
        ivShowZhen?.setOnClickListener(this)

        val ivClose = findViewById<View>(R.id.hl_iv_close_room_info)
        ivClose?.setOnClickListener(this)

        val toggleButtonMicrophone = findViewById<ToggleButton>(R.id.hl_toggle_button_room_microphone)
        toggleButtonMicrophone?.setOnCheckedChangeListener(this)

        val toggleButtonAudio = findViewById<ToggleButton>(R.id.hl_toggle_button_room_audio)
        toggleButtonAudio?.setOnCheckedChangeListener(this)

        val toggleButtonDM = findViewById<ToggleButton>(R.id.hl_toggle_button_room_dm)
        toggleButtonDM?.setOnCheckedChangeListener(this)

        // An empty or null roomName turns the header into an elapsed-time clock with the lock icon
        // hidden. Otherwise the header shows the name, and the lock icon follows islock.
        if (TextUtils.isEmpty(roomName)) {
            findViewById<View>(R.id.iv_room_lock)?.visibility = View.GONE
            if (null == timer) {
                timer = Timer()
                // The first tick runs at once and later ticks follow every refreshIntervalMs on
                // the Timer's own thread, so the text update is posted through mHandler. A missing
                // openTime is set once to the current time, so the clock counts from the first
                // tick. For example, a start 90,000 ms ago passes 90000 to formatDuration.
                timer!!.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        if (TextUtils.isEmpty(openTime)) {
                            openTime = TimeUtil.formatTime(System.currentTimeMillis())
                        }
                        val startTime = TimeUtil.parseTime(openTime)
                        mHandler.post {
                            findViewById<TextView>(R.id.room_iv_time)?.text = "直播时间：" + TimeUtil.formatDuration(System.currentTimeMillis() - startTime)
                        }
                    }
                }, 0, refreshIntervalMs.toLong())
            }
        } else {
            findViewById<TextView>(R.id.room_iv_time)?.text = roomName
            findViewById<View>(R.id.iv_room_lock)?.visibility = if (islock) View.VISIBLE else View.GONE
        }

        // The down and up arrows are shown one at a time; each handler swaps their visibility and
        // resizes the request list.
        findViewById<View>(R.id.hl_iv_room_request_pull_down)?.setOnClickListener { view -> expandRequestList(view) }
        findViewById<View>(R.id.hl_iv_room_request_pull_up)?.setOnClickListener{ view -> collapseRequestList(view) }
        // Only the layout manager is set here; updateControlRequests attaches the adapter later.
        findViewById<RecyclerView>(R.id.hl_rv_room_control_list)?.run {
            layoutManager = LinearLayoutManager(this@GameRoomInfoPopup.context)
        }
    }

    /**
     * Grows the request list to the container height minus 28dp. For example, a 600px container at
     * density 2 gives 600 - 56 = 544px.
     */
    private fun expandRequestList(view: View) {
        findViewById<View>(R.id.hl_iv_room_request_pull_down)?.visibility = View.GONE
        findViewById<View>(R.id.hl_iv_room_request_pull_up)?.visibility = View.VISIBLE
        val layout = findViewById<View>(R.id.hl_rv_room_control_list)?.layoutParams
        LogUtils.d("GameRoomInfoPopup -> " + findViewById<View>(R.id.hl_room_info_container)?.height  + " - " + SizeUtils.dp2px(
                28f
            )
        )
        // Expanded height is the container height minus SizeUtils.dp2px(28f), so it is only meaningful once
        // the container has been laid out.
        layout?.height = findViewById<View>(R.id.hl_room_info_container).height - SizeUtils.dp2px(
                28f
            )
        LogUtils.d("GameRoomInfoPopup -> layout.height:" + layout?.height)
        findViewById<View>(R.id.hl_rv_room_control_list)?.layoutParams = layout
    }

    /**
     * Returns the list to a fixed 35dp strip, the same height updateControlRequests assigns when
     * no height is set.
     */
    private fun collapseRequestList(view: View) {
        findViewById<View>(R.id.hl_iv_room_request_pull_down)?.visibility = View.VISIBLE
        findViewById<View>(R.id.hl_iv_room_request_pull_up)?.visibility = View.GONE
        val layout = findViewById<View>(R.id.hl_rv_room_control_list)?.layoutParams
        layout?.height = SizeUtils.dp2px(35f)
        findViewById<View>(R.id.hl_rv_room_control_list)?.layoutParams = layout
    }

    /**
     * Passes the button through unchanged, so the listener has to tell the three switches apart by
     * the button it receives.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        if (myCheckedChangedListener != null && myCheckedChangedListener != null) {
            myCheckedChangedListener!!.onCheckedChanged(
                buttonView,
                checked
            )
        }
    }

    /**
     * Passes every click through unchanged, so one listener handles avatar, list, label and close
     * clicks alike.
     */
    override fun onClick(v: View?) {
        if (myClickListener != null && myClickListener != null) {
            myClickListener!!.onClick(v)
        }
    }

    /**
     * 更新麦位上的信息
     */
    fun updateMike(
        gameRoomMike: MikeListBean?,
        gameRoomBean: GameRoomBean?,
        textString: String
    ) {
        // If either argument is null, the slot views and the cached mike list are left untouched.
        if (null == gameRoomMike || null == gameRoomBean) {
            return
        }
        mMikeListBean = gameRoomMike
        LogUtils.d("GameRoomInfoPopup -> updateMike, enter")
        // The recycle-control label is shown with textString on every non-null call, even when
        // mikeList is empty.
        findViewById<View>(R.id.hl_tv_recycle_control)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.hl_tv_recycle_control)?.text = textString

        // Slot views are indexed by position 0 to 5. The want-play and mic-disabled lists below
        // cover only slots 1 to 5 and are indexed by position - 1, so slot 0 never shows either
        // icon. getOrNull turns an out-of-range position into a skipped update.
        val avatars: List<Avatar?> = listOf(
            findViewById(R.id.hl_ci_head_p0), findViewById(R.id.hl_ci_head_p1),
            findViewById(R.id.hl_ci_head_p2), findViewById(R.id.hl_ci_head_p3),
            findViewById(R.id.hl_ci_head_p4), findViewById(R.id.hl_ci_head_p5)
        )
        val views: List<TextView?> = listOf(
            findViewById(R.id.hl_tv_role_p0), findViewById(R.id.hl_tv_role_p1),
            findViewById(R.id.hl_tv_role_p2), findViewById(R.id.hl_tv_role_p3),
            findViewById(R.id.hl_tv_role_p4), findViewById(R.id.hl_tv_role_p5)
        )
        val views2: List<ImageView?> = listOf(
            findViewById(R.id.hl_iv_control_p0), findViewById(R.id.hl_iv_control_p1),
            findViewById(R.id.hl_iv_control_p2), findViewById(R.id.hl_iv_control_p3),
            findViewById(R.id.hl_iv_control_p4), findViewById(R.id.hl_iv_control_p5)
        )
        val mikeList = gameRoomMike.mikeList
        // Only slots that appear in mikeList are touched; a slot missing from the list keeps
        // whatever an earlier call set.
        if (null != mikeList && mikeList.size > 0) {
            val views3: List<TextView?> = listOf(
                findViewById(R.id.hl_tv_name_p0), findViewById(R.id.hl_tv_name_p1),
                findViewById(R.id.hl_tv_name_p2), findViewById(R.id.hl_tv_name_p3),
                findViewById(R.id.hl_tv_name_p4), findViewById(R.id.hl_tv_name_p5)
            )
            val views4: List<ImageView?> = listOf(
                findViewById(R.id.hl_iv_want_play_p1), findViewById(R.id.hl_iv_want_play_p2),
                findViewById(R.id.hl_iv_want_play_p3), findViewById(R.id.hl_iv_want_play_p4),
                findViewById(R.id.hl_iv_want_play_p5)
            )
            val views5: List<ImageView?> = listOf(
                findViewById(R.id.hl_iv_microphone_disable_p1), findViewById(R.id.hl_iv_microphone_disable_p2),
                findViewById(R.id.hl_iv_microphone_disable_p3), findViewById(R.id.hl_iv_microphone_disable_p4),
                findViewById(R.id.hl_iv_microphone_disable_p5)
            )

            for (mikeListBean in mikeList) {
                // Each slot's badges are hidden first and shown again below only when the entry
                // calls for them, so badges left from a previous call disappear.
                views.getOrNull(mikeListBean.position)?.visibility = View.GONE
                views2.getOrNull(mikeListBean.position)?.visibility = View.GONE
                if (mikeListBean.position > 0) {
                    views4.getOrNull(mikeListBean.position - 1)?.visibility = View.GONE
                    views5.getOrNull(mikeListBean.position - 1)?.visibility = View.GONE
                }
                if (null != mikeListBean.userId) {
                    val civhead = avatars.getOrNull(mikeListBean.position)
                    // 256: avatar image child, 512: frame child of Avatar
                    GlideImageLoader.instance.displayPlaceholder(
                        context, mikeListBean.avatar,
                        civhead?.findViewById<ImageView>(256),
                        R.drawable.place_holder_avatar
                    )

                    // The frame is reapplied only when the frame child's tag differs from the
                    // profile's avatarFrame, which avoids reloading it on every refresh.
                    if (civhead?.findViewById<View>(512)
                            ?.tag != mikeListBean.userProfile?.avatarFrame ) {
                        civhead?.setAvatarFrame(mikeListBean.userProfile?.avatarFrame, mikeListBean.userProfile?.status, 0)
                    }
                    if (civhead != null) {
                        mikeListBean.isOpenVoice()
                        civhead.setBorder(null, (SizeUtils.dp2px(0f)))
                    }
                    var nickName = mikeListBean.nickname
                    if (null != nickName) {
                        // A non-null remark name from RemarkDBManager replaces the nickname. If
                        // the nickname is null, no name is written and the slot's name view keeps
                        // its earlier text.
                        val displayName = RemarkDBManager.getInstance()?.getDisplayName(mikeListBean.userId, nickName)
                        if (null != displayName) {
                            nickName = displayName
                        }
                        // A status of 1 passes 4 rather than 1 to getMemberTextColor, with
                        // white_80 passed last.
                        val vipFlag = mikeListBean.userProfile?.status == 1
                        views3.getOrNull(mikeListBean.position)?.let {
                            SpanUtils.with(it)
                                .append(nickName)
                                .setForegroundColor(
                                    AppUtil.instance.getMemberTextColor(
                                        context,
                                        mikeListBean.userProfile?.member,
                                        if (vipFlag) 4 else 1, R.color.white_80
                                    )
                                )
                                .create()
                        }
                    }
                    // A type starting with "0" shows the want-play icon, which never appears for
                    // slot 0. Any other type shows a role label when people > 1, with "2" becoming
                    // "2P". Otherwise it shows the control icon.
                    if (null != mikeListBean.type) {
                        if (mikeListBean.type!!.startsWith("0")) {
                            views4.getOrNull(mikeListBean.position - 1)?.visibility = View.VISIBLE
                        } else {
                            if (people > 1) {
                                views.getOrNull(mikeListBean.position)?.visibility = View.VISIBLE
                                views.getOrNull(mikeListBean.position)?.text = mikeListBean.type + "P"
                            } else {
                                views2.getOrNull(mikeListBean.position)?.visibility = View.VISIBLE
                            }
                        }
                    }

                    // A voice ban shows the slot's mic-disabled icon and unchecks the microphone
                    // toggle if the banned slot is the current user's. That change reaches
                    // myCheckedChangedListener through onCheckedChanged. The context must be a
                    // BaseStartGameActivity.
                    if (mikeListBean.isBanVoice() == 1) {
                        views5.getOrNull(mikeListBean.position - 1)?.visibility = View.VISIBLE
                        val activity = context as BaseStartGameActivity
                        val uid = AppUtil.instance.getCurrentUser()?.uid
                        if (mikeListBean.userId == uid && activity.isUserOnMike(uid!!)) {
                            findViewById<ToggleButton>(R.id.hl_toggle_button_room_microphone)?.isChecked = false
                        }
                    }
                } else {
                    // An empty slot shows its number, so position 3 reads "3号位". It shows the lock
                    // image when status is 1 and the empty-seat image otherwise.
                    views3.getOrNull(mikeListBean.position)?.text = "" + mikeListBean.position + "号位"
                    val avatar = avatars.getOrNull(mikeListBean.position)
                    if (avatar != null) {
                        avatar.setBorder(null, SizeUtils.dp2px(0f))
                        avatar.findViewById<ImageView>(256)
                            ?.setImageResource(if (mikeListBean.status == 1) R.mipmap.hl_room_position_lock else R.mipmap.hl_room_position_empty)
                        val frame = avatar.findViewById<View>(512)
                        // Clearing the tag makes the frame check above reapply the frame once
                        // someone takes this slot.
                        frame?.tag = null
                        frame?.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * 更新申请列表
     */
    @Suppress("INVISIBLE_SETTER")
    fun updateControlRequests(
        gameRoomControlApplyBeans: ResponseItem<MutableList<ControlApplyListBean?>?>?,
        gameRoomBean: GameRoomBean?,
        operationListener: GenericClickListener<Pair<ControlApplyListBean, Int>>?
    ) {
        // A null response or empty data hides hl_tv_no_request and returns before the adapter is
        // touched, so the list keeps any entries from an earlier call.
        if (null == gameRoomControlApplyBeans || (gameRoomControlApplyBeans.data?.size ?: 0) <= 0) {
            findViewById<View>(R.id.hl_tv_no_request)?.visibility = View.GONE
            return
        }
        findViewById<View>(R.id.hl_tv_no_request)?.visibility = View.VISIBLE
        val layoutParams =
        findViewById<View>(R.id.hl_rv_room_control_list)?.layoutParams
        // Missing params or a height of 0 or less become 35dp so the collapsed list is visible,
        // while a height already set by expandRequestList is kept.
        if (layoutParams?.height ?: 0 <= 0) {
            layoutParams?.height = SizeUtils.dp2px(35f)
        }
        findViewById<View>(R.id.hl_rv_room_control_list)?.layoutParams = layoutParams
        // Null entries are dropped in both branches. The first call builds the adapter with people
        // and operationListener. Later calls only swap the data, redraw and scroll to the top, so
        // their operationListener is not used.
        if (null == controlRequestAdapter) {
            controlRequestAdapter = ControlRequestListAdapter(
                R.layout.relay_room_control_list_item, gameRoomControlApplyBeans.data?.filterNotNull()?.toMutableList(), people
            )
            controlRequestAdapter!!.setOperationListener(operationListener)
        } else {
            controlRequestAdapter?.data = gameRoomControlApplyBeans.data!!.filterNotNull().toMutableList()
            controlRequestAdapter?.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.hl_rv_room_control_list)?.scrollToPosition(0)
        }
        // Reassigned on every call; on the first call this attaches the newly built adapter.
        findViewById<RecyclerView>(R.id.hl_rv_room_control_list)?.adapter = controlRequestAdapter
    }

    /**
     * parseAudioVolumeAnimationRoom
     */
    fun animateAudioVolume(audioVolumeInfo: IRtcEngineEventHandler.AudioVolumeInfo, uid: Long) {
        LogUtils.d("GameRoomInfoPopup -> parseAudioVolumeAnimationRoom enter")
        if (null == mMikeListBean) {
            LogUtils.d("GameRoomInfoPopup -> parseAudioVolumeAnimationRoom audioVolumeInfo null or mMikeListBean null,return")
            return
        }
        // A uid of 0 or less returns without sending any request.
        if (uid <= 0) {
            return
        }
        //麦位列表有人
        val mikeList = mMikeListBean!!.mikeList
        if (null != mikeList && mikeList.size > 0) {
            val skinList: LinkedHashSet<Int> = LinkedHashSet()
            // Collects the type-4 dress id of each slot held by uid. LinkedHashSet drops
            // duplicates and keeps first-seen order, so ids 12, 7, 12 join to "12,7".
            for (mikeListBean in mikeList) {
                if (null != mikeListBean.userId) {
                    if (mikeListBean.userId == uid) {
                        mikeListBean.userProfile?.getDressIdByType(4)?.let {
                            skinList.add(it)
                        }
                    }
                }
            }

            if (skinList.size > 0) {
                val ids: String = skinList.joinToString(",")
                (hostActivity as? BaseStartGameActivity)?.requestOutfitAddress(
                    ids,
                    uid,
                    8226
                )
            }
        }
    }

    /**
     * updateMikeWave
     */
    fun animateMikeWave(uid: Long) {
        // Wave views use the same 0 to 5 position indexing as the avatars.
        val mikeAnimViews: List<View?> = listOf(
            findViewById(R.id.hl_mike_wave_0), findViewById(R.id.hl_mike_wave_1),
            findViewById(R.id.hl_mike_wave_2), findViewById(R.id.hl_mike_wave_3),
            findViewById(R.id.hl_mike_wave_4), findViewById(R.id.hl_mike_wave_5)
        )
        if (null != mMikeListBean) {
            val mikeList = mMikeListBean!!.mikeList
            if (null != mikeList) {
                for (mikeListBean in mikeList) {
                    if (null != mikeListBean.userId) {
                        if (mikeListBean.userId == uid) {
                            // A slot whose wave view is missing or is not an AnimViewWrapper is
                            // skipped. Every slot held by uid is animated, each with its own
                            // Bundle carrying uid under "agoraUid".
                            val animViewWrapper = mikeAnimViews.getOrNull(mikeListBean.position) as? AnimViewWrapper
                            if (animViewWrapper != null && hostActivity is BaseStartGameActivity) {
                                val bundle = Bundle()
                                bundle.putLong("agoraUid", uid)
                                hostActivity.updateMikeWave(
                                    animViewWrapper, mikeListBean.userProfile, bundle
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

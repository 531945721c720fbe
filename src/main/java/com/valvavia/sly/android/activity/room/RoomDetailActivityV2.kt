/*
 * Runs a game room screen: a cloud game view, a chat list, six seats drawn twice (the ci_/tv_
 * views and the ht_ views), a list of requests for the game's control, and the microphone switch.
 * actionStart packs the room id, login info and launch mode into an Intent, and processExtraData
 * reads them back, sets chatRoomId and joins the voice channel. Each new mike list goes through
 * onMikeListUpdated, which redraws both seat rows, relabels the request-control button, adjusts
 * the user's voice role and may show the guide. Control requests from onMikeListLoaded reach the
 * inline list, the room info popup and the float panel's chat fragment, and all three answer
 * through the shared controlApplyFlow. Failed requests are told apart by request id in error.
 */
package com.valvavia.sly.android.activity.room

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import callback.GenericClickListener
import com.lxj.xpopup.XPopup
import android.view.ViewStub
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.room.ControlRequestListAdapter
import com.valvavia.sly.android.bean.ConnectDetail
import com.valvavia.sly.android.bean.room.AgoraChannelBean
import com.valvavia.sly.android.bean.room.ControlApplyListBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.YouthPayPopup
import com.valvavia.sly.android.dialog.room.BaseRoomFloatSetPopup
import com.valvavia.sly.android.dialog.room.RoomDetailGuidePopup
import com.valvavia.sly.android.dialog.room.RoomMoreOperationPopup
import com.valvavia.sly.android.bean.room.RelayMsg
import com.valvavia.sly.android.helper.RoomInputMessageHelper
import com.valvavia.sly.android.event.RefreshRoomListPopupEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.util.AgoraManagerV2
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.ControlApplyView
import com.valvavia.sly.android.view.game.SlyGameView
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.DrawableText
import org.greenrobot.eventbus.EventBus

/**
 * Fills in BaseRoomActivity's hooks for this layout. Seat data, role checks such as isRoomManager
 * and isUserOnMike, and the microphone calls all come from the base class.
 */
class RoomDetailActivityV2 : BaseRoomActivity() {

    /**
     * The list of control requests under the game, once shown.
     */
    private var controlRequestAdapter: ControlRequestListAdapter? = null

    /**
     * The room guide popup, while it shows.
     */
    private var roomDetailGuidePopup: RoomDetailGuidePopup? = null

    /**
     * The control requests last loaded.
     */
    private var controlApplyList: List<ControlApplyListBean>? = null

    /**
     * Only enableRoomSwitch writes this, and it is set to true when handleConnectDetail finds a
     * cached connection.
     */
    private var roomSwitchEnabled = false

    /**
     * Built on the first tap on room_input_tv. Sent text goes to a PartyRoomTextSender bound to
     * this activity; the explicit this@ label is needed because the bare this inside apply is the
     * helper.
     */
    private val inputMessageHelper by lazy {
        RoomInputMessageHelper(this).apply { messageListener = PartyRoomTextSender(this@RoomDetailActivityV2) }
    }

    /** A message of the room chat (its sender's profile loaded) joins the room's message list and the panel's chat. */
    override fun onRelayMessage(relayMsg: RelayMsg, isHistory: Boolean) {
        // isHistory is not consulted, so history and live messages are added the same way. The
        // panel's fragment gets the message only while gameHelp's float popup is a
        // BaseRoomFloatSetPopup.
        msgAdapter.addData(relayMsg)
        (gameHelp?.floatSetPopup as? BaseRoomFloatSetPopup)?.mRoomChatFragment?.addRelayMsg(relayMsg)
    }

    /**
     * Answers to a control request: 0 rejects it (no reject request exists, so the entry leaves the
     * lists shown, the room's and the panel's), 1 gives the main control and 2 the sub control.
     */
    private val controlApplyFlow = object : GenericClickListener<Pair<ControlApplyListBean, Int>>() {
        override fun onDataClick(v: View?, param: Pair<ControlApplyListBean, Int>?) {
            // A click without a payload does nothing.
            val (bean, op) = param ?: return
            when (op) {
                0 -> {
                    // Only the local copies change: the adapter drops the row, and
                    // controlApplyList becomes a new list with the first entry equal to bean left
                    // out. The panel is then redrawn from that shorter list.
                    controlRequestAdapter?.remove(bean)
                    // If controlApplyList is null, it stays null and the panel receives null.
                    controlApplyList = controlApplyList?.minus(bean)
                    (gameHelp?.floatSetPopup as? BaseRoomFloatSetPopup)?.mRoomChatFragment?.updateControlApplyList(roomPeopleCount, controlApplyList, this)
                }
                // op goes to the server as text, so 2 becomes "2". A null id or nickname becomes
                // "" in the pair, and an id that is not a number becomes 0L; "123" gives 123L. Any
                // op other than 0, 1 or 2 does nothing.
                1, 2 -> HttpUtil.assignControl(this@RoomDetailActivityV2, 0L, Pair(bean.userId ?: "", bean.nickname ?: ""), op.toString(), roomBean?.room?.roomSerial, bean.userId?.toLongOrNull() ?: 0L, 0)
            }
        }
    }

    // Non-managers open the same game page: no other target is named for them.
    private val actionClickListener = View.OnClickListener { GameDetailActivity.start(this, roomBean?.game?.id) }

    /**
     * Kept only for the reject path of controlApplyFlow. A null response clears it.
     */
    private fun setControlApplyResponse(data: ResponseItem<List<ControlApplyListBean>>?) {
        controlApplyList = data?.data
    }

    private fun enableRoomSwitch(enabled: Boolean) {
        roomSwitchEnabled = enabled
    }

    /**
     * True whenever the current user holds any seat. onPlayerReady uses it to pick guide mode 2.
     */
    private fun isGuestMode(): Boolean = isUserOnMike(myUid())

    /**
     * The label the button's click reads: a guest holding a player's seat (a type that is not a
     * queue's "0…") gives control back, any other guest asks to play along.
     */
    override fun updateRequestControlButton() {
        // A user with no seat has a null type and gets the "play along" label, as does a queue
        // type such as "0". A type "1" gives the release label. The click handler on
        // request_control compares these exact strings.
        val type = getMike(myUid())?.type
        findViewById<DrawableText>(R.id.btn_request_control)?.apply {
            // The owner never sees the button. He handles the control requests instead.
            visibility = if (isRoomOwner()) View.GONE else View.VISIBLE
            setText(if (type != null && !type.startsWith("0")) R.string.relay_room_guest_release_control
                else R.string.relay_room_guest_request_microphone_and_relay)
        }
    }

    fun showReturnControlPopup() {
        // The popup's click listener sends recycleControl for the current user's uid as text.
        // Server errors are not handled here.
        XPopup.Builder(this).asCustom(CommonPopupV2(this, getString(R.string.relay_room_guest_release_control), null, "取消", "确定").setClickListener {
            HttpUtil.recycleControl(this, roomBean?.room?.roomSerial, myUid().toString(), 0)
        }).show()
    }

    /**
     * requestId is passed through to the response callbacks; the queue-button path uses 4119.
     */
    private fun requestMikeQueue(requestId: Int, refresh: Boolean) {
        // A refresh asks for the first page.
        HttpUtil.getMikeQueue(this, chatRoomId, if (refresh) 1 else 0, requestId)
    }

    /** A seat taken from 我要一起玩: the seats are asked anew and the game's control is asked for. */
    private fun handleMikeUp() {
        requestMikeListPage(0)
        // Asking for control right after the seat is granted lets one tap on 我要一起玩 cover both the
        // seat and the game.
        HttpUtil.applyControl(this, roomBean?.room?.roomSerial, 0)
    }

    /**
     * Runs after a successful mike-down: the seats are reloaded and the microphone is switched off
     * in the room, in its info popup and in the panel.
     */
    private fun handleMikeDown() {
        requestMikeListPage(0)
        resetMicrophoneState()
    }

    /** The seats' animation views (their mike waves behind the avatars), by position. */
    private val animViews: List<View?>?
        get() = listOf(R.id.mike_anim_p0, R.id.mike_anim_p1, R.id.mike_anim_p2, R.id.mike_anim_p3, R.id.mike_anim_p4, R.id.mike_anim_p5).map { findViewById<View>(it) }

    /** A held seat shows its animation view. */
    private fun show(position: Int) {
        // Empty seats are hidden in onMikeListRefreshed and released in refreshMikeAnimations;
        // this only shows.
        getMikeAnimView(position)?.visibility = View.VISIBLE
    }

    /**
     * A position outside 0..5, or a view that is not an AnimViewWrapper, gives null. For example,
     * position 6 returns null and callers skip it through ?.
     */
    override fun getMikeAnimView(mikePos: Int): AnimViewWrapper? = animViews?.getOrNull(mikePos) as? AnimViewWrapper

    /**
     * Held seats are left alone here; show() already made their views visible.
     */
    private fun refreshMikeAnimations(mikeList: List<MikeListBean.MikeBean>) {
        // Empty seats stop their wave animation.
        mikeList.filter { it.userId == null }.forEach { getMikeAnimView(it.position)?.release() }
    }

    companion object {
        /**
         * The companion has no mTag, so actionStart logs under this fixed tag.
         */
        const val TAG3 = "RoomDetailActivityV2"
        /**
         * The request id onMikeClicked passes to requestMike, so the user-card response can be
         * told apart.
         */
        private const val REQUEST_USER_CARD = 0x7501

        /**
         * Of these extras, processExtraData reads login_room_ddid, login_info and launch_mode. The
         * keys must stay the same on both sides.
         */
        fun actionStart(
                activity: Activity,
                loginRoomDDID: String?,
                loginInfo: JsonObject? = null,
                launchMode: Int = 0,
                gameId: Long = 0L,
                gameImage: String? = "",
                gameName: String? = "",
                isSwitchGame: Boolean = false,
                recreate: Boolean = false,
        ) {
            LogUtils.d("$TAG3 -> actionStart loginRoomDDID:$loginRoomDDID, launchMode:$launchMode, gameId:$gameId, gameName:$gameName,recreate:$recreate")
            // Login info is logged on its own line, and only when it is present.
            if (loginInfo != null) LogUtils.d("$TAG3 -> actionStart,loginInfo:$loginInfo")
            val intent = Intent(activity, RoomDetailActivityV2::class.java)
            intent.putExtra("login_room_ddid", loginRoomDDID)
            // The JsonObject travels as a string and is parsed back with JsonParser. A null
            // loginInfo stores null, which leaves gameExtras null and skips joining the voice
            // channel.
            intent.putExtra("login_info", loginInfo?.toString())
            intent.putExtra("launch_mode", launchMode)
            intent.putExtra("game_id", gameId)
            intent.putExtra("game_image", gameImage)
            intent.putExtra("is_switch_game", isSwitchGame)
            intent.putExtra("game_name", gameName)
            if (recreate) {
                // NEW_TASK together with CLEAR_TASK finishes every activity in the target task.
                // This room screen then starts as that task's only activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            activity.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_room_detail_v2
    override fun initView() {
        super.initView()
        // Set after super.initView, so mTag prefixes the log lines that follow it.
        mTag = "RoomDetailActivityV2"
    }

    override fun initViewStub() {
        // findViewById returns the stub only while it is still in the hierarchy, so ?. turns a
        // second inflate into a no-op.
        super.initViewStub()
        // 加载中部操作区
        findViewById<ViewStub>(R.id.room_mid_action_stub)?.inflate()
    }

    override fun initRoomViews() {
        super.initRoomViews()
        // The pull-down and pull-up icons swap visibility and resize recycler_request_list (see
        // expandRequestList and collapseRequestList).
        findViewById<ImageView>(R.id.iv_room_request_pull_down).setOnClickListener { view ->
            // 显示控麦申请list
            expandRequestList(view)
        }
        findViewById<ImageView>(R.id.iv_room_request_pull_up).setOnClickListener { view ->
            // 隐藏控麦申请list
            collapseRequestList(view)
        }

        // 聊天输入, 主播粉丝团, 发红包
        findViewById<View>(R.id.room_input_tv).setOnClickListener { inputMessageHelper.showRoomInputMessagePopup() }
        // Nothing happens until roomOwnerId is known.
        findViewById<View>(R.id.room_fan_team_tv).setOnClickListener { roomOwnerId?.let { HttpUtil.getFansGroupInfo(this, it, 0) } }
        findViewById<View>(R.id.room_red_packet_iv).setOnClickListener { HttpUtil.getRoomRedPacketSections(this, 0) }

        // 更多功能
        findViewById<ImageButton>(R.id.btn_more).setOnClickListener {
            // A new popup is built on every tap.
            XPopup.Builder(this).asCustom(RoomMoreOperationPopup(this)).show()
        }
        // 麦克风开关（上麦后显示）与退出房间
        findViewById<CompoundButton>(R.id.mic_view).setOnCheckedChangeListener { _, open -> onLoadingChanged(open) }
        // Leaves the room through the base class.
        findViewById<ImageButton>(R.id.btn_room_exit).setOnClickListener { exitRoom() }

        // 麦位相关
        findViewById<Avatar>(R.id.ci_head_p0).setOnClickListener(marqueeClickListener)
        // All six avatars share one listener. onMikeListRefreshed stores each seat's MikeBean in
        // these avatars' tags.
        findViewById<Avatar>(R.id.ci_head_p1).setOnClickListener(marqueeClickListener)
        findViewById<Avatar>(R.id.ci_head_p2).setOnClickListener(marqueeClickListener)
        findViewById<Avatar>(R.id.ci_head_p3).setOnClickListener(marqueeClickListener)
        findViewById<Avatar>(R.id.ci_head_p4).setOnClickListener(marqueeClickListener)
        findViewById<Avatar>(R.id.ci_head_p5).setOnClickListener(marqueeClickListener)

        // The ht_ avatars use the same listener; onMikeListFetched fills their tags.
        findViewById<Avatar>(R.id.ht_ci_head_p0).setOnClickListener(marqueeClickListener)
        findViewById<Avatar>(R.id.ht_ci_head_p1).setOnClickListener(marqueeClickListener)
        findViewById<Avatar>(R.id.ht_ci_head_p2).setOnClickListener(marqueeClickListener)
        findViewById<Avatar>(R.id.ht_ci_head_p3).setOnClickListener(marqueeClickListener)
        findViewById<Avatar>(R.id.ht_ci_head_p4).setOnClickListener(marqueeClickListener)
        findViewById<Avatar>(R.id.ht_ci_head_p5).setOnClickListener(marqueeClickListener)

        findViewById<FrameLayout>(R.id.request_control).setOnClickListener(View.OnClickListener { view ->
            // 根据角色和按钮文字处理点击
            if (isRoomManager()) {
                // Managers never reach the guest branches below; for them this button edits the
                // room.
                showEditRoomPopup()
            } else {
                // The branch is chosen by comparing the button's current text with string
                // resources. That text is set by updateRequestControlButton, so changing either
                // side changes which branch runs.
                val btnText =
                        findViewById<DrawableText>(R.id.btn_request_control).text
                if (btnText == resources.getString(R.string.relay_room_guest_request_microphone_and_relay)) {
                    // 我要一起玩
                    EventReporter.trackClick(this, null, "接力房", "我要一起玩", "")
                    // A guest without a seat first passes GameStartRequester's check (279), then
                    // asks for a seat with type 2. A successful reply reaches updateMikeUpOrDown,
                    // whose handleMikeUp then asks for control. A guest who already has a seat
                    // asks for control at once.
                    if (!isUserOnMike(AppUtil.getCurrentUser()?.uid!!)) {
                        // 没有上麦
                        GameStartRequester.preCheckAuth(this, 279) {
                            // Type 2 here matches the type == 2 test in updateMikeUpOrDown.
                            HttpUtil.sendMikeUpOrDown(this, chatRoomId, 2)
                        }
                    } else {
                        // 已经上麦，直接请求控制
                        HttpUtil.applyControl(
                                this,
                                roomBean?.room?.roomSerial,
                                0
                        )
                    }
                } else if (btnText == resources.getString(R.string.relay_room_guest_release_control)) {
                    // 放弃控制
                    showReturnControlPopup()
                } else if (btnText == resources.getString(R.string.guest_request_mike_queue)) {
                    // 申请上麦
                    HttpUtil.queueMic(
                            this,
                            chatRoomId,
                            1
                    )
                } else if (btnText != null && btnText.contains("排麦") && btnText.contains("位")) {
                    // 排麦中
                    requestMikeQueue(4119, true)
                } else {
                    // Any label that matches no branch is only logged.
                    LogUtils.d(
                            "$mTag -> btn_request_control onclick: undefine:${
                                findViewById<DrawableText>(
                                        R.id.btn_request_control
                                ).text
                            }"
                    )
                }
            }
        })
    }

    /**
     * A reply with code 0 acts only for type 2 (seat taken) or type 3 (seat left); any other type
     * is ignored. Codes 20150 to 20157 and 20107 open the matching popups on the top activity.
     * Every other code, including a null item, shows the server message as a toast.
     */
    override fun updateMikeUpOrDown(item: ResponseItem<JsonObject>?, type: Int, position: Int) {
        LogUtils.d("$mTag -> updateMikeUpOrDown: $type")
        when (item?.code) {
            0 -> {
                if (type == 2) {
                    handleMikeUp()
                } else if (type == 3) {
                    handleMikeDown()
                }
            }
            20150 -> RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback()
            20151, 20152, 20153 -> MinorPopup(
                    ActivityUtils.getTopActivity(),
                    0,
                    item?.data?.get("msg")?.asString,
                    item?.data?.get("remark")?.asString
            ).showWithCallbacks()
            20157, 20156 -> (ActivityUtils.getTopActivity() as? SlyActivity)?.showFaceCertifyPopup(
                    item?.code,
                    "gameRelay"
            )
            20107 -> item?.message?.let { showBindPhoneHintPopup(it) }
            else -> GameToast.showPlainToast(item?.message)
        }
    }

    /**
     * Order matters here. The button label and voice role use the seat data the base class already
     * holds, and onPlayerReady is posted so it runs after this method has redrawn the seats. The
     * views are looked up on every call.
     */
    override fun onMikeListRefreshed(data: ResponseItem<MikeListBean>?) {
        LogUtils.d("$mTag -> updateMikeListPortrait")
        updateRequestControlButton()
        if (!isRoomManager()) {
            changeRole()
        }
        //更新麦克风可见性
        updateMicrophoneVisibility()
        uiHandler.post {
            onPlayerReady()
        }

        //头像
        val peopleAvatars = listOf<Avatar?>(
                findViewById(R.id.ci_head_p0),
                findViewById(R.id.ci_head_p1),
                findViewById(R.id.ci_head_p2),
                findViewById(R.id.ci_head_p3),
                findViewById(R.id.ci_head_p4),
                findViewById(R.id.ci_head_p5)
        )

        //角色
        val roleTVs = listOf<TextView?>(
                findViewById(R.id.tv_role_p0),
                findViewById(R.id.tv_role_p1),
                findViewById(R.id.tv_role_p2),
                findViewById(R.id.tv_role_p3),
                findViewById(R.id.tv_role_p4),
                findViewById(R.id.tv_role_p5)
        )

        //控制icon
        val controlImageViews = listOf<ImageView?>(
                findViewById(R.id.iv_control_p0),
                findViewById(R.id.iv_control_p1),
                findViewById(R.id.iv_control_p2),
                findViewById(R.id.iv_control_p3),
                findViewById(R.id.iv_control_p4),
                findViewById(R.id.iv_control_p5)
        )

        //姓名
        val names = listOf<TextView?>(
                findViewById(R.id.tv_name_p0),
                findViewById(R.id.tv_name_p1),
                findViewById(R.id.tv_name_p2),
                findViewById(R.id.tv_name_p3),
                findViewById(R.id.tv_name_p4),
                findViewById(R.id.tv_name_p5)
        )

        // 排麦icon
        val roleLineupImageViews = listOf<ImageView?>(
                findViewById(R.id.iv_want_play_p1),
                findViewById(R.id.iv_want_play_p2),
                findViewById(R.id.iv_want_play_p3),
                findViewById(R.id.iv_want_play_p4),
                findViewById(R.id.iv_want_play_p5)
        )

        // 禁麦icon
        val disableMicrophoneImageViews = listOf<ImageView?>(
                findViewById(R.id.iv_microphone_disable_p1),
                findViewById(R.id.iv_microphone_disable_p2),
                findViewById(R.id.iv_microphone_disable_p3),
                findViewById(R.id.iv_microphone_disable_p4),
                findViewById(R.id.iv_microphone_disable_p5)
        )

        // A null or empty list leaves the seats as they were. The lineup and ban icon lists have
        // no entry for seat 0, so they are indexed by position - 1.
        if (data?.data?.mikeList != null && data.data?.mikeList!!.size > 0) {
            // Every seat is first reset (role text, control icon, lineup and ban icons hidden) and
            // then drawn again from its MikeBean, so icons from the last refresh do not linger.
            for (mike: MikeListBean.MikeBean in data.data?.mikeList!!) {
                // The seat goes with its avatar to the click listener (onMikeClicked).
                peopleAvatars.getOrNull(mike.position)?.tag = mike

                //角色
                roleTVs[mike.position]!!.visibility = View.GONE
                //控制icon
                controlImageViews[mike.position]!!.visibility = View.GONE
                // Seat 0 has no lineup or ban icon.
                if (mike.position > 0) {
                    //排麦icon
                    roleLineupImageViews[mike.position - 1]!!.visibility = View.GONE
                    // 禁麦icon
                    disableMicrophoneImageViews[mike.position - 1]!!.visibility = View.GONE
                }
                // A seat is held when userId is set; otherwise the else branch draws it as empty
                // or locked.
                if (mike.userId != null) {
                    // Profile status 1 picks member-color mode 4 instead of 1 for the name.
                    val isCertified = mike.userProfile?.status == 1

                    //设置动画View显示
                    show(mike.position)

                    //头像
                    val avatar: Avatar? = peopleAvatars.getOrNull(mike.position)
                    if (avatar != null) {
                        // The picture loads on every refresh.
                        GlideImageLoader.instance.displayPlaceholder(this, mike.avatar, avatar.getChildView(256) as ImageView?)
                        // The frame is applied again only when child 512's tag differs from the
                        // seat's frame. Clearing that tag for empty seats makes the next
                        // occupant's frame load.
                        if (avatar.getChildView(512)?.tag != mike.userProfile?.avatarFrame) {
                            avatar.setAvatarFrame(mike.userProfile?.avatarFrame, mike.userProfile?.status, 0)
                        }
                        // The border is 1dp when isOpenVoice() is anything but 1, and 0 otherwise.
                        avatar.setBorder(
                            avatar.resources.getColor(R.color.room_mike_head_bord_color),
                            SizeUtils.dp2px(if (mike.isOpenVoice() != 1) 1f else 0f)
                        )
                    }

                    //姓名，有备注时显示备注
                    var nickname = mike.nickname
                    if (nickname != null) {
                        // userId is not null in this branch, so the 0L fallback is never used.
                        val remarkInfo = RemarkDBManager.getInstance()?.findByUserId(mike.userId ?: 0L)
                        // A remark replaces the nickname only when it is not empty.
                        if (!remarkInfo?.remark.isNullOrEmpty()) {
                            nickname = remarkInfo?.remark!!
                        }
                        // If the nickname is null, the name view keeps whatever text it had
                        // before.
                        SpanUtils.with(names[mike.position]).append(nickname)
                                .setForegroundColor(
                                        AppUtil.getMemberTextColor(
                                                applicationContext,
                                                mike.userProfile?.member,
                                                if (isCertified) 4 else 1,
                                                R.color.room_mike_name
                                        )
                                )
                                .create()
                    }

                    // A type starting with "0" marks a queued seat and shows the lineup icon.
                    // Other types are player slots: with more than one player the slot shows as
                    // text, e.g. "2" becomes "2P", and otherwise the single player gets the
                    // control icon.
                    if (mike.type != null) {
                        if (mike.type!!.startsWith("0")) {
                            roleLineupImageViews[mike.position - 1]!!.visibility = View.VISIBLE
                        } else {
                            if (roomPeopleCount > 1) {
                                roleTVs[mike.position]!!.visibility = View.VISIBLE
                                roleTVs[mike.position]!!.text = mike.type + "P"
                            } else {
                                controlImageViews[mike.position]!!.visibility = View.VISIBLE
                            }
                        }
                    }
                    // getOrNull leaves seat 0 without a ban icon. The microphone switch is driven
                    // by the current user's own ban state, not by this seat's.
                    if (mike.isBanVoice() == 1) {
                        disableMicrophoneImageViews.getOrNull(mike.position - 1)?.visibility = View.VISIBLE
                        if (isVoiceBanned(AppUtil.getCurrentUser()?.uid!!)) {
                            // Turns the room microphone off.
                            switchRoomMicrophone(false)
                        }
                    }
                } else {
                    // 无人状态
                    val avatar: Avatar? = peopleAvatars.getOrNull(mike.position)
                    if (avatar != null) {
                        // Border, picture and frame are cleared. The picture is the lock image
                        // when status is 1 and the empty image otherwise.
                        avatar.setBorder(null, SizeUtils.dp2px(0f))
                        (avatar.getChildView(256) as ImageView?)?.setImageResource(if (mike.status == 1) R.mipmap.room_position_lock else R.mipmap.room_position_empty)
                        // The frame's tag is reset too, so the check at the frame above reloads it
                        // for the next user.
                        val strokeView = avatar.getChildView(512)
                        strokeView?.tag = null
                        strokeView?.visibility = View.INVISIBLE
                    }
                    // An empty seat is labelled by its number, e.g. position 3 shows "3号位".
                    names.getOrNull(mike.position)?.text = "${mike.position}号位"
                    (animViews?.getOrNull(mike.position) as? AnimViewWrapper)?.visibility = View.GONE
                }
            }
        }
        // Runs for any non-null list, including an empty one.
        data?.data?.mikeList?.let {
            refreshMikeAnimations(it)
        }
    }

    private fun expandRequestList(view: View) {
        val relayRequestPullDown = findViewById<ImageView>(R.id.iv_room_request_pull_down)
        val relayRequestPullUp = findViewById<ImageView>(R.id.iv_room_request_pull_up)
        // Expanded height is fl_main's height minus SizeUtils.dp2px(121f). For example, if fl_main is 1800
        // px and SizeUtils.dp2px(121f) returns 363, the list gets 1437 px.
        relayRequestPullDown!!.visibility = (View.GONE)
        relayRequestPullUp!!.visibility = (View.VISIBLE)
        // RecyclerView 的高度为主布局高度减去 121dp
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_request_list)
        val layoutParams = recyclerView!!.layoutParams
        // fl_main's height is read at tap time, so the list follows the current layout.
        layoutParams.height = SizeUtils.dp2px(121f).let {
            findViewById<FrameLayout>(R.id.fl_main)!!.height - it
        }
        // Setting layoutParams back is what makes the new height take effect.
        recyclerView.layoutParams = layoutParams
    }

    /**
     * Returns to the 36dp height that onMikeListLoaded gives the list when it first appears.
     */
    private fun collapseRequestList(view: View) {
        val relayRequestPullDown = findViewById<ImageView>(R.id.iv_room_request_pull_down)
        val relayRequestPullUp = findViewById<ImageView>(R.id.iv_room_request_pull_up)
        relayRequestPullDown!!.visibility = (View.VISIBLE)
        relayRequestPullUp!!.visibility = (View.GONE)
        // 更新 RecyclerView 的高度为 36dp
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_request_list)
        val layoutParams = recyclerView?.layoutParams
        layoutParams!!.height =
                SizeUtils.dp2px(36f) // 设置高度为 36dp，需要将 dp 转换为像素
        recyclerView?.layoutParams = layoutParams
    }

    //根据是否上麦切换角色
    fun changeRole() {
        LogUtils.d("$mTag -> changeRole enter")
        // Managers keep their voice role here; onMikeListRefreshed also only calls this for
        // non-managers.
        if (!isRoomManager()) {
            val isOnMike = isUserOnMike(AppUtil.getCurrentUser()?.uid!!)
            // A guest on a seat whose voice role is not yet "host" gets onLoadingChanged(false).
            // That closes the microphone through toggleMicrophoneAfterGetUserCount. A guest who
            // has left his seat but still has the "host" role is taken down through onDown.
            if (isOnMike) {
                // 上麦
                if (AgoraManagerV2.instance.role != "host") {
                    // 上麦后默认关闭麦克风
                    onLoadingChanged(false)
                }
            } else {
                //下麦
                if (AgoraManagerV2.instance.role == "host") {
                    AgoraManagerV2.instance.onDown()
                }
            }
        }
    }

    fun handleConnectDetail() {
        // The connection waits in the memory cache under room_connect_detail. It is read both here
        // and at the start of processExtraData.
        val detail = CacheMemoryStaticUtils.get("room_connect_detail") as ConnectDetail?
        if (detail != null) {
            // The current game is torn down in this order: hide loading, destroy, release, pause
            // the children, stop. Then the cached detail is connected.
            findViewById<FrameLayout>(R.id.web_container)?.visibility = View.GONE
            enableRoomSwitch(true)
            slyGameView?.getGameLoadingView()?.hide()
            slyGameView?.getCloudGameView()?.destroyGame(true)
            slyGameView?.getCloudGameView()?.releaseAll()
            slyGameView?.pauseChildren()
            stopGame()
            connectGame(detail)
            // The key is removed once it has been used, so a later processExtraData does not
            // connect again.
            CacheMemoryStaticUtils.remove("room_connect_detail")
        }
    }

    override fun onMikeQueueChanged(data: Int) {

    }


    override fun onMikeStateChanged(data: Int) {

    }

    /**
     * Draws the ht_ seat row for non-managers only. It repeats the per-seat reset and draw of
     * onMikeListRefreshed, but without names, remarks, an animation cleanup or microphone changes.
     */
    override fun onMikeListFetched(data: ResponseItem<MikeListBean>?) {
        LogUtils.d("$mTag -> updateMikeListHT")
        if (isRoomManager()) {
            LogUtils.d("$mTag -> updateMikeListHT, isHost return")
            return
        }
        //头像
        val peopleAvatars = listOf<Avatar?>(
                findViewById(R.id.ht_ci_head_p0),
                findViewById(R.id.ht_ci_head_p1),
                findViewById(R.id.ht_ci_head_p2),
                findViewById(R.id.ht_ci_head_p3),
                findViewById(R.id.ht_ci_head_p4),
                findViewById(R.id.ht_ci_head_p5)
        )

        //角色
        val roleTVs = listOf<TextView?>(
                findViewById(R.id.ht_tv_role_p0),
                findViewById(R.id.ht_tv_role_p1),
                findViewById(R.id.ht_tv_role_p2),
                findViewById(R.id.ht_tv_role_p3),
                findViewById(R.id.ht_tv_role_p4),
                findViewById(R.id.ht_tv_role_p5)
        )

        //控制icon
        val controlImageViews = listOf<ImageView?>(
                findViewById(R.id.ht_iv_control_p0),
                findViewById(R.id.ht_iv_control_p1),
                findViewById(R.id.ht_iv_control_p2),
                findViewById(R.id.ht_iv_control_p3),
                findViewById(R.id.ht_iv_control_p4),
                findViewById(R.id.ht_iv_control_p5)
        )

        // 排麦icon
        val roleLineupImageViews = listOf<ImageView?>(
                findViewById(R.id.ht_iv_want_play_p1),
                findViewById(R.id.ht_iv_want_play_p2),
                findViewById(R.id.ht_iv_want_play_p3),
                findViewById(R.id.ht_iv_want_play_p4),
                findViewById(R.id.ht_iv_want_play_p5)
        )

        // 禁麦icon
        val disableMicrophoneImageViews = listOf<ImageView?>(
                findViewById(R.id.ht_iv_microphone_disable_p1),
                findViewById(R.id.ht_iv_microphone_disable_p2),
                findViewById(R.id.ht_iv_microphone_disable_p3),
                findViewById(R.id.ht_iv_microphone_disable_p4),
                findViewById(R.id.ht_iv_microphone_disable_p5)
        )

        // As in the other row: null or empty lists change nothing, and the lineup and ban lists
        // are indexed by position - 1.
        if (data?.data?.mikeList != null && data.data?.mikeList!!.size > 0) {
            for (mike: MikeListBean.MikeBean in data.data?.mikeList!!) {
                // The seat goes with its avatar to the click listener (onMikeClicked).
                peopleAvatars.getOrNull(mike.position)?.tag = mike

                //角色
                roleTVs[mike.position]!!.visibility = View.GONE
                //控制icon
                controlImageViews[mike.position]!!.visibility = View.GONE
                if (mike.position > 0) {
                    //排麦icon
                    roleLineupImageViews[mike.position - 1]!!.visibility = View.GONE
                    // 禁麦icon
                    disableMicrophoneImageViews[mike.position - 1]!!.visibility = View.GONE
                }
                if (mike.userId != null) {

                    //设置动画View显示
                    show(mike.position)

                    //头像
                    val avatar: Avatar? = peopleAvatars.getOrNull(mike.position)
                    if (avatar != null) {
                        GlideImageLoader.instance.displayPlaceholder(this, mike.avatar, avatar.getChildView(256) as ImageView?)
                        if (avatar.getChildView(512)?.tag != mike.userProfile?.avatarFrame) {
                            avatar.setAvatarFrame(mike.userProfile?.avatarFrame, mike.userProfile?.status, 0)
                        }
                        // Held seats here always have their border cleared, whatever their voice
                        // state.
                        avatar.setBorder(null, SizeUtils.dp2px(0f))
                    }

                    if (mike.type != null) {
                        if (mike.type!!.startsWith("0")) {
                            roleLineupImageViews[mike.position - 1]!!.visibility = View.VISIBLE
                        } else {
                            if (roomPeopleCount > 1) {
                                roleTVs[mike.position]!!.visibility = View.VISIBLE
                                roleTVs[mike.position]!!.text = mike.type + "P"
                            } else {
                                controlImageViews[mike.position]!!.visibility = View.VISIBLE
                            }
                        }
                    }
                    // Only the icon is shown; the current user's microphone is left alone in this
                    // row.
                    if (mike.isBanVoice() == 1) {
                        disableMicrophoneImageViews.getOrNull(mike.position - 1)?.visibility = View.VISIBLE
                    }
                } else {
                    // 无人状态
                    val avatar: Avatar? = peopleAvatars.getOrNull(mike.position)
                    if (avatar != null) {
                        avatar.setBorder(null, SizeUtils.dp2px(0f))
                        (avatar.getChildView(256) as ImageView?)?.setImageResource(if (mike.status == 1) R.mipmap.ht_room_position_lock else R.mipmap.ht_room_position_empty)
                        val strokeView = avatar.getChildView(512)
                        strokeView?.tag = null
                        strokeView?.visibility = View.INVISIBLE
                    }
                }

            }
        }
    }

    /**
     * Shows the guide popup over four parts of the screen. Nothing is shown while the game is full
     * screen, or once the disk cache holds false for RoomDetailGuidePopup.
     */
    override fun onPlayerReady() {
        if (slyGameView?.getCloudGameView()?.isFullScreen == true) {
            return
        }

        // getSerializable returns the default true when the key is missing. A stored value that is
        // not a Boolean also lets the guide show.
        val guideList: Any? = CacheDiskStaticUtils.getSerializable("RoomDetailGuidePopup", true)
        val needShow = guideList as? Boolean
        if (needShow != null && !needShow) {
            return
        }

        // Rectangles are added in a fixed order: seats, control button, more button, queue button.
        // A view that is missing is skipped, and the later rectangles move up one place.
        val guidePopupList: MutableList<Rect> = ArrayList()
        val loc = IntArray(2)

        // 麦位列表
        findViewById<View>(R.id.room_header_people_container)?.apply {
            getLocationOnScreen(loc)
            // Screen coordinates: with loc (20, 300), width 400 and height 120 the rectangle is
            // (20, 300, 420, 420). The loc array is reused for each view.
            guidePopupList.add(Rect(loc[0], loc[1], loc[0] + width, loc[1] + height))
        }

        // 控麦按钮
        findViewById<FrameLayout>(R.id.request_control)?.apply {
            getLocationOnScreen(loc)
            guidePopupList.add(Rect(loc[0], loc[1], loc[0] + width, loc[1] + height))
        }

        // 更多按钮
        findViewById<ImageButton>(R.id.btn_more)?.apply {
            getLocationOnScreen(loc)
            guidePopupList.add(Rect(loc[0], loc[1], loc[0] + width, loc[1] + height))
        }

        // 排麦列表
        findViewById<ImageButton>(R.id.btn_user_queue)?.apply {
            getLocationOnScreen(loc)
            guidePopupList.add(Rect(loc[0], loc[1], loc[0] + width, loc[1] + height))
        }

        // Any guide already showing is dismissed first, so one at most stays open.
        roomDetailGuidePopup?.dismiss()
        roomDetailGuidePopup = RoomDetailGuidePopup(
                this,
                Pair(
                        if (isRoomManager()) {
                            // The mode passed to the popup is 1 for a manager, 2 for a guest on a
                            // seat and 3 for anyone else.
                            1
                        } else if (isGuestMode()) {
                            2
                        } else {
                            3
                        }, guidePopupList
                )
        )
        roomDetailGuidePopup?.showPopup()
    }

    /**
     * A tapped seat that someone holds opens that user's card; his room status, then his profile are
     * asked for first (handleUserStatusResponse) and reach onRoomAvatarLoaded with the seat.
     */
    override fun onMikeClicked(bean: MikeListBean.MikeBean, view: View) {
        val userId = bean.userId ?: return
        // The seat's bean travels with the request id, so the answer can be matched to the tapped
        // seat.
        requestMike(userId, REQUEST_USER_CARD, bean)
    }

    /**
     * New room details: the name of the room's game shows at the top; the owner is not asked to play along,
     * he gets the requests for the game's control (onMikeListLoaded).
     */
    override fun onRoomInfoChanged() {
        // super runs first so roomBean holds the new details before the game name and the button
        // are read.
        super.onRoomInfoChanged()
        findViewById<TextView>(R.id.rd_game_name_tv)?.text = roomBean?.game?.name
        updateRequestControlButton()
        // Only the owner asks for the request list. Its answer arrives in onMikeListLoaded.
        if (isRoomOwner()) HttpUtil.requestApplyList(this, getRoomSerial(), 0)
    }

    override fun applyEvent() {
        super.applyEvent()
        // Bound after super.applyEvent so this listener is the one the game name keeps.
        findViewById<TextView>(R.id.rd_game_name_tv)?.setOnClickListener {
            onGameNameClick(it)
        }
    }

    private fun onGameNameClick(view: View) {
        // Both branches open GameDetailActivity for the room's game id: managers directly, others
        // through actionClickListener.
        if (isRoomManager()) {
            GameDetailActivity.start(this, roomBean?.game?.id)
        } else {
            actionClickListener.onClick(view)
        }
    }

    override fun createSlyGameView(): SlyGameView? {
        // The base class calls this to get the game view, which other methods read as slyGameView.
        return findViewById(R.id.sly_game_view)
    }

    /**
     * lock is the requested state: true opens the microphone and false closes it. Closing always
     * goes through; opening is stopped when the current user is banned from speaking.
     */
    override fun onLoadingChanged(lock: Boolean) {
        LogUtils.d("$mTag -> toggleMicrophone: $lock")
        if (lock) {
            LogUtils.d("$mTag -> toggleMicrophone: open")

            // 检测当前用户是否被禁麦
            val isVoiceBanned = isVoiceBanned(
                    AppUtil.getCurrentUser()?.uid!!
            )
            if (isVoiceBanned) {
                showToast("你已被禁麦")
                // The reset runs on the UI thread, so the microphone is switched back off in the
                // room, its info popup and the panel.
                this.runOnUiThread {
                    resetMicrophoneState()
                }
                // Returning here skips toggleMicrophoneAfterGetUserCount, so the microphone stays
                // closed.
                return
            }
        } else {
            LogUtils.d("$mTag -> toggleMicrophone: close")
        }
        toggleMicrophoneAfterGetUserCount(lock)
    }

    /**
     * 重置麦克风状态
     */
    private fun resetMicrophoneState() {
        // The room, the room info popup and the panel are each set to off separately.
        switchRoomMicrophone(false)
        // 如果房间信息弹窗存在，也更新它的麦克风状态
        getRoomInfoPopup()?.setMicrophoneStatus(false)

        // 如果游戏帮助界面存在，更新麦克风状态
        (gameHelp?.floatSetPopup as? BaseRoomFloatSetPopup)?.mRoomChatFragment?.updateMicrophoneStatus(
                false
        )
    }

    override fun error(e: Throwable?, requestId: Int) {
        // Failures are told apart by requestId.
        when (requestId) {
            // 257: the free gift is dropped, its countdown stopped, is_refresh_free_gift set in
            // the memory cache and the room data loaded again.
            257 -> {
                freeGift = null
                mikeCountDownTimer?.cancel()
                CacheMemoryStaticUtils.put("is_refresh_free_gift", true)
                refreshRoomData()
            }

            // 258: code 20107 opens the bind-phone hint. Any other failure stamps mLastUpdateTime
            // with the current time and reports the stay again.
            258 -> {
                if (e is ApiException && e.errorCode == 20107) {
                    e.message?.let { showBindPhoneHintPopup(it) }
                } else {
                    mLastUpdateTime = System.currentTimeMillis()
                    reportRoomStay()
                }
            }

            // 259: API codes 20110 and 20150 to 20157 open the recharge, face, real-name or youth
            // popups. Any other error goes to the base class.
            259 -> {
                if (e is ApiException) {
                    when (e.errorCode) {
                        20110 -> showRechargeTip()
                        20156, 20157 -> {
                            (ActivityUtils.getTopActivity() as? SlyActivity)?.showFaceCertifyPopup(
                                e.errorCode,
                                "recharge"
                            )
                        }
                        20150 -> {
                            RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback()
                        }
                        20151, 20152, 20153 -> {
                            YouthPayPopup(ActivityUtils.getTopActivity(), e.message).showPopup()
                        }
                        else -> super.error(e, requestId)
                    }
                } else {
                    super.error(e, requestId)
                }
            }
            260 -> {
                // 260: the room_host_society frame is hidden and the error goes no further.
                findViewById<FrameLayout>(R.id.room_host_society).visibility = View.GONE
            }
            else -> {
                // Code 130412 on any other request also posts a room-list refresh event before the
                // base class handles the error.
                if (e is ApiException && e.errorCode == 130412) {
                    EventBus.getDefault().post(RefreshRoomListPopupEvent(null, 0))
                }
                super.error(e, requestId)
            }
        }
    }

    override fun processExtraData(savedInstanceState: Bundle?) {
        // The cached connection is handled before the intent is read, so it runs even if the
        // intent names a different room.
        super.processExtraData(savedInstanceState)

        // 处理连接信息
        handleConnectDetail()

        // 房间id
        val loginRoomDDId = intent.getStringExtra("login_room_ddid")

        // 判断是否是新的房间
        var isNewRoom = false
        // TextUtils.equals treats two nulls as equal. isNewRoom is true only when the intent's
        // room id differs from chatRoomId; in that case both chatRoomId and mOpenRoomId take the
        // new id.
        if (!TextUtils.equals(loginRoomDDId, chatRoomId)) {
            isNewRoom = true
            chatRoomId = loginRoomDDId
            mOpenRoomId = loginRoomDDId
        }

        //启动模式
        queuePosition =
                intent.getIntExtra("launch_mode", 0)

        //游戏参数
        val loginInfoStr = intent.getStringExtra("login_info")
        // Login info that is absent gives null gameExtras, and then no voice channel is joined.
        // Only a present object joins, with its swToken, which may be null.
        gameExtras =
                if (loginInfoStr != null) JsonParser.parseString(loginInfoStr).asJsonObject else null
        // 房间语音：以登录信息的 swToken 加入房间的语音频道
        gameExtras?.let { AgoraManagerV2.instance.joinChannel(applicationContext, AgoraChannelBean(chatRoomId, it.get("swToken")?.asString), null) }

        Log.i(
                mTag,
                "processExtraData $chatRoomId,$isNewRoom, ${lifecycle.currentState}"
        )

        //消息列表
        findViewById<RecyclerView>(R.id.recycler_message)?.adapter = msgAdapter

        // isNewRoom tells handleNewIntent whether the intent named a different room. Below STARTED
        // the call is skipped here.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // 至少为STARTED状态时才处理新房间
            handleNewIntent(isNewRoom)
        }
    }

    /** A new mike list redraws the seats, portrait and landscape. */
    override fun onMikeListUpdated(data: ResponseItem<MikeListBean>?) {
        // super runs first, then the ci_ row, then the ht_ row, which returns at once for
        // managers.
        super.onMikeListUpdated(data)
        onMikeListRefreshed(data)
        onMikeListFetched(data)
    }

    /**
     * Gets the control requests, not seats. The same list and controlApplyFlow go to the room info
     * popup, the panel and the inline list, so an answer from any of them goes through one
     * handler.
     */
    override fun onMikeListLoaded(data: ResponseItem<List<ControlApplyListBean>>?) {
        // 申请控麦列表
        setControlApplyResponse(data)
        getRoomInfoPopup()?.updateRequestList(data?.data, controlApplyFlow)

        (gameHelp?.floatSetPopup as? BaseRoomFloatSetPopup)?.mRoomChatFragment?.updateControlApplyList(
                roomPeopleCount,
                data?.data,
                controlApplyFlow
        )

        // A non-empty list shows ll_request_list. A null or empty list hides it, and the adapter
        // keeps its old rows.
        if (data != null && (data.data?.size ?: 0) > 0) {
            findViewById<LinearLayout>(R.id.ll_request_list)!!.visibility =
                    View.VISIBLE

            // 更新 RecyclerView 的高度
            val recyclerView = findViewById<RecyclerView>(R.id.recycler_request_list)
            var layoutParams = recyclerView!!.layoutParams
            // A height of zero or below, such as WRAP_CONTENT (-2) or MATCH_PARENT (-1), becomes
            // 36dp. A height set by expandRequestList is kept.
            if (layoutParams.height <= 0) {
                layoutParams.height =
                        SizeUtils.dp2px(36f) // 设置高度为 36dp，需要将 dp 转换为像素
            }
            recyclerView.layoutParams = layoutParams

            // 初始化 RecyclerView 的适配器
            if (controlRequestAdapter == null) {
                // The first non-empty list builds the adapter with a 16dp footer space and the
                // shared listener. Later lists replace its rows and scroll back to the top.
                val adapter = ControlRequestListAdapter(
                        R.layout.relay_room_control_list_item,
                        data.data?.toMutableList(), roomPeopleCount
                )
                val space = Space(this)
                space.minimumHeight = SizeUtils.dp2px(16f)
                adapter.setFooterView(space)
                adapter.setOperationListener(controlApplyFlow)
                recyclerView.adapter = adapter
                controlRequestAdapter = adapter
            } else {
                controlRequestAdapter!!.setNewInstance(data.data!!.toMutableList())
                controlRequestAdapter!!.notifyDataSetChanged()
                recyclerView.scrollToPosition(0)
            }
            // 申请状态
            val applyBean = data.data!![0]
            // The prompt shows only while the game is full screen, and only for a request with
            // status 0 and surplusTime above 0.
            if (slyGameView?.getCloudGameView()?.isFullScreen == true) {
                if (applyBean.status == 0 && applyBean.surplusTime > 0) {
                    // 房间信息弹窗已显示时不提示
                    if (this.getRoomInfoPopup()?.isShow == true) {
                        // This is the method's last step, so returning skips only the prompt.
                        return
                    }
                    // The name shown is the remark if one is stored, and the nickname otherwise.
                    val apply = RemarkDBManager.getInstance()
                            ?.getDisplayName(applyBean.userId?.toLongOrNull(), applyBean.nickname)
                    // The prompt's answers go to controlApplyFlow, the same handler as the list's
                    // buttons.
                    ControlApplyView(
                            this,
                            "$apply 申请一起玩",
                            roomPeopleCount,
                            applyBean
                    )
                            .setOnResultListener(controlApplyFlow)
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_request_list)!!.visibility =
                    View.GONE
        }
    }

    /**
     * Returns false for every request id.
     */
    override fun isLoadingEnable(requestId: Int): Boolean = false
}

/*
 * Runs a race room, where seats 0 and 1 of the mike list hold judges and seats 2–5 hold players,
 * with 2–3 on the red side and 4–5 on the blue side. Race state (RoomRaceDetailBean) comes in two
 * ways: from HTTP responses through onRaceDetailResponse, and from chat room message type 2042
 * through onIMMessage. Both feed updateRoomRaceDetail, which stores the state in raceDetail and
 * redraws the scores, action buttons, pause hint, result card and popups. A refresh is queued by
 * handing message 1 on raceHandler, with a 150 ms delay, to postRefreshDelayed; the handler
 * answers with sendRaceCommand, and many callbacks queue this after a mike list change or a failed
 * request. isSeatAllowed (room owner or the user on seat 1) decides who sees and can use the race
 * controls. The chat room observer is registered in initView and removed in onDestroy.
 */
package com.valvavia.sly.android.activity.room

import com.valvavia.sly.android.event.room.PartyRoomInviteEvent
import org.greenrobot.eventbus.EventBus
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.core.BasePopupView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.splay.android.util.IMLoginController
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.ConnectDetail
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.LiveEndCountBean
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.bean.room.ControlApplyListBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.room.RoomOnlineInfo
import com.valvavia.sly.android.bean.room.RoomRaceDetailBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.BaseRoomListPopup
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.GamePopup
import com.valvavia.sly.android.dialog.GameRoomInfoPopupV2
import com.valvavia.sly.android.dialog.GameRoomRaceInfoPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.YouthPayPopup
import com.valvavia.sly.android.dialog.room.BaseRoomFloatSetPopup
import com.valvavia.sly.android.dialog.room.RoomRaceAllocationPopup
import com.valvavia.sly.android.dialog.room.RoomRaceMikeControllerPopup
import com.valvavia.sly.android.dialog.room.RoomRacePopup
import com.valvavia.sly.android.dialog.room.RoomRaceScorePopup
import com.valvavia.sly.android.event.RefreshRoomListPopupEvent
import com.valvavia.sly.android.event.room.RaceRoomStatusChangedEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.game.GameLoadingView
import com.valvavia.sly.android.view.game.SlyGameView
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.DrawableText
import de.hdodenhof.circleimageview.CircleImageView
import com.lxj.xpopup.interfaces.SimpleCallback
import callback.DebouncedClickListener
import com.valvavia.sly.android.util.JsonStringUtil.dumpFields

/**
 * 比赛房
 */
class RaceRoomActivity : BaseRoomActivity() {

    /**
     * Bound to the main looper, so sendRaceCommand and the delayed toast in showGameControlTip run
     * on the UI thread; lazy, so it is built on first use. onDestroy clears its queued messages.
     */
    val raceHandler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Message 1 refreshes the race detail
                if (msg.what == 1) {
                    // No argument means type 0, a plain detail request; the score popup's plus and
                    // minus buttons call the same method with types 1–4.
                    sendRaceCommand()
                }
            }
        }
    }

    /**
     * The getter is exposed to Java as raceMikeWaveViews instead of the default getMikeWaveViews.
     * The list stays null until the race action area is inflated in onHeaderReady, and its indices
     * 0–5 follow seat positions.
     */
    @get:JvmName("raceMikeWaveViews")
    var mikeWaveViews: List<AnimViewWrapper>? = null

    /**
     * The latest race state, or null before the first response or after a message whose
     * competitionDetail fails to parse. status 0 is passed to updateActionViews as "gaming";
     * status 2 fills the result card.
     */
    var raceDetail: RoomRaceDetailBean? = null

    private var loginRoom: String? = null

    private var loggingOff = false

    private var loggedOff = false

    /**
     * A missing game view counts as not full screen, so updateLandscapeVisibility treats the
     * bottom bar as shown and hides the landscape sticker.
     */
    private val isBottomHidden: Boolean
        // The bottom bar is hidden in full screen.
        get() = slyGameView?.getCloudGameView()?.isFullScreen == true

    private fun setLoginRoom(room: String?) {
        loginRoom = room
    }

    private fun setLoggingOff(loggingOff: Boolean, loggedOff: Boolean) {
        this.loggingOff = loggingOff
        this.loggedOff = loggedOff
    }

    /**
     * Invites can be answered again, for every user.
     */
    private fun resetInviteState() {
        EventBus.getDefault().post(PartyRoomInviteEvent(1))
    }

    /**
     * A user no longer on a mike has the microphone turned off.
     */
    private fun refreshMikeStatus() {
        // onMikeListUpdated calls this after every mike list update, so a user taken off every
        // seat loses an open microphone straight away.
        if (isMicOn && !isUserOnMike(cachedUid)) {
            restoreMicrophone()
        }
    }

    /**
     * Turns the microphone off in three places, so that each one shows "off": the room's audio,
     * the switch in the info popup, and the chat fragment of the float panel. Also used when a
     * banned user tries to turn the mic on.
     */
    private fun restoreMicrophone() {
        switchRoomMicrophone(false)

        getRoomInfoPopup()?.setMicrophoneStatus(false)

        (gameHelp?.floatSetPopup as? BaseRoomFloatSetPopup)?.mRoomChatFragment?.updateMicrophoneStatus(false)
    }

    /**
     * Consumes a ConnectDetail left in CacheMemoryStaticUtils under "room_connect_detail", and
     * does nothing if there is none. The current game is destroyed and the web container hidden
     * before the new connection starts, and the float and landscape views are then recomputed.
     */
    public fun handleConnectDetail() {
        val connectDetail = CacheMemoryStaticUtils.get("room_connect_detail") as ConnectDetail?
        if (connectDetail == null) {
            return
        }
        slyGameView?.getCloudGameView()?.destroyGame()

        findViewById<FrameLayout>(R.id.web_container)?.visibility = View.GONE
        findViewById<LinearLayoutCompat>(R.id.upper_area)?.apply {
            val rdTop = this@RaceRoomActivity.findViewById<LinearLayout>(R.id.rd_top_ll)
            // Upper area rule: it shows whenever rd_top_ll is visible, and otherwise only outside
            // full screen. Example: rd_top_ll gone in full screen → GONE; rd_top_ll visible in
            // full screen → VISIBLE. adjustGameViewMargin and initTopViews apply the same rule.
            val show =
                if (rdTop?.visibility == View.VISIBLE) true else slyGameView?.getCloudGameView()?.isFullScreen != true
            visibility = if (show) View.VISIBLE else View.GONE
        }
        slyGameView?.getCloudGameView()?.requestLayout()
        connectGame(connectDetail)

        // The entry is removed right after use, so the next processExtraData finds nothing and
        // returns early instead of connecting again.
        CacheMemoryStaticUtils.remove("room_connect_detail")
        updateLandscapeVisibility()
        setupRaceFloat()
    }

    /**
     * The popup is built once and kept with setRoomInfoPopup; later calls return the stored one
     * until something clears it. The room name is only passed to non-owners. becomeRoomIn is true
     * for a user who plays together but is not a referee.
     */
    override fun getOrCreateRoomInfoPopup(): GameRoomInfoPopupV2? {
        if (getRoomInfoPopup() == null) {
            val isOwner = isRoomOwner()
            val peopleCount = roomPeopleCount
            val becomeRoomIn = isPlayingTogether() && !isSeatAllowed()
            val bundle = Bundle()
            if (!isRoomOwner()) {
                bundle.putString("roomName", getRoomBean()?.room?.roomName)
            }
            bundle.putString("openTime", getRoomBean()?.room?.openTime)
            bundle.putBoolean("isLocked", getRoomBean()?.room?.isLock == true)
            val popup = GameRoomRaceInfoPopup(
                this,
                isOwner,
                peopleCount,
                becomeRoomIn,
                bundle
            )
            // On dismiss the scores and mike list are pushed again through refreshInfoPopups, so a
            // popup reopened later does not show stale data.
            popup.mPopupCallback = object : SimpleCallback() {
                override fun onDismiss(basePopupView: BasePopupView?) {
                    refreshInfoPopups()
                }
            }
            // Taps in the popup are forwarded to the activity's own handlers or by clicking the
            // activity's avatar views, so the popup and the main screen run the same listeners set
            // in applyEvent.
            popup.setOnMyClickListener2(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    when (v?.id) {
                        R.id.room_race_role_play ->

                            onSelfSeatClicked()

                        R.id.room_race_trigger_score ->

                            triggerScoreClick()

                        R.id.room_race_trigger_record ->

                            clickRecord()

                        R.id.room_race_action ->

                            clickRoomRaceAction()

                        R.id.room_race_judge_1_avatar, R.id.room_race_judge_1_name ->

                            findViewById<CircleImageView>(R.id.room_race_judge_0_avatar).callOnClick()

                        R.id.room_race_judge_2_avatar, R.id.room_race_judge_2_name ->

                            findViewById<CircleImageView>(R.id.room_race_judge_1_avatar).callOnClick()

                        R.id.room_race_player_0_avatar, R.id.room_race_player_0_name ->

                            findViewById<CircleImageView>(R.id.room_race_mike_2_avatar).callOnClick()

                        R.id.room_race_player_1_avatar, R.id.room_race_player_1_name ->

                            findViewById<CircleImageView>(R.id.room_race_mike_3_avatar).callOnClick()
                    }
                }
            })
            setRoomInfoPopup(popup)
        }
        return getRoomInfoPopup()
    }

    /**
     * Returns false as soon as a player seat (index 2 or higher) holds a positive userId; judge
     * seats 0 and 1 are ignored. Example: only seat 1 taken → true. An empty or missing list also
     * gives true. In mode 2 a true result blocks starting the race with a toast.
     */
    fun checkSeatsEmpty(): Boolean {
        getMikeList()?.mikeList?.forEachIndexed { index, bean ->
            if ((bean.userId ?: 0L) > 0L && index > 1) {
                return false
            }
        }
        return true
    }

    /**
     * Collects the six wave wrappers in seat order, so mikeWaveViews[position] matches a mike
     * bean's position.
     */
    private fun bindMikeWaveViews(stub: ViewStub, inflated: View) {
        mikeWaveViews = listOf(
            inflated.findViewById(R.id.room_race_mike_wave_0),
            inflated.findViewById(R.id.room_race_mike_wave_1),
            inflated.findViewById(R.id.room_race_mike_wave_2),
            inflated.findViewById(R.id.room_race_mike_wave_3),
            inflated.findViewById(R.id.room_race_mike_wave_4),
            inflated.findViewById(R.id.room_race_mike_wave_5)
        )
    }

    /**
     * For update type 8226 only, redraws the wave of each seat whose user equals agoraUid.
     * bean.position picks the wrapper, and getOrNull skips positions outside 0–5, as well as the
     * case where the action area has not been inflated yet.
     */
    override fun onDressLoaded(data: ResponseItem<List<Dress>>?, agoraUid: Long, updateType: Int) {
        super.onDressLoaded(data, agoraUid, updateType)
        if (updateType == 8226) {
            getMikeList()?.mikeList?.forEach { bean ->
                if (bean.userId != null && bean.userId == agoraUid) {
                    this.mikeWaveViews?.getOrNull(bean.position)?.let { wrapper ->
                        updateMikeWave(
                            wrapper,
                            bean.userProfile,
                            Bundle().apply {
                                putLong("agoraUid", agoraUid)
                            })
                    }
                }
            }
        }
    }

    /**
     * Inflates the race layouts into the base layout's stubs: the action area at 124 dp high and
     * the ub area at 38×242 dp. It also pushes fl_main down by 79 dp.
     */
    override fun onHeaderReady() {
        super.onHeaderReady()
        findViewById<ViewStub>(R.id.room_mid_action_stub)?.apply {
            ViewUtils.setHeight(this, SizeUtils.dp2px(124f))
            layoutResource = R.layout.room_race_action_area
            // The listener has to be set before inflate(); otherwise bindMikeWaveViews never runs
            // and mikeWaveViews stays null.
            setOnInflateListener { stub, inflated ->
                bindMikeWaveViews(stub, inflated)
            }
            inflate()
        }
        val flMain = findViewById<FrameLayout>(R.id.fl_main)
        if (flMain != null) {
            val layoutParams = flMain.layoutParams
            val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
            if (marginLayoutParams != null) {
                marginLayoutParams.topMargin = SizeUtils.dp2px(79f)
            }
            flMain.layoutParams = marginLayoutParams
        }
        findViewById<ViewStub>(R.id.ub_area_stub)?.apply {
            ViewUtils.setSize(this, SizeUtils.dp2px(38f), SizeUtils.dp2px(242f))
            layoutResource = R.layout.room_race_ub_area
            inflate()
        }
    }

    /**
     * Reads the custom attachment as JSON and acts on a set of race-related types. cusMsgHandled
     * decides whether the base class also sees the message. Messages that cannot be parsed or have
     * no type always go to super.
     */
    override fun onIMMessage(message: IMMessage?, isHistory: Boolean) {
        val cusMsgInput = message?.attachStr
        if (mLoggingEnable) {
            Log.i(mTag, "cusMsgInput=" + cusMsgInput + ", isHistory=" + isHistory)
        }

        var cusMsgHandled = false

        var type = 0
        // A parse failure or a non-object JSON value becomes null, which sends the message
        // straight to super.
        val cusMsgObj = try {
            JsonParser.parseString(cusMsgInput) as? JsonObject
        } catch (e: Exception) {
            null
        }

        if (cusMsgObj != null &&
            (cusMsgObj.has("type") || cusMsgObj.has("typeNew"))
        ) {
            // typeNew wins over type when both are present. Example: {"type":1003,"typeNew":2042}
            // is handled as 2042.
            if (cusMsgObj.has("typeNew")) {
                type = cusMsgObj["typeNew"].asInt
            } else if (cusMsgObj.has("type")) {
                type = cusMsgObj["type"].asInt
            }
            when (type) {
                1003 -> {
                    // Only live messages clear popups, and not for the room owner. Type 1003 is
                    // never marked handled, so the base class processes it too.
                    if (!isHistory && !isRoomOwner(cachedUid)) {
                        clearRoomPopups()
                    }
                }

                2021,
                2023 -> {
                    // Consumed here only when the room's mode is 4; in other modes the base class
                    // also handles it. Live messages clear popups in either case.
                    cusMsgHandled = roomBean?.room?.mode == 4
                    if (!isHistory) {
                        clearRoomPopups()
                    }
                }

                2040 -> {
                    // userIds is read as a raw string, and each message on this path is consumed
                    // whether or not it targets this user.
                    val userIds = JsonUtils.getString(cusMsgInput, "userIds")

                    // Splitting on runs of non-digits turns "[12,34]" into "12" and "34" plus
                    // empty pieces, and the user's id must match one piece exactly. Example:
                    // cachedUid 34 matches, cachedUid 3 does not.
                    if (userIds?.split(Regex("[^0-9]+"))?.contains(cachedUid.toString()) == true) {
                        val inviteTypeStr = JsonUtils.getString(JsonUtils.getString(cusMsgInput, "data"), "inviteType")
                        val inviteePosition = JsonUtils.getString(JsonUtils.getString(cusMsgInput, "data"), "position")
                        // A missing or non-numeric inviteType becomes -1. Any value above 0 is an
                        // invite to play, and anything else is an invite to judge; this choice
                        // sets the title and content.
                        val inviteType = inviteTypeStr?.toIntOrNull() ?: -1
                        val isInvitePlay = inviteType > 0

                        val bundle = Bundle()
                        // "dark" follows full screen, as it does for every race popup built in
                        // this activity.
                        bundle.putBoolean(
                            "dark",
                            slyGameView?.getCloudGameView()?.isFullScreen == true
                        )
                        bundle.putString("title", if (isInvitePlay) "邀请你参赛" else "邀请你成为裁判")
                        bundle.putString(
                            "content",
                            if (isInvitePlay) "邀请你参与比赛，快来一起玩吧~" else "邀请你成为裁判，一起管理房间比赛吧~"
                        )
                        bundle.putString("btnNo", "拒绝")
                        bundle.putString("btnYes", "同意")
                        val popup = RoomRacePopup(
                            this,
                            bundle
                        )
                        // Both answers go to respondRaceInvite with the seat position taken from
                        // the message. Without a room serial, no answer is sent.
                        popup.mClickFastListener = object : DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                if (v?.id == R.id.room_race_yes) {
                                    getRoomBean()?.room?.roomSerial?.let {
                                        HttpUtil.respondRaceInvite(this@RaceRoomActivity, it, inviteePosition, true)
                                    }
                                } else if (v?.id == R.id.room_race_no) {
                                    getRoomBean()?.room?.roomSerial?.let {
                                        HttpUtil.respondRaceInvite(this@RaceRoomActivity, it, inviteePosition, false)
                                    }
                                }
                            }
                        }
                        popup.showWithCallback()
                    }
                    cusMsgHandled = true
                }

                2014,
                2024 -> {
                    // Same consume rule as types 2021/2023, but live messages also reset the
                    // invite state before popups are cleared.
                    cusMsgHandled = roomBean?.room?.mode == 4
                    if (!isHistory) {
                        resetInviteState()
                        clearRoomPopups()
                    }
                }

                2041 -> {
                    // A malformed userIds value falls back to an empty list.
                    val userIds = try {
                        GsonUtils.fromJson<List<Long>>(
                            JsonUtils.getString(cusMsgInput, "userIds"),
                            object : TypeToken<List<Long>>() {}.type
                        )
                    } catch (e: Exception) {
                        ArrayList<Long>()
                    }
                    // An empty list is treated as a broadcast. Example: userIds "[]" makes every
                    // client show msg, while "[5]" shows it only for user 5.
                    if (userIds.isEmpty() || userIds.contains(cachedUid)) {
                        GameToast.showUnusualToast(JsonUtils.getString(cusMsgInput, "msg"))
                    }
                    cusMsgHandled = true
                }

                2042 -> {
                    // The race state sits under data.competitionDetail. If parsing fails,
                    // updateRoomRaceDetail receives null and clears raceDetail.
                    val competitionDetail =
                        try {
                            GsonUtils.fromJson(
                                JsonUtils.getString(JsonUtils.getString(cusMsgInput, "data"), "competitionDetail"),
                                RoomRaceDetailBean::class.java
                            )
                        } catch (e: Exception) {
                            null
                        }
                    val bundle = Bundle()
                    // msg travels in extras because updateRoomRaceDetail uses it only for the
                    // toast on a status 3 change made by someone else.
                    bundle.putString("msg", JsonUtils.getString(cusMsgInput, "msg"))
                    updateRoomRaceDetail(competitionDetail, bundle)
                    cusMsgHandled = true
                }
            }
        }

        if (!cusMsgHandled) {
            super.onIMMessage(message, isHistory)
        }
    }

    /**
     * The landscape button and the info popup run the listener set in applyEvent by clicking the
     * button inside the action area.
     */
    fun clickRoomRaceAction() {
        val actionArea = findViewById<View>(R.id.room_race_action_area_stub)
        val actionButton = actionArea?.findViewById<View>(R.id.room_race_action)
        actionButton?.callOnClick()
    }

    /**
     * Finds the user's own seat. Seats 0–1 open the judge role (2) and the others the player role
     * (1); for example, sitting on seat 3 calls showAllocationPopup(3, 1). A user with no seat
     * gets nothing.
     */
    fun onSelfSeatClicked() {
        val selfSeat = getMikeList()?.mikeList
            ?.withIndex()
            ?.firstOrNull { indexedValue ->
                indexedValue.value.userId == cachedUid
            }
        if (selfSeat != null) {
            val (position, bean) = selfSeat
            val targetType = if (position <= 1) 2 else 1
            showAllocationPopup(position, targetType)
        }
    }

    /**
     * Clicks the score view so that the popup and the main screen share the score listener.
     */
    fun triggerScoreClick() {
        findViewById<DrawableText>(R.id.room_race_score_action)?.callOnClick()
    }

    /**
     * Same sharing for the race record view.
     */
    fun clickRecord() {
        findViewById<TextView>(R.id.room_race_record)?.callOnClick()
    }

    override fun applyEvent() {
        super.applyEvent()

        findViewById<View>(R.id.room_header_action)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The owner confirms closing the room. A user playing together gets an exit popup
                // that back and outside taps cannot dismiss. Anyone else leaves without a prompt.
                if (this@RaceRoomActivity.roomOwnerId == this@RaceRoomActivity.cachedUid) {
                    GamePopup(this@RaceRoomActivity, "关闭房间",
                        this@RaceRoomActivity.getResources().getString(R.string.close_room_message), "再玩一会", "立即关闭")
                        .apply {
                            setOnMyClickListener(object : DebouncedClickListener() {
                                override fun onDebouncedClick(v: View?) {
                                    HttpUtil.leaveRoom(this@RaceRoomActivity)
                                }
                            })
                        }.let {
                            com.lxj.xpopup.XPopup.Builder(this@RaceRoomActivity).asCustom(it).show()
                        }
                }
                else if (this@RaceRoomActivity.isPlayingTogether(this@RaceRoomActivity.cachedUid)) {
                    CommonPopupV2(this@RaceRoomActivity, "退出房间", "你正在与好友一起玩，退出房间后会结束一起玩", "立即退出", "再玩一会")
                        .apply {
                            setClickListener(object : DebouncedClickListener() {
                                override fun onDebouncedClick(v: View?) {
                                    HttpUtil.leaveRoom(this@RaceRoomActivity)
                                }
                            })
                        }.let {
                            com.lxj.xpopup.XPopup.Builder(this@RaceRoomActivity)
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asCustom(it).show()
                        }
                }  else {
                    HttpUtil.leaveRoom(this@RaceRoomActivity)
                }
            }
        })

        // Opens the CommonActivity page "RoomRaceRecord" with the room serial, which may be null.
        findViewById<TextView>(R.id.room_race_record)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                    CommonActivity.start(
                        this@RaceRoomActivity,
                        "RoomRaceRecord",
                        Bundle().apply {
                            putString("title", "比赛记录")
                            putString("roomSerial", this@RaceRoomActivity.getRoomSerial())
                        }
                    )
            }
        })

        // Starts hidden; updateActionButtons later shows it only to referees.
        findViewById<View>(R.id.room_race_action_area_stub)?.findViewById<View>(R.id.room_race_action)?.apply {
            visibility = View.GONE
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    val roomSerial = this@RaceRoomActivity.getRoomSerial()
                    // Without a room serial the click does nothing.
                    if (roomSerial != null) {

                            // status 0 gives a confirm popup whose yes sends action 0 with no mike
                            // list. A null raceDetail does not equal 0, so it takes the start
                            // path.
                            if (this@RaceRoomActivity.raceDetail?.status == 0) {
                                RoomRacePopup(
                                    this@RaceRoomActivity, Bundle().apply {
                                        putBoolean(
                                            "dark",
                                            this@RaceRoomActivity.slyGameView?.getCloudGameView()?.isFullScreen == true
                                        )
                                    }
                                ).apply {
                                    mClickFastListener = object : DebouncedClickListener() {
                                        override fun onDebouncedClick(v: View?) {
                                            if (v?.id == R.id.room_race_yes) {
                                                HttpUtil.operateCompetition(
                                                    this@RaceRoomActivity, roomSerial, null, 0
                                                )
                                            }
                                        }
                                    }
                                    showWithCallback()
                                }
                            } else {
                                // In mode 2 the race can start only once a player is seated. The
                                // controller popup then lets the referee send action 1, 2 or 3
                                // with its mike list.
                                if (this@RaceRoomActivity.roomBean?.room?.mode == 2) {
                                    if (this@RaceRoomActivity.checkSeatsEmpty()) {
                                        GameToast.showUnusualToast("快去邀请用户参赛吧~")
                                    } else {
                                        // Open dialogs are closed first, so the controller popup
                                        // is the only one shown.
                                        this@RaceRoomActivity.closeDialog()
                                        RoomRaceMikeControllerPopup(
                                            this@RaceRoomActivity,
                                            this@RaceRoomActivity.slyGameView?.getCloudGameView()?.isFullScreen == true
                                        ).apply {
                                            mMikeList = this@RaceRoomActivity.getMikeList()?.mikeList
                                            // The room's people count is the popup's size limit.
                                            mMaxSize = this@RaceRoomActivity.roomPeopleCount
                                            mClickFastListener = object : DebouncedClickListener() {
                                                override fun onDebouncedClick(v: View?) {
                                                    when (v?.id) {
                                                        R.id.room_race_yes -> {
                                                            dismiss()
                                                            // The popup's confirm starts the race (1); each action
                                                            // sends the popup's own mike list, which starts as
                                                            // the current one.
                                                            HttpUtil.operateCompetition(
                                                                this@RaceRoomActivity,
                                                                roomSerial,
                                                                this@apply.mMikeList,
                                                                1
                                                            )
                                                        }

                                                        R.id.room_race_temp_break -> {
                                                            dismiss()
                                                            HttpUtil.operateCompetition(
                                                                this@RaceRoomActivity,
                                                                roomSerial,
                                                                this@apply.mMikeList,
                                                                2
                                                            )
                                                        }

                                                        R.id.room_race_replay -> {
                                                            dismiss()
                                                            HttpUtil.operateCompetition(
                                                                this@RaceRoomActivity,
                                                                roomSerial,
                                                                this@apply.mMikeList,
                                                                3
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }.showPopup()
                                    }
                                } else {
                                    // In other modes, the request carries only the serial, with no
                                    // mike list or action.
                                    HttpUtil.operateCompetition(
                                        this@RaceRoomActivity, roomSerial
                                    )
                                }
                            }

                    }
                }
            })
        }

        // This is a plain click listener; debouncing happens in the forwarded listener.
        findViewById<View>(R.id.room_race_action_stub)?.findViewById<View>(R.id.room_race_action)?.apply {
            setOnClickListener { v ->
                clickRoomRaceAction()
            }
        }

        // The score popup opens with the current scores, 0 when unknown. Confirm sends the popup's
        // pair with type 0; if there is no room serial, `?: return` leaves the click handler
        // without sending.
        findViewById<DrawableText>(R.id.room_race_score_action)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                RoomRaceScorePopup(
                    this@RaceRoomActivity, Bundle().apply {
                        putInt("redScore", this@RaceRoomActivity.raceDetail?.redScore ?: 0)
                        putInt("blueScore", this@RaceRoomActivity.raceDetail?.blueScore ?: 0)
                        putBoolean(
                            "dark",
                            slyGameView?.getCloudGameView()?.isFullScreen == true
                        )
                    }
                ).apply {
                    mClickFastListener = object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            when (v?.id) {
                                R.id.room_race_yes -> {
                                    HttpUtil.updateCompetitionScore(
                                        this@RaceRoomActivity, getRoomSerial() ?: return, getScore().first, getScore().second, 0
                                    )
                                }

                                R.id.room_race_red_reduce -> {
                                    // The step buttons go through sendRaceCommand: red add 1, blue
                                    // add 2, red reduce 3, blue reduce 4.
                                    this@RaceRoomActivity.sendRaceCommand(3)
                                }

                                R.id.room_race_blue_reduce -> {
                                    this@RaceRoomActivity.sendRaceCommand(4)
                                }

                                R.id.room_race_red_add -> {
                                    this@RaceRoomActivity.sendRaceCommand(1)
                                }

                                R.id.room_race_blue_add -> {
                                    this@RaceRoomActivity.sendRaceCommand(2)
                                }
                            }
                        }
                    }
                    showWithCallback()
                }
            }
        })

        // Judge avatars open role 2 for seats 0 and 1. The four mike avatars below open role 1 for
        // seats 2–5, in order.
        findViewById<CircleImageView>(R.id.room_race_judge_0_avatar)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                this@RaceRoomActivity.showAllocationPopup(0, 2)
            }
        })

        findViewById<CircleImageView>(R.id.room_race_judge_1_avatar)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                this@RaceRoomActivity.showAllocationPopup(1, 2)
            }
        })

        findViewById<CircleImageView>(R.id.room_race_mike_0_avatar)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                this@RaceRoomActivity.showAllocationPopup(2)
            }
        })

        findViewById<CircleImageView>(R.id.room_race_mike_1_avatar)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                this@RaceRoomActivity.showAllocationPopup(3)
            }
        })

        findViewById<CircleImageView>(R.id.room_race_mike_2_avatar)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                this@RaceRoomActivity.showAllocationPopup(4)
            }
        })

        findViewById<CircleImageView>(R.id.room_race_mike_3_avatar)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                this@RaceRoomActivity.showAllocationPopup(5)
            }
        })
    }

    /**
     * Requests the race detail for the room serial with the given type; without a serial nothing
     * is sent.
     */
    fun sendRaceCommand(type: Int = 0) {
        getRoomSerial()?.let {
            HttpUtil.requestCompetitionDetail(
                this@RaceRoomActivity,
                it,
                type
            )
        }
    }

        /**
         * Draws one action button set. It is called for both the portrait area and the landscape
         * sticker so the two stay the same. Example: a referee before the race with online status
         * 3 sees a visible but disabled button, the disabled image, and the start label.
         */
        fun updateActionButtons(
            actionArea: View?,
            isGaming: Boolean
        ) {
            actionArea?.apply {
                findViewById<View>(R.id.room_race_action)?.apply {
                    isActivated = isGaming
                    // Only referees see the button, and it is enabled only while onlineInfo's
                    // status is 5.
                    visibility = if (isSeatAllowed()) View.VISIBLE else View.GONE
                    this.isEnabled = this@RaceRoomActivity.onlineInfo?.status == 5
                }

                findViewById<LottieAnimationView>(R.id.room_race_action_anim)?.apply {
                    // While the race runs, the end image is shown. Otherwise the start animation
                    // plays when the status is 5, and the disabled image shows when it is not.
                    if (isGaming) {
                        setImageResource(R.drawable.bg_room_race_end)
                    } else {
                        if (this@RaceRoomActivity.onlineInfo?.status == 5) {
                            AnimUtil.playLottie(this, R.raw.lottie_race_oper_start)
                        } else {
                            setImageResource(R.drawable.bg_room_race_disable)
                        }
                    }
                }

                findViewById<TextView>(R.id.room_race_action_des)?.apply {
                    text = if (isGaming) "结束对局" else "开始比赛"
                }
            }
        }

        /**
         * The score button shows only while gaming and only to referees.
         */
        fun updateActionViews(gaming: Boolean) {
            findViewById<LinearLayoutCompat>(R.id.room_race_action_area)?.let { actionArea ->
                updateActionButtons(
                    actionArea,
                    gaming
                )
            }
            findViewById<View>(R.id.room_race_score_action)?.visibility =
                if (gaming && isSeatAllowed()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            findViewById<ConstraintLayout>(R.id.room_race_landscape)?.let { sticker ->
                updateActionButtons(
                    sticker,
                    gaming
                )
            }
        }

        /**
         * The float ball shows only to referees or users playing together, only in full screen,
         * and only once load_game_fl is no longer visible. Every other case hides it.
         */
        fun setupRaceFloat() {
            Log.i(mTag, "setupRaceFloat ${isPlayingTogether()}")
            if (isSeatAllowed() || isPlayingTogether()) {
                if (slyGameView?.getCloudGameView()?.isFullScreen == true && findViewById<FrameLayout>(
                        R.id.load_game_fl
                    )?.visibility != View.VISIBLE
                ) {
                    gameHelp?.floatBallPopup?.apply {
                        // The ball's avatar comes from the online room of GameFloatBallManager,
                        // not from this activity's mike list.
                        val avatar = GameFloatBallManager.getInstance()
                            .gameFloatBean?.onlineRoom?.avatar
                        updateAvatar(avatar)
                        show()
                    }
                    return
                }
            }
            gameHelp?.floatBallPopup?.hide()
        }

        /**
         * The sticker is visible only when isOnlyFloat is false, the bottom bar is hidden, and
         * load_game_fl is not visible. Example: full screen with loading done → VISIBLE.
         * adjustGameViewMargin passes !isFullMode instead of the default.
         */
        fun updateLandscapeVisibility(isOnlyFloat: Boolean = slyGameView?.getCloudGameView()?.isFullScreen != true) {
            findViewById<ConstraintLayout>(R.id.room_race_landscape)?.let { sticker ->
                sticker.visibility =
                    if (isOnlyFloat || !isBottomHidden || findViewById<FrameLayout>(R.id.load_game_fl)?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }

        override fun showFloatBanner() {
            super.showFloatBanner()
            if (slyGameView?.getCloudGameView()?.isFullScreen == true) {
                // In full screen the right-hand ball is shown as well as the base banner.
                gameHelp?.floatBallRightView?.showBall()
            }
        }

        /**
         * In scale mode (default: not full screen) the hint is pinned 136 dp from the parent's top
         * with its bottom constraint set to -1 (UNSET). In full screen both constraints are 0
         * (PARENT_ID), which centres it vertically with no margin.
         */
        fun updatePauseHint(visible: Boolean, scaleMode: Boolean = slyGameView?.getCloudGameView()?.isFullScreen != true) {
            findViewById<TextView>(R.id.room_race_pause_hint)?.let { textView ->
                textView.visibility =
                    if (visible) View.VISIBLE else View.GONE
                val layoutParams = textView.layoutParams as? ConstraintLayout.LayoutParams

                if (scaleMode) {
                    layoutParams?.topToTop = 0
                    layoutParams?.bottomToBottom = -1
                    layoutParams?.topMargin = SizeUtils.dp2px(136f)
                } else {
                    layoutParams?.topToTop = 0
                    layoutParams?.bottomToBottom = 0
                    layoutParams?.topMargin = 0
                }

                textView.layoutParams = layoutParams
            }
        }

        override fun showGameControlTip(msg: String) {
            val drawerOpen = slyGameView?.getCloudGameView()?.isFullScreen == true
            // Outside full screen the tip becomes a toast one second later, posted on raceHandler.
            if (drawerOpen) {
                super.showGameControlTip(msg)
            } else {
                this@RaceRoomActivity.raceHandler.postDelayed({
                    showToast(msg, R.mipmap.icon_tips_success)
                }, 1000L)
            }

        }

        /**
         * Result card rules: hidden while status is 0; kept if it is already visible; otherwise
         * shown only for status 2. Example: status 2 and then 1 → stays until closed. Outside full
         * screen it is centred 56 dp above the bottom; in full screen it sits at the end with 10
         * dp and 14 dp margins.
         */
        fun updateResultView(
            data: RoomRaceDetailBean? = raceDetail,
            omitMode: Boolean = slyGameView?.getCloudGameView()?.isFullScreen != true
        ) {
            findViewById<ConstraintLayout>(R.id.room_race_result)?.let { resultArea ->
                val nowResult = data?.status == 0
                val showResult =
                    if (!nowResult) {
                        if (resultArea.visibility == View.VISIBLE) {
                            true
                        } else {
                            data?.status == 2
                        }
                    } else {
                        false
                    }
                resultArea.visibility = if (showResult) View.VISIBLE else View.GONE

                val layoutParams = resultArea.layoutParams as? ConstraintLayout.LayoutParams
                if (omitMode) {
                    layoutParams?.bottomToBottom = 0
                    layoutParams?.startToStart = 0
                    layoutParams?.endToEnd = 0
                    layoutParams?.bottomMargin = SizeUtils.dp2px(56f)
                    layoutParams?.marginEnd = SizeUtils.dp2px(0f)
                } else {
                    layoutParams?.bottomToBottom = 0
                    layoutParams?.startToStart = -1
                    layoutParams?.endToEnd = 0
                    layoutParams?.bottomMargin = SizeUtils.dp2px(14f)
                    layoutParams?.marginEnd = SizeUtils.dp2px(10f)
                }

                resultArea.layoutParams = layoutParams

                // Only status 2 fills the content. The host avatar comes from seat 0, and a
                // missing score counts as -1 on either side.
                if (data?.status == 2) {
                    resultArea.findViewById<ImageView>(R.id.room_race_result_host)
                        ?.apply {
                            GlideImageLoader.instance
                                .displayPlaceholder(
                                    this@RaceRoomActivity,
                                    getMikeList()?.mikeList?.getOrNull(0)?.avatar,
                                    this,
                                    R.drawable.place_holder_avatar
                                )
                        }
                    val redScore = data?.redScore ?: -1
                    val blueScore = data?.blueScore ?: -1

                    resultArea.findViewById<TextView>(R.id.room_race_result_win)?.apply {
                        // Example: red 3 and blue 1 give the red win text and background; equal
                        // scores give the draw text.
                        text = when {
                            redScore > blueScore -> "红方胜"
                            redScore < blueScore -> "蓝方胜"
                            else -> "平局"
                        }
                        setBackgroundResource(when {
                            redScore > blueScore -> R.drawable.bg_room_race_result_win_red
                            redScore < blueScore -> R.drawable.bg_room_race_result_win_blue
                            else -> R.drawable.bg_room_race_result_win_none
                        })
                    }

                    // Red winning shows seats 2 and 3, and any other result picks seats 4 and 5.
                    // On a draw or an empty avatar the view is INVISIBLE, which keeps its space.
                    val isRedWin = redScore > blueScore

                    resultArea.findViewById<ImageView>(R.id.room_race_result_win_0_avatar)
                        ?.apply {
                            val avatar = getMikeList()?.mikeList?.getOrNull(
                                if (isRedWin) 2 else 4
                            )?.avatar
                            if (TextUtils.isEmpty(avatar) || redScore == blueScore) {
                                visibility =
                                    View.INVISIBLE
                            } else {
                                visibility = View.VISIBLE
                                GlideImageLoader.instance
                                    .displayPlaceholder(
                                        this@RaceRoomActivity,
                                        avatar,
                                        this,
                                        R.drawable.place_holder_avatar
                                    )
                            }
                        }
                    resultArea.findViewById<ImageView>(R.id.room_race_result_win_1_avatar)
                        ?.apply {
                            val avatar = getMikeList()?.mikeList?.getOrNull(
                                if (isRedWin) 3 else 5
                            )?.avatar
                            if (TextUtils.isEmpty(avatar) || redScore == blueScore) {
                                visibility =
                                    View.INVISIBLE
                            } else {
                                visibility = View.VISIBLE
                                GlideImageLoader.instance
                                    .displayPlaceholder(
                                        this@RaceRoomActivity,
                                        avatar,
                                        this,
                                        R.drawable.place_holder_avatar
                                    )
                            }
                        }
                    // Close only hides the card. A later status 2 update shows it again, because
                    // the card is no longer visible.
                    resultArea.findViewById<View>(R.id.room_race_result_close)
                        ?.setOnClickListener { v ->
                            resultArea.visibility = View.GONE
                        }

                    resultArea.findViewById<TextView>(R.id.room_race_result_content)?.text =
                        data?.comment
                }
            }
        }

        /**
         * Writes one score pair into the portrait, landscape and ub-area views, and is skipped
         * only when both scores are null.
         */
        fun updateScores(
            redScore: Int?,
            blueScore: Int?
        ) {
            if (redScore != null || blueScore != null) {
                findViewById<TextView>(R.id.room_race_score)?.text = "$redScore:$blueScore"
                findViewById<TextView>(R.id.room_race_red_score_landscape)?.text =
                    redScore.toString()
                findViewById<TextView>(R.id.room_race_blue_score_landscape)?.text =
                    blueScore.toString()

                findViewById<TextView>(R.id.room_race_ub_area_score_red)?.text =
                    redScore.toString()
                findViewById<TextView>(R.id.room_race_ub_area_score_blue)?.text =
                    blueScore.toString()
            }
        }

    /**
     * Sets the host frame's top margin to 46 dp before the base adjustment runs. initView calls
     * this once.
     */
    override fun adjustHostLayout() {
        findViewById<FrameLayout>(R.id.room_host_society)?.apply {
            val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.topMargin = SizeUtils.dp2px(46f)
            this.layoutParams = layoutParams
        }

        super.adjustHostLayout()
    }

        /**
         * Redraws seats 0–5 and then the side labels. Player seats fill the portrait avatar and
         * the ub-area avatar, a role label, the name and the ban icon. An empty seat falls back to
         * the default avatar drawable.
         */
        fun updateMikeAvatars() {
            // judge
            getMikeList()?.mikeList?.getOrNull(0)
                .let { bean ->
                    val avatar = bean?.avatar
                    if (TextUtils.isEmpty(avatar)) {
                        findViewById<CircleImageView>(R.id.room_race_judge_0_avatar)?.setImageResource(
                            R.drawable.ic_room_race_avatar
                        )
                    } else {
                        GlideImageLoader.instance
                            .displayPlaceholder(
                                this@RaceRoomActivity, avatar,
                                findViewById<CircleImageView>(
                                    R.id.room_race_judge_0_avatar
                                ),
                                R.drawable.ic_room_race_avatar
                            )
                    }
                }
            getMikeList()?.mikeList?.getOrNull(1).let { bean ->
                val avatar = bean?.avatar
                if (TextUtils.isEmpty(avatar)) {
                    findViewById<CircleImageView>(R.id.room_race_judge_1_avatar)?.setImageResource(
                        R.drawable.ic_room_race_avatar
                    )
                } else {
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            this@RaceRoomActivity, avatar,
                            findViewById<CircleImageView>(
                                R.id.room_race_judge_1_avatar
                            ),
                            R.drawable.ic_room_race_avatar
                        )
                }
            }

            // player
            getMikeList()?.mikeList?.getOrNull(2).let { bean ->
                val avatar = bean?.avatar
                if (TextUtils.isEmpty(avatar)) {
                    findViewById<CircleImageView>(R.id.room_race_mike_0_avatar)?.setImageResource(
                        R.drawable.ic_room_race_avatar
                    )
                    findViewById<CircleImageView>(R.id.room_race_ub_area_0_avatar)?.setImageResource(
                        R.drawable.ic_room_race_avatar
                    )
                } else {
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            this@RaceRoomActivity, avatar,
                            findViewById<CircleImageView>(
                                R.id.room_race_mike_0_avatar
                            )
                        )
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            this@RaceRoomActivity, avatar,
                            findViewById<CircleImageView>(
                                R.id.room_race_ub_area_0_avatar
                            )
                        )
                }
                findViewById<TextView>(R.id.room_race_mike_0_role)?.apply {
                    // The role label parses type and shows only when it is above 0. Example: type
                    // "2" in a room for more than one person shows "2P"; in a room for one person
                    // it shows the controller icon with no text.
                    val t = bean?.type?.toIntOrNull() ?: -1
                    visibility = if (t > 0) View.VISIBLE else View.GONE
                    if (this@RaceRoomActivity.roomPeopleCount <= 1) {
                        setBackgroundResource(R.drawable.st_ic_game_controller)
                        text = ""
                    } else {
                        setBackgroundResource(R.drawable.shape_room_game_role)
                        text = "${bean?.type}P"
                    }
                }
                findViewById<TextView>(R.id.room_race_mike_0_name)?.apply {
                    // A named seat shows the display name from RemarkDBManager, coloured by
                    // membership (4 when the profile status is 1, else 1). An empty seat shows its
                    // numbered placeholder.
                    if (bean?.nickname != null) {
                        SpanUtils.with(this)
                            .append(RemarkDBManager.getInstance()?.getDisplayName(bean.userId, bean.nickname) ?: "")
                            .setForegroundColor(
                                AppUtil.getMemberTextColor(
                                    applicationContext,
                                    bean.userProfile?.member,
                                    if (bean.userProfile?.status == 1) 4 else 1,
                                    R.color.room_mike_name
                                )
                            )
                            .create()
                    } else {
                        text = "1号位"
                    }
                }
                findViewById<ImageView>(R.id.room_race_mike_0_microphone)?.apply {
                    // The ban icon shows only when isBanVoice() returns 1.
                    visibility = if (bean?.isBanVoice() == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
            getMikeList()?.mikeList?.getOrNull(3).let { bean ->
                val avatar = bean?.avatar
                if (TextUtils.isEmpty(avatar)) {
                    findViewById<CircleImageView>(R.id.room_race_mike_1_avatar)?.setImageResource(
                        R.drawable.ic_room_race_avatar
                    )
                    findViewById<CircleImageView>(R.id.room_race_ub_area_1_avatar)?.setImageResource(
                        R.drawable.ic_room_race_avatar
                    )
                } else {
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            this@RaceRoomActivity, avatar,
                            findViewById<CircleImageView>(
                                R.id.room_race_mike_1_avatar
                            )
                        )
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            this@RaceRoomActivity, avatar,
                            findViewById<CircleImageView>(
                                R.id.room_race_ub_area_1_avatar
                            )
                        )
                }
                findViewById<TextView>(R.id.room_race_mike_1_role)?.apply {
                    val t = bean?.type?.toIntOrNull() ?: -1
                    visibility = if (t > 0) View.VISIBLE else View.GONE
                    if (this@RaceRoomActivity.roomPeopleCount <= 1) {
                        setBackgroundResource(R.drawable.st_ic_game_controller)
                        text = ""
                    } else {
                        setBackgroundResource(R.drawable.shape_room_game_role)
                        text = "${bean?.type}P"
                    }
                }
                findViewById<TextView>(R.id.room_race_mike_1_name)?.apply {
                    if (bean?.nickname != null) {
                        SpanUtils.with(this)
                            .append(RemarkDBManager.getInstance()?.getDisplayName(bean.userId, bean.nickname) ?: "")
                            .setForegroundColor(
                                AppUtil.getMemberTextColor(
                                    applicationContext,
                                    bean.userProfile?.member,
                                    if (bean.userProfile?.status == 1) 4 else 1,
                                    R.color.room_mike_name
                                )
                            )
                            .create()
                    } else {
                        text = "2号位"
                    }
                }
                findViewById<ImageView>(R.id.room_race_mike_1_microphone)?.apply {
                    visibility = if (bean?.isBanVoice() == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
            getMikeList()?.mikeList?.getOrNull(4).let { bean ->
                val avatar = bean?.avatar
                if (TextUtils.isEmpty(avatar)) {
                    findViewById<CircleImageView>(R.id.room_race_mike_2_avatar)?.setImageResource(
                        R.drawable.ic_room_race_avatar
                    )
                    findViewById<CircleImageView>(R.id.room_race_ub_area_2_avatar)?.setImageResource(
                        R.drawable.ic_room_race_avatar
                    )
                } else {
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            this@RaceRoomActivity, avatar,
                            findViewById<CircleImageView>(
                                R.id.room_race_mike_2_avatar
                            )
                        )
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            this@RaceRoomActivity, avatar,
                            findViewById<CircleImageView>(
                                R.id.room_race_ub_area_2_avatar
                            )
                        )
                }
                findViewById<TextView>(R.id.room_race_mike_2_role)?.apply {
                    val t = bean?.type?.toIntOrNull() ?: -1
                    visibility = if (t > 0) View.VISIBLE else View.GONE
                    if (this@RaceRoomActivity.roomPeopleCount <= 1) {
                        setBackgroundResource(R.drawable.st_ic_game_controller)
                        text = ""
                    } else {
                        setBackgroundResource(R.drawable.shape_room_game_role)
                        text = "${bean?.type}P"
                    }
                }
                findViewById<TextView>(R.id.room_race_mike_2_name)?.apply {
                    if (bean?.nickname != null) {
                        SpanUtils.with(this)
                            .append(RemarkDBManager.getInstance()?.getDisplayName(bean.userId, bean.nickname) ?: "")
                            .setForegroundColor(
                                AppUtil.getMemberTextColor(
                                    applicationContext,
                                    bean.userProfile?.member,
                                    if (bean.userProfile?.status == 1) 4 else 1,
                                    R.color.room_mike_name
                                )
                            )
                            .create()
                    } else {
                        text = "3号位"
                    }
                }
                findViewById<ImageView>(R.id.room_race_mike_2_microphone)?.apply {
                    visibility = if (bean?.isBanVoice() == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
            getMikeList()?.mikeList?.getOrNull(5).let { bean ->
                val avatar = bean?.avatar
                if (TextUtils.isEmpty(avatar)) {
                    findViewById<CircleImageView>(R.id.room_race_mike_3_avatar)?.setImageResource(
                        R.drawable.ic_room_race_avatar
                    )
                    findViewById<CircleImageView>(R.id.room_race_ub_area_3_avatar)?.setImageResource(
                        R.drawable.ic_room_race_avatar
                    )
                } else {
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            this@RaceRoomActivity, avatar,
                            findViewById<CircleImageView>(
                                R.id.room_race_mike_3_avatar
                            )
                        )
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            this@RaceRoomActivity, avatar,
                            findViewById<CircleImageView>(
                                R.id.room_race_ub_area_3_avatar
                            )
                        )
                }
                findViewById<TextView>(R.id.room_race_mike_3_role)?.apply {
                    val t = bean?.type?.toIntOrNull() ?: -1
                    visibility = if (t > 0) View.VISIBLE else View.GONE
                    if (this@RaceRoomActivity.roomPeopleCount <= 1) {
                        setBackgroundResource(R.drawable.st_ic_game_controller)
                        text = ""
                    } else {
                        setBackgroundResource(R.drawable.shape_room_game_role)
                        text = "${bean?.type}P"
                    }
                }
                findViewById<TextView>(R.id.room_race_mike_3_name)?.apply {
                    if (bean?.nickname != null) {
                        SpanUtils.with(this)
                            .append(RemarkDBManager.getInstance()?.getDisplayName(bean.userId, bean.nickname) ?: "")
                            .setForegroundColor(
                                AppUtil.getMemberTextColor(
                                    applicationContext,
                                    bean.userProfile?.member,
                                    if (bean.userProfile?.status == 1) 4 else 1,
                                    R.color.room_mike_name
                                )
                            )
                            .create()
                    } else {
                        text = "4号位"
                    }
                }
                findViewById<ImageView>(R.id.room_race_mike_3_microphone)?.apply {
                    visibility = if (bean?.isBanVoice() == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }

            // A user on seats 2–3 sees red labelled as their side and blue as the opponent, and
            // seats 4–5 flip this. Anyone else sees plain red and blue. The three label pairs
            // below use the same rule.
            val onRedSide =
                getMikeList()?.mikeList?.getOrNull(2)?.userId == cachedUid ||
                        getMikeList()?.mikeList?.getOrNull(3)?.userId == cachedUid

            val onBlueSide =
                getMikeList()?.mikeList?.getOrNull(4)?.userId == cachedUid ||
                        getMikeList()?.mikeList?.getOrNull(5)?.userId == cachedUid

            findViewById<TextView>(R.id.room_race_action_red)?.text =
                if (onRedSide) "我方" else if (onBlueSide) "对方" else "红方"
            findViewById<TextView>(R.id.room_race_action_blue)?.text =
                if (onBlueSide) "我方" else if (onRedSide) "对方" else "蓝方"

            findViewById<TextView>(R.id.room_race_landscape_red)?.text =
                if (onRedSide) "我方" else if (onBlueSide) "对方" else "红方"
            findViewById<TextView>(R.id.room_race_landscape_blue)?.text =
                if (onBlueSide) "我方" else if (onRedSide) "对方" else "蓝方"

            findViewById<TextView>(R.id.room_race_ub_red)?.text =
                if (onRedSide) "我方" else if (onBlueSide) "对方" else "红方"
            findViewById<TextView>(R.id.room_race_ub_blue)?.text =
                if (onBlueSide) "我方" else if (onRedSide) "对方" else "蓝方"

            // Refreshing the popups last gives them the mike list that was just drawn.
            refreshInfoPopups()
        }

        /**
         * Does nothing while raceDetail is null. The info popup gets scores defaulted to 0, while
         * the float panel gets them as they are. Both get "operable" only while the race runs and
         * the user is a referee.
         */
        fun refreshInfoPopups() {
            this.raceDetail?.apply {
                (getRoomInfoPopup() as? GameRoomRaceInfoPopup)
                    ?.refreshMikeList(
                        Pair(redScore ?: 0, blueScore ?: 0),
                        (status == 0) && isSeatAllowed(),
                        getMikeList()?.mikeList
                    )

                (gameHelp?.floatSetPopup as? BaseRoomFloatSetPopup)?.updateScore(
                    Pair(redScore, blueScore)
                )

                (gameHelp?.floatSetPopup as? BaseRoomFloatSetPopup)?.updateMikeList(
                    this@RaceRoomActivity.getMikeList()
                )

                (gameHelp?.floatSetPopup as? BaseRoomFloatSetPopup)?.mRoomChatFragment?.updateRaceOperable(
                    (status == 0) && isSeatAllowed()
                )
            }
        }


    /**
     * Compares the new state with the old one before replacing it. The flags then decide the
     * toasts, the popup clearing and a follow-up refresh. Example: adjustGameViewMargin passes the
     * current detail, so both flags are false and only a redraw happens.
     */
    fun updateRoomRaceDetail(
        newData: RoomRaceDetailBean?,
        extras: Bundle? = null
    ) {
            if (mLoggingEnable) {
                Log.i(
                    mTag, "updateRoomRaceDetail ${if (newData != null) newData.dumpFields(
                    ) else null}"
                )
            }

        // Example: old 1:0 and new 2:0 give hasAlter true. Going from null to a detail with scores
        // also counts.
        val hasAlter = this.raceDetail?.redScore != newData?.redScore ||
                this.raceDetail?.blueScore != newData?.blueScore
        val statusChanged = this.raceDetail?.status != newData?.status
        this.raceDetail = newData

        // The event is posted even when the new detail is null.
        org.greenrobot.eventbus.EventBus.getDefault().post(RaceRoomStatusChangedEvent(raceDetail))
        this.raceDetail?.let {
            this@RaceRoomActivity.updateScores(it.redScore, it.blueScore)
            this@RaceRoomActivity.updateActionViews(it.status == 0)

            this@RaceRoomActivity.updatePauseHint(
                it.status != 0 && isUserOnMike(cachedUid) && !isSeatAllowed(cachedUid)
            )
        }
        refreshInfoPopups()
        this@RaceRoomActivity.updateResultView()
        // The comment toast shows only when the scores changed, the comment is non-empty, and
        // someone else made the change.
        if (hasAlter && !this.raceDetail?.comment.isNullOrEmpty() && this.raceDetail?.operatorId != cachedUid) {
            GameToast.showSuccessToast(this.raceDetail?.comment)
        }

        // Any status change clears popups. A change to 0 toasts seated users. Any other change
        // toasts msg only for a status 3 set by someone else, and then queues a detail refresh 150
        // ms later.
        if (statusChanged) {
            clearRoomPopups()

            if (this@RaceRoomActivity.raceDetail?.status == 0) {
                if (isUserOnMike(cachedUid)) {
                    GameToast.showSuccessToast("游戏开始啦，快来比赛吧~")
                }
            } else {
                if (this@RaceRoomActivity.raceDetail?.status == 3 && this@RaceRoomActivity.raceDetail?.operatorId != cachedUid
                && !TextUtils.isEmpty(extras?.getString("msg"))) {
                    GameToast.showSuccessToast(extras?.getString("msg"))
                }
                postRefreshDelayed(raceHandler, 1, 150L)
            }
        }
    }

    /**
     * Handles new launch args. The pending connection is consumed before super runs, and then the
     * room id and launch_mode decide whether this is a different room. Without an "args" bundle,
     * changeRoom stays false.
     */
    override fun processExtraData(bundle: Bundle?) {
        setLoginRoom(null)
        handleConnectDetail()

        super.processExtraData(bundle)

        var changeRoom = false

        this@RaceRoomActivity.intent?.getBundleExtra("args")?.let {
            val roomId = it.getString("login_room_ddid")
            val loginMode = it.getInt("launch_mode", 0)
            // Example: same room id with launch_mode 0 and queuePosition 0 → false, so only the
            // detail is refetched. A different id or mode → true.
            changeRoom = !TextUtils.equals(this@RaceRoomActivity.chatRoomId, roomId) ||
                    this@RaceRoomActivity.queuePosition != loginMode

            this@RaceRoomActivity.chatRoomId = roomId
            this@RaceRoomActivity.mOpenRoomId = roomId
            this@RaceRoomActivity.queuePosition = loginMode

            val roomLogin: String? = it.getString("login_info")
            // A missing login_info sets gameExtras to null, and JSON that is not an object also
            // gives null.
            var loginObj: JsonObject? = null

            if (roomLogin != null) {
                Log.i(
                    mTag, "processExtraData $changeRoom, mRoomDDID=$chatRoomId, " +
                            "mLaunchMode=$queuePosition, mRoomLogin=$roomLogin"
                )
                loginObj = JsonParser.parseString(roomLogin) as? JsonObject
            }
            this@RaceRoomActivity.gameExtras = loginObj
        }

        if (changeRoom) {
            Log.i(mTag, "processExtraData mRoomId=$chatRoomId ${lifecycle.currentState}")
            msgAdapter.setList(null)
            // The message list is cleared for a new room, but enterRoom runs only once the
            // lifecycle is at least STARTED.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                enterRoom(true)
            }
        } else {
            // For the same room, messages are kept only while the microphone is on.
            if (!isMicOn) {
                msgAdapter.setList(null)
            }
            closeDialog()
            requestRoomDetail()
        }
    }

    /**
     * pendingLoading true means turning the microphone on. A banned user gets a toast, the mic is
     * forced off on the UI thread, and the method returns before toggling.
     */
    override fun onLoadingChanged(pendingLoading: Boolean) {
        LogUtils.d("$mTag -> toggleMicrophone: $pendingLoading")
        if (pendingLoading) {
            LogUtils.d("$mTag -> toggleMicrophone: open")
            val uid = AppUtil.getCurrentUser()?.uid
            if (isVoiceBanned(uid!!)) {
                showToast("你已被禁麦")

                runOnUiThread(::restoreMicrophone)
                return
            }
        } else {
            LogUtils.d("$mTag -> toggleMicrophone: close")
        }
        toggleMicrophoneAfterGetUserCount(pendingLoading)
    }

    /**
     * Referee status is read before and after the base update, so losing it is noticed. Example: a
     * non-owner moved off seat 1 gets the toast and both popups close.
     */
    override fun onMikeListChanged(data: ResponseItem<MikeListBean>?) {
        val previousUserSeat = isSeatAllowed()
        super.onMikeListChanged(data)
        val currentUserSeat = isSeatAllowed()
        if (previousUserSeat && !currentUserSeat) {
            GameToast.showSuccessToast("你已被移除裁判权限")
            getRoomInfoPopup()?.dismiss()
            (gameHelp?.floatSetPopup as? BaseRoomFloatSetPopup)?.dismissAll()
        }
    }


    override fun updateExitRoom(
        data: ResponseItem<LiveEndCountBean?>?,
        isLeave: Boolean,
        returnType: Int
    ) {
        super.updateExitRoom(data, isLeave, returnType)

        // chatRoomId is cleared after the base exit handling. The chat observer's sessionId filter
        // then stops matching, and the next processExtraData sees a room change.
        chatRoomId = null
    }

    /**
     * The room's game gives how many players (controls) the race's seats take; the room's connection (whether its
     * game runs, which the race action waits for) is asked for.
     */
    override fun onRoomInfoChanged() {
        super.onRoomInfoChanged()
        updateOnlineCount(getRoomBean()?.game?.people ?: 0)
        HttpUtil.getRoomConnection(this, chatRoomId, false, 0)
    }

    /**
     * The order matters: the mic is checked first, then the avatars are drawn (which also
     * refreshes the popups), a detail refresh is queued, and the float ball is updated.
     */
    override fun onMikeListUpdated(data: ResponseItem<MikeListBean>?) {
        super.onMikeListUpdated(data)
        refreshMikeStatus()
        updateMikeAvatars()
        postRefreshDelayed(raceHandler, 1, 150L)
        setupRaceFloat()
    }

    override fun onRoomOnlineInfo(roomData: RoomOnlineInfo?, forceRefresh: Boolean) {
        super.onRoomOnlineInfo(roomData, forceRefresh)
        // The online status controls whether the action button is enabled, so the action views are
        // redrawn whenever a detail exists.
        raceDetail?.let { updateActionViews(it.status == 0) }
        setupRaceFloat()
    }

    override fun onScreenModeChanged(isFull: Boolean) {
        super.onScreenModeChanged(isFull)
        updateLandscapeVisibility()
        // The full-screen button shows only outside full screen, where its tap works.
        slyGameView?.getVideoControlView()?.getFullscreenView()?.visibility = if (isFull) View.GONE else View.VISIBLE
    }

    /**
     * Routes request failures by the request code what. The named codes clear or refresh state or
     * show popups; anything unmatched goes to the base handler.
     */
    override fun error(throwable: Throwable?, what: Int) {
            run {
                when (what) {
                    // Code 260 hides the host frame.
                    260 -> {
                        findViewById<FrameLayout>(R.id.room_host_society).visibility = View.GONE
                    }

                    257 -> {
                        // Code 257 drops the free gift, stops its countdown, sets the cache flag
                        // for a free gift refresh, and reloads the room data.
                        freeGift = null

                        mikeCountDownTimer?.cancel()
                        CacheMemoryStaticUtils.put(
                            "is_refresh_free_gift", java.lang.Boolean.TRUE
                        )
                        refreshRoomData()
                    }

                    258 -> {
                        // Code 258 with API error 20107 shows the bind-phone hint and returns
                        // early. Otherwise the stay time is reset and the stay is reported.
                        if (throwable is ApiException && throwable.errorCode == 20107) {
                            throwable.message?.let {
                                showBindPhoneHintPopup(it)
                            }
                            return
                        }
                        mLastUpdateTime = System.currentTimeMillis()
                        reportRoomStay()
                    }

                    259 -> {
                        if (throwable is ApiException) {
                            // Code 259 maps the recharge-related API error codes to their popups,
                            // which are shown on the top activity. Other codes go to the base
                            // handler.
                            when (throwable.errorCode) {
                                20110 -> {
                                    showRechargeTip()
                                }

                                20150 -> {
                                    RealNameAuthPopup(
                                        ActivityUtils.getTopActivity()
                                    ).showWithCallback()
                                }

                                20151, 20152, 20153 -> {
                                    YouthPayPopup(
                                        ActivityUtils.getTopActivity(),
                                        throwable.message
                                    ).showPopup()
                                }

                                20156, 20157 -> {
                                    (ActivityUtils.getTopActivity() as? SlyActivity)
                                        ?.showFaceCertifyPopup(
                                            throwable.errorCode, "recharge"
                                        )

                                }

                                else -> super.error(
                                    throwable, what
                                )
                            }
                        } else {
                            super.error(throwable, what)
                        }
                    }

                    else -> {
                        // For other request codes, API error 130412 also posts a room list refresh
                        // before the base handler runs.
                        if (throwable is ApiException && throwable.errorCode == 130412) {
                            org.greenrobot.eventbus.EventBus.getDefault()
                                .post(RefreshRoomListPopupEvent(null, 0))
                        }
                        super.error(throwable, what)
                    }
                }

            }

    }

    override fun adjustGameViewMargin(isFullMode: Boolean) {
        super.adjustGameViewMargin(isFullMode)
        // The current detail is replayed to redraw everything in the new layout. Scores and status
        // are unchanged, so no toasts fire.
        updateRoomRaceDetail(raceDetail)

        updateLandscapeVisibility(!isFullMode)

        setupRaceFloat()

        // Hidden after the replay, because updateRoomRaceDetail may have just shown the result
        // card again.
        findViewById<ConstraintLayout>(R.id.room_race_result)?.visibility = View.GONE

        findViewById<LinearLayoutCompat>(R.id.upper_area)?.apply {
            val rdTop = this@RaceRoomActivity.findViewById<LinearLayout>(R.id.rd_top_ll)
            val show =
                if (rdTop?.visibility == View.VISIBLE) true else slyGameView?.getCloudGameView()?.isFullScreen != true
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /** The room's chat room messages (the race's changes, type 2042, among them) reach onIMMessage. */
    private val roomMessageObserver = Observer<List<ChatRoomMessage>> { messages ->
        messages.filter { it.sessionId == chatRoomId && it.msgType == MsgTypeEnum.custom }.forEach { onIMMessage(it, false) }
    }

    /** Entering the room also enters its chat room, where the race's changes are told. */
    override fun enterRoom(changeRoom: Boolean) {
        super.enterRoom(changeRoom)
        // After the base entry, the chat room is joined once the IM login is done. With no room
        // id, nothing is sent.
        chatRoomId?.let { IMLoginController.instance.sendActionAfterLogin(it, SessionTypeEnum.ChatRoom, null, null) }
    }

    override fun initView() {
        super.initView()

        mTag = "RaceRoomActivity"
        // Registered here and unregistered in onDestroy with false. Without that call, the
        // observer would keep calling into a destroyed activity.
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(roomMessageObserver, true)

        adjustHostLayout()
    }

    override fun initRoomViews(bundle: Bundle?) {
        super.initRoomViews(bundle)

        // The race room hides the queue button and the user list.
        findViewById<ImageButton>(R.id.btn_user_queue)?.visibility = View.GONE
        findViewById<TextView>(R.id.la_user_list)?.visibility = View.GONE
    }

    override fun initTopViews(): Boolean {
        // The base mike list row is hidden before the base set-up runs, and the status button is
        // hidden after it.
        findViewById<LinearLayout>(R.id.ht_ll_mike_list)?.visibility = View.GONE
        val flag = super.initTopViews()
        findViewById<LinearLayoutCompat>(R.id.upper_area)?.apply {
            val rdTop = this@RaceRoomActivity.findViewById<LinearLayout>(R.id.rd_top_ll)
            val show =
                if (rdTop?.visibility == View.VISIBLE) true else slyGameView?.getCloudGameView()?.isFullScreen != true
            visibility = if (show) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.rd_btn_status)?.visibility = View.GONE

        updateLandscapeVisibility()
        return flag
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_room_race
    }

    override fun findSlyGameView(): SlyGameView? {
        // The race layout's game view is found by sly_game_view.
        return findViewById(R.id.sly_game_view)
    }

    // The room's game view is its player too: the game's helper (its ball and panel) is made for it.
    override fun createSlyGameView(): SlyGameView? = findSlyGameView()

    /**
     * The game view's full-screen button puts the room's running game in full screen (its ball then shows); it shows
     * once the room's game has connected and is shown (a judge, who plays no game, has none).
     */
    override fun onPlayerReady() {
        super.onPlayerReady()
        val loading = slyGameView?.getGameLoadingView()
        // Kotlin's "by shown" forwards every other callback to the original listener unchanged.
        // Without a listener, nothing is wrapped.
        loading?.mGameLoadingListener?.let { shown ->
            loading.mGameLoadingListener = object : GameLoadingView.OnGameLoadingListener by shown {
                override fun onShowGame() {
                    shown.onShowGame()
                    slyGameView?.getVideoControlView()?.getFullscreenView()?.visibility = View.VISIBLE
                }
            }
        }
        // A tap enters full screen only while the cloud game is connected.
        slyGameView?.getVideoControlView()?.setOnMyClickListener { v ->
            if (v?.id == R.id.iv_fullscreen && slyGameView?.getCloudGameView()?.isConnected() == true) {
                slyGameView?.getCloudGameView()?.enterFullScreen()
            }
        }
    }

    /**
     * These empty overrides replace the base's seat queue and apply handling, so none of it runs
     * in a race room.
     */
    override fun onMikeStateChanged(reason: Int) {
    }

    override fun onMikeListLoaded(data: ResponseItem<List<ControlApplyListBean>>?) {
    }

    override fun onMikeQueueChanged(operatorLoc: Int) {
    }

    override fun onMikeApplyStatus(position: Int, agree: Boolean) {
    }

    override fun onRoomDetailLoaded(info: ResponseItem<GameRoomBean?>?, seat: Int) {
        super.onRoomDetailLoaded(info, seat)
        // Each room detail load queues a race detail refresh 150 ms later.
        postRefreshDelayed(this@RaceRoomActivity.raceHandler, 1, 150L)
    }

    /**
     * type is ignored. A null response clears raceDetail through updateRoomRaceDetail.
     */
    fun onRaceDetailResponse(
        info: ResponseItem<RoomRaceDetailBean>?,
        type: Int
    ) {
        updateRoomRaceDetail(info?.data)
    }

    fun onMicResponse(
        info: ResponseItem<JsonObject?>?,
        isResp: Boolean,
        operatorLoc: Int
    ) {
        // Only a failure is reported, and a blank message shows no toast. Unlike the handlers
        // below, no refresh follows.
        if (info == null || !info.isSuccess) {
            if (!TextUtils.isEmpty(info?.message)) {
                GameToast.showUnusualToast(info?.message)
            }
        }
    }

    fun onSeatOpResponse(
        info: ResponseItem<JsonObject?>?,
        seatLoc: Int
    ) {
        // A failed seat operation shows its message and queues a detail refresh, so the screen
        // resyncs with the server. Example: a null response shows no toast but still refreshes.
        if (info == null || !info.isSuccess) {
            if (!TextUtils.isEmpty(info?.message)) {
                GameToast.showUnusualToast(info?.message)
            }
            postRefreshDelayed(this@RaceRoomActivity.raceHandler, 1, 150L)
        }
    }

    fun onSeatResponse(
        info: ResponseItem<JsonObject?>?,
        seatLoc: Int
    ) {
        // Same failure rule as onSeatOpResponse.
        if (info == null || !info.isSuccess) {
            if (!TextUtils.isEmpty(info?.message)) {
                GameToast.showUnusualToast(info?.message)
            }
            postRefreshDelayed(this@RaceRoomActivity.raceHandler, 1, 150L)
        }
    }

    fun onActionResponse(
        info: ResponseItem<JsonObject?>?,
        action: Int
    ) {
        // Same failure rule for race actions.
        if (info == null || !info.isSuccess) {
            if (!TextUtils.isEmpty(info?.message)) {
                GameToast.showUnusualToast(info?.message)
            }
            postRefreshDelayed(this@RaceRoomActivity.raceHandler, 1, 150L)
        }

    }

    fun onRoomOpResponse(
        info: ResponseItem<JsonObject?>?,
        seatLoc: Int
    ) {
        // Same failure rule for room operations.
        if (info == null || !info.isSuccess) {
            if (!TextUtils.isEmpty(info?.message)) {
                GameToast.showUnusualToast(info?.message)
            }
            postRefreshDelayed(this@RaceRoomActivity.raceHandler, 1, 150L)
        }
    }

    // A referee is the room owner or the user on the second judge seat
    fun isSeatAllowed(userId: Long? = cachedUid): Boolean {
        // The seat 0 user is not a referee under this check.
        return getMikeList()?.mikeList?.getOrNull(1)?.userId == userId || isRoomOwner(userId)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Queued refreshes and delayed toasts are dropped first, and then the chat observer is
        // removed.
        removeHandlerMsgs(raceHandler, null)
        setLoggingOff(false, false)
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(roomMessageObserver, false)
    }

    /**
     * Resolves the target seat by role: role 1 accepts seats 2–5 and role 2 accepts seats 0–1. Any
     * other pair gives null and takes the empty-seat path. Example: (2, 2) is treated as empty.
     */
    fun showAllocationPopup(position: Int, roleType: Int = 1) {
        var targetBean: MikeListBean.MikeBean? =
            getMikeList()?.mikeList.run {
                when (roleType) {
                    1 -> when (position) {
                        2 -> this?.getOrNull(2)
                        3 -> this?.getOrNull(3)
                        4 -> this?.getOrNull(4)
                        5 -> this?.getOrNull(5)
                        else -> null
                    }

                    2 -> when (position) {
                        0 -> this?.getOrNull(0)
                        1 -> this?.getOrNull(1)
                        else -> null
                    }

                    else -> null
                }
            }

        Log.i(mTag, "showRaceAllocationPopup $position, $roleType. ${targetBean.dumpFields()}")

        if (targetBean?.userId != null) {
            // A seated non-owner tapping their own seat gets a confirm to leave it. The popup
            // title and text follow the role.
            if (targetBean?.userId == cachedUid && targetBean?.userId != roomOwnerId) {
                val bundle = Bundle()
                bundle.putBoolean(
                    "dark",
                    slyGameView?.getCloudGameView()?.isFullScreen == true
                )
                bundle.putString("title", if (roleType == 2) "放弃裁判" else "放弃参赛")
                bundle.putString(
                    "content",
                    if (roleType == 2) "确定要下麦吗？下麦后视为放弃裁判权限" else "确定要下麦吗？下麦后视为放弃比赛"
                )
                val popup = RoomRacePopup(this, bundle)
                popup.mClickFastListener = object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        if (v?.id == R.id.room_race_yes) {
                            // The index is looked up again at confirm time. If the bean is no
                            // longer in the list (-1), no request is sent, but the popups still
                            // close.
                            val index = getMikeList()?.mikeList?.indexOf(targetBean) ?: -1
                            if (index >= 0) {
                                HttpUtil.sendMikeUpOrDown(
                                    this@RaceRoomActivity,
                                    this@RaceRoomActivity.chatRoomId,
                                    3,
                                    index.toString()
                                )
                            }
                            if (getRoomInfoPopup()?.isShow == true) {
                                getRoomInfoPopup()?.dismiss()
                            }
                            (gameHelp?.floatSetPopup as? BaseRoomFloatSetPopup)?.dismissAll()
                        }
                    }
                }
                popup.showWithCallback()
                return
            }
            // isSelf is true only for the owner on their own seat.
            val isSelf = targetBean?.userId == cachedUid && targetBean?.userId == roomOwnerId
            updateMikeState(isSelf, targetBean, isUserOnMike(targetBean?.userId))
        } else {
            // An empty seat opens the allocation popup for referees. Others get a toast: unseated
            // users are told to ask a referee to join, and seated users to ask one to change seat.
            if (isSeatAllowed()) {
                slyGameView?.getCloudGameView()?.apply {
                    hideControls()
                }
                // This static flag is set before the popup is built, so the popup sits at the
                // bottom outside full screen.
                BaseRoomListPopup.isBottomPopup = slyGameView?.getCloudGameView()?.isFullScreen != true
                val popup = RoomRaceAllocationPopup(
                    this@RaceRoomActivity, chatRoomId ?: ""
                )
                val mRoomHostId = getRoomBean()?.room?.userId ?: 0L

                popup.mRoomHostId = mRoomHostId
                popup.mType = roleType
                popup.mTargetLoc = position
                // Every seated user id is passed so the popup knows who already holds a seat.
                getMikeList()?.mikeList?.forEach {
                    it.userId?.let { userId ->
                        popup.mMikeUserIds += userId
                    }
                }
                popup.mRoomSerial = getRoomSerial() ?: ""
                popup.showWithCallback()
            } else if (!isUserOnMike(cachedUid)) {
                GameToast.showUnusualToast("参赛请联系裁判哦~")
            } else {
                GameToast.showUnusualToast("更换麦位请联系裁判哦~")
            }
        }
    }

    companion object {

        const val ROOM_TYPE_RACE = 1

        /**
         * args is wrapped under "args", which processExtraData reads.
         */
        fun start(activity: Activity, args: Bundle? = null) {
            val intent = Intent(activity, RaceRoomActivity::class.java)
            intent.putExtra("args", args)
            activity.startActivity(intent)
        }
    }
}

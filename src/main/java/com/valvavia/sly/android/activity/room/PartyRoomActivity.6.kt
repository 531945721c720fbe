package com.valvavia.sly.android.activity.room

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.w0_2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.NoOperationPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.room.RoomPartyActionPopup
import com.valvavia.sly.android.event.GameStatusEvent
import com.valvavia.sly.android.event.GuideActionEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshStartGameButtonEvent
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.game.SlyGameView
import com.valvavia.sly.android.view.widget.Avatar
import kotlin.math.ceil

class PartyRoomActivity : BaseRoomActivity() {

    var actionPopup: RoomPartyActionPopup? = null

    var gameDetail2: PartyGameDetailBean? = null

    var partyReady: Boolean = false

    var backEnabled: Boolean = true

    var backEnabled2: Boolean = true

    val handler3: Handler

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        when (messageEvent) {
            is GameStatusEvent -> {
                val params = GameFloatBallManager.inner().gameFloatBean?.partyGame
                val sort = params?.sort ?: -1
                var inGame = false
                // Only a positive sort counts as queued or in game. Without queue data sort is -1,
                // so inGame stays false.
                if (sort > 0) {
                    roomBean?.room?.gameId.let {
                        inGame = it == params?.gameId
                    }
                }
                setInGameFlag(inGame)
                val partyReady = this.partyReady
                val bundle = Bundle()
                bundle.putInt("sort", sort)
                // Wait time in seconds is rounded up to whole minutes: 61 s gives 2, 60 s gives 1.
                // A missing value counts as 60 s, so 1 minute.
                val waitDuration = ceil((params?.expectWaitDuration ?: 60) * 1.0 / 60).toInt()
                bundle.putInt("duration", waitDuration)
                showGameSortInfo(partyReady, bundle)
                // Reads the field again rather than the local copy taken before showGameSortInfo.
                if (this.partyReady) {
                    sendHandlerMessage(handler3, 2, 5000, false)
                    sendHandlerMessage(handler3, 4, 1000)
                }
            }
            is RefreshStartGameButtonEvent -> {
                // Only events aimed at BaseActivity apply. Disabling schedules message 6 after 5
                // s, and re-enabling cancels it.
                if (messageEvent.activityClass == BaseActivity::class.java) {
                    backEnabled2 = messageEvent.stateEnabled
                    if (backEnabled2) {
                        removeHandlerMsgs(handler3, 6)
                    } else {
                        sendHandlerMessage(handler3, 6, 5000)
                    }
                }

            }
            is GuideActionEvent -> {
                Log.i(mTag, "GuideActionEvent")
                sendHandlerMessage(handler3, 13)
            }
        }
    }

    fun showActionPopup(type: Int) {
        val localPopup = actionPopup
        // Only a popup of the same type is dismissed here. One of another type is left open, and
        // the field then points at the new popup.
        if (localPopup != null && localPopup.type == type) {
            actionPopup?.dismiss()
        }
        actionPopup = RoomPartyActionPopup(this, type).apply {
            mPartyGameDetail = gameDetail2
            mClickFastListener = PartyActionClickListener(type, this@PartyRoomActivity)
            // Types 3 and 5 can time out. Dismissing without continuing takes the user off the
            // mike (3) or ends the party game (5). Continue resumes the cloud game.
            if (type == 3 || type == 5) {
                mOnContinueListener = object : NoOperationPopup.ContinueListener {
                    override fun onDismiss() {
                        when (type) {
                            3 -> requestMikeDown(500, 2)
                            5 -> requestPartyGameOver(1)
                        }
                    }

                    override fun onContinue() {
                        slyGameView?.cloudGameView?.continueGame()
                    }

                }
            }
        }.showPopup()
    }

    override fun processExtraData(bundle: Bundle?) {
        super.processExtraData(bundle)
        restoreGameConnection()
        // True when the incoming room id differs from the current one. It also stores the new id
        // in chatRoomId and mOpenRoomId. A missing extra while a room is set counts as a change
        // and clears both.
        val roomIdChanged = intent.getStringExtra("login_room_ddid").let {
            val eqs = if (TextUtils.equals(it, chatRoomId)) {
                false
            } else {
                chatRoomId = it

                mOpenRoomId = it
                true
            }
            eqs
        }
        queuePosition = intent.getIntExtra("launch_mode", 0)
        // With no login_info the extras become null. Text that is not a JSON object makes
        // asJsonObject throw.
        gameExtras = intent.getStringExtra("login_info")?.run {
            JsonParser.parseString(this).asJsonObject
        }
        Log.i(mTag, "processExtraData $chatRoomId,$roomIdChanged, ${lifecycle.currentState}, $gameExtras")
        if (roomIdChanged) {
            Log.i(mTag, "processExtraData mRoomId=$chatRoomId ${lifecycle.currentState}")
            slyGameView?.cloudGameView?.destroyGame(true)
            slyGameView?.pauseChildren()
            voiceRoomMode = true
            msgAdapter.setList(null)
            // handleNewIntent runs here only once the activity is at least STARTED.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                handleNewIntent(true)
            }
        } else {
            // Same room: data is reloaded and chat cleared only while the mic is off.
            if (!isMicOn) {
                msgAdapter.setList(null)
                initData()
            }
            closeDialog()
            sendHandlerMessage(handler3, 4)
        }

    }

    override fun refreshRoomControls(): Boolean {
        val voiceRoomMode = isVoiceRoomMode()
        val qc = super.refreshRoomControls()
        findViewById<View>(2131365466)?.visibility = View.GONE
        slyGameView?.videoControlView?.visibility = when {
            // Video controls stay visible in voice-room mode or when the base class reports
            // controls should show.
            voiceRoomMode or qc -> View.VISIBLE
            else -> View.GONE
        }
        findViewById<View>(R.id.game_enter)?.visibility = when (voiceRoomMode) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        findViewById<View>(R.id.party_status)?.apply {
            val isFullMode = slyGameView?.cloudGameView?.isFullScreen ?: false
            // The party status bar appears only in full screen, and only when the current user is
            // not on the mike.
            visibility = when {
                !isFullMode -> {
                    View.GONE
                }
                isUserOnMike(cachedUid) -> {
                    View.GONE
                }
                else -> {
                    View.VISIBLE
                }
            }
        }
        return qc
    }

    fun showReportPopup2() {
        val roomId = chatRoomId ?: return
        showReportPopup(REPORT_TYPE_GROUP, roomId)
    }

    /**
     * Counts seats that have a user. Locked or empty seats have no userId and are skipped.
     */
    fun countMikeUsers(): Int {
        val mikeList = mikeList?.mikeList
        var count = 0
        mikeList?.forEach {
            if (it.userId != null) {
                count++
            }
        }
        return count
    }

    /**
     * Landscape enters full screen only with a connected game. Portrait leaves it only if it is
     * full screen.
     */
    override fun requestOrientation(orientation: Int) {
        super.requestOrientation(orientation)
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                if (slyGameView?.cloudGameView?.isConnected == true) {
                    slyGameView?.cloudGameView?.enterFullScreen()
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                if (slyGameView?.cloudGameView?.isFullScreen == true) {
                    slyGameView?.cloudGameView?.exitFullScreen()
                }
            }
        }
    }

    override fun setChatEnabled(value: Boolean) {
        // Message 1 is posted only when the value actually changes.
        if (value != backEnabled) {
            backEnabled = value
            sendHandlerMessage(handler3, 1)
        }
    }

    fun handleErrorCode(body: ResponseItem<JsonObject>?, source: Int) {
        // A null body or errcode falls through to the toast branch. Errcode 0 does nothing.
        val errCode = body?.errcode
        when (errCode) {
            0 -> return
            USER_REAL_NAME_ERROR -> {
                RealNameAuthPopup(ActivityUtils.getTopActivity()).showPopup()
                return
            }
            USER_TIME_LIMIT_ERROR, USER_PAY_LIMIT_ERROR, USER_BELOW_NOTIFY_ERROR -> {
                MinorPopup(
                    ActivityUtils.getTopActivity(), 0, body?.data?.get("msg")?.asString,
                    body?.data?.get("remark")?.asString
                ).showPopup()
                return
            }
            USER_MISS_CREDIT_ERROR, USER_CREDIT_ERROR -> {
                val activity = ActivityUtils.getTopActivity() as? SlyActivity
                activity?.showFaceCertifyPopup(body?.errcode, "gameRelay")
                return
            }
            USER_BIND_PHONE_ERROR -> {
                body?.message?.let { showBindPhoneHintPopup(it) }
                return
            }
            else -> {
                GameToast.showUnusualToast(body?.errmsg)
                return
            }
        }
    }

    override fun createSlyGameView(): SlyGameView? {
        return findViewById<SlyGameView>(R.id.sly_game_view)?.apply {
            outlineProvider = GameViewOutlineProvider(this)
        }
    }

    /**
     * A null id skips the owner check but still goes through isUserOnMike. UNKNOWN is never
     * returned here.
     */
    fun getUserIdentify(userId: Long?): UserIdentify {
        return when {
            userId != null && isRoomOwner(userId) -> UserIdentify.HOST
            isUserOnMike(userId) -> UserIdentify.PLAYER
            else -> UserIdentify.VISITOR
        }
    }

    override fun onMikeListFetched(body: ResponseItem<MikeListBean>?) {
        LogUtils.l("$mTag -> updateMikeListHT")
        // Room managers skip this seat rendering entirely.
        if (isRoomManager()) {
            LogUtils.l("$mTag -> updateMikeListHT, isHost return")
            return
        }
        val rooms = listOf<View>(
            findViewById(R.id.ht_ci_0), findViewById(R.id.ht_ci_1), findViewById(R.id.ht_ci_2),
            findViewById(R.id.ht_ci_3), findViewById(R.id.ht_ci_4), findViewById(R.id.ht_ci_5)
        )
        val mikingViews = listOf<View>(
            findViewById(R.id.ht_mike_host_0), findViewById(R.id.ht_mike_host_1), findViewById(R.id.ht_mike_host_2),
            findViewById(R.id.ht_mike_host_3), findViewById(R.id.ht_mike_host_4), findViewById(R.id.ht_mike_host_5)
        )
        val avatars = listOf(
            findViewById<Avatar>(2131363382), findViewById<Avatar>(2131363383), findViewById<Avatar>(2131363384),
            findViewById<Avatar>(2131363385), findViewById<Avatar>(2131363386), findViewById<Avatar>(2131363387)
        )
        val voiceViews = listOf(
            findViewById<TextView>(2131363417), findViewById<TextView>(2131363418),
            findViewById<TextView>(2131363419), findViewById<TextView>(2131363420),
            findViewById<TextView>(2131363421), findViewById<TextView>(2131363422)
        )
        val voiceViews2 = listOf(
            findViewById<ImageView>(2131363394), findViewById<ImageView>(2131363395),
            findViewById<ImageView>(2131363396), findViewById<ImageView>(2131363397),
            findViewById<ImageView>(2131363398)
        )
        // Seats below maxWeight() are shown and the rest hidden. Only six seat views exist, so a
        // larger value shows all six.
        rooms.forEachIndexed { index, view ->
            view.visibility = when (index) {
                in 0 until maxWeight() -> View.VISIBLE
                else -> View.GONE
            }
        }
        body?.data?.mikeList?.let {
            if (body.data?.mikeList!!.isNotEmpty()) {
                body.data?.mikeList!!.forEach { mikeUser ->
                    voiceViews[mikeUser.position].visibility = View.GONE
                    if (mikeUser.position > 0) {
                        voiceViews2[mikeUser.position - 1].visibility = View.GONE
                    }
                    if (mikeUser.userId != null) {
                        scheduleSeatRefresh(mikeUser.position)
                        val avatar = avatars.getOrNull(mikeUser.position)
                        avatar?.apply {
                            val imageView = getChildView(256) as ImageView?
                            GlideImageLoader.inner()
                                .loadImage(
                                    this@PartyRoomActivity,
                                    mikeUser.avatar,
                                    imageView
                                )
                            val avatarFrame = getChildView(512)
                            // The frame is reapplied only when the view's tag differs from the
                            // user's frame. Empty seats clear the tag below, so the next occupant
                            // always gets a fresh frame.
                            if (avatarFrame?.tag != mikeUser.userProfile?.avatarFrame) {
                                val frame = mikeUser.userProfile?.avatarFrame
                                val date = mikeUser.userProfile?.status
                                setAvatarFrame(frame, date, 0)
                            }
                            mikeUser.isOpenVoice
                            setBorder(null, w0_2.b(0f))
                        }
                        // The "nP" label needs a type that does not start with "0" and more than
                        // one person in the room. For example, type "2" shows "2P".
                        if (mikeUser.type != null && mikeUser.type?.startsWith("0") == false && roomPeopleCount > 1) {
                            voiceViews[mikeUser.position].visibility = View.VISIBLE
                            voiceViews[mikeUser.position].text = "${mikeUser.type}P"
                        }
                        // seat 0 has no ban-voice icon
                        if (mikeUser.isBanVoice == 1 && mikeUser.position > 0) {
                            voiceViews2[mikeUser.position - 1].visibility = View.VISIBLE
                        }
                        // The mike-host marker is shown only on the seat held by the room owner.
                        mikingViews.getOrNull(mikeUser.position)?.visibility =
                            if (isRoomOwner(mikeUser.userId)) View.VISIBLE else View.GONE
                    } else {
                        avatars.getOrNull(mikeUser.position)?.apply {
                            setBorder(null, w0_2.b(0f))
                            val pushLayout = getChildView(256) as ImageView?
                            pushLayout?.setImageResource(
                                when (mikeUser.status) {
                                    1 -> R.mipmap.ht_room_position_lock
                                    else -> R.mipmap.ht_room_position_empty

                                }
                            )
                            val avatarFrame = getChildView(512)
                            avatarFrame?.tag = null
                            avatarFrame?.visibility = View.INVISIBLE
                        }
                        mikingViews.getOrNull(mikeUser.position)?.visibility = View.GONE
                    }
                }
            }
        }
    }
    enum class UserIdentify {
        UNKNOWN, HOST, PLAYER, VISITOR
    }

    companion object {
        private const val USER_REAL_NAME_ERROR = 20150
        private const val USER_TIME_LIMIT_ERROR = 20151
        private const val USER_BELOW_NOTIFY_ERROR = 20153
        private const val USER_MISS_CREDIT_ERROR = 20157
        private const val USER_CREDIT_ERROR = 20156
        private const val USER_PAY_LIMIT_ERROR = 20152
        private const val USER_BIND_PHONE_ERROR = 20107
        private const val REPORT_TYPE_GROUP = 1
    }
}

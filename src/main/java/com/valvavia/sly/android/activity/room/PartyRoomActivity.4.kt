package com.valvavia.sly.android.activity.room

import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.k_2
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.controller.PartyGameResController
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.YouthPayPopup
import com.valvavia.sly.android.event.RefreshRoomListPopupEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.listener.OnVideoModeListener
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.FloatWindowManager
import vw.d_2
import y40.c_2

class PartyRoomActivity : BaseRoomActivity() {
    var mikeLayouts: List<ConstraintLayout?>? = null

    /* 开始游戏按钮 */
    var gameIconView: ImageView? = null

    /* 下麦按钮 */
    var gameActionView: ImageView? = null

    var gameLevels: List<PartyGameLevelBean>? = null
    var selectedLevel: PartyGameLevelBean? = null

    @Volatile
    var gameRunning: Boolean = false

    var partyReady: Boolean = false

    var gameDetail2: PartyGameDetailBean? = null

    lateinit var handler3: Handler

    override fun onVideoModeChanged(videoMode: OnVideoModeListener.VideoMode, fullScreen: Boolean) {
        updateMikeLayout(this)

        val videoContainer = findViewById<View?>(R.id.video_container)
        if (videoContainer != null) {
            // Normal mode uses the converted videoContainerHeight. Every other mode passes -1, the
            // value of MATCH_PARENT.
            ViewUtils.setHeight(
                videoContainer,
                (if (videoMode === OnVideoModeListener.VideoMode.MODE_NORMAL) d_2.J0(
                    videoContainerHeight
                )
                else -1)
            )
        }

        refreshRoomControls()
        val drawField = findViewById<View?>(R.id.ln_room_draw)
        if (drawField != null) drawField.setVisibility(View.GONE)

        // The float ball is hidden only on return to normal mode.
        if (videoMode === OnVideoModeListener.VideoMode.MODE_NORMAL && gameHelp != null) {
            gameHelp!!.onShowHideFloatBall(false)
        }
    }

    fun handleSeatClick() {
        val identify = getUserIdentify(getCachedUid())
        when (identify) {
            UserIdentify.HOST -> showActionPopup(0)
            UserIdentify.PLAYER -> {
                val mike = findMikeByUserId(getCachedUid())
                // Status 1 or 2 opens the action popup. Status 0 or no seat goes to
                // updateMikeStatus instead.
                if ((mike != null && mike.readyStatus == 1) ||
                    (mike != null && mike.readyStatus == 2)
                ) {
                    showActionPopup(0)
                } else {
                    updateMikeStatus(this@PartyRoomActivity)
                }
            }

            else -> {
                updateMikeStatus(this@PartyRoomActivity)
            }
        }
    }

    fun updatePartyState() {
        var mike = findMikeByUserId(getCachedUid())
        var setupReginsOk = false
        // Without a uid or a seat the countdown is always hidden.
        if (getCachedUid() != null && mike != null) {
            if ((getOnlineInfo() != null && getOnlineInfo()!!.status == 4) ||
                (getOnlineInfo() != null && getOnlineInfo()!!.status == 5)
            ) {
                val gameAlive =
                    slyGameView?.getCloudGameView() != null && slyGameView?.getCloudGameView()!!
                        .isConnected
                // Status 4 or 5 with no connected cloud view. A seat at status 2 returns here and
                // leaves the countdown untouched. Otherwise message 5 is posted once with the seat
                // id unless a game is already running.
                if (!gameAlive) {
                    if (mike.readyStatus == 2) {
                        return
                    }
                    if (!gameRunning) {
                        handler3.obtainMessage(5, mike.id).sendToTarget()
                    }
                } else {
                    sendDelayedMessage(
                        handler3,
                        2,
                        (5000),
                        (false)
                    )
                }
            } else {
                sendDelayedMessage(
                    handler3,
                    2,
                    (5000),
                    (false)
                )
            }

            /*我在麦上，是否全体准备了*/
            var preparead = 0
            var ready = true
            if (mikeList != null && mikeList!!.mikeList != null) {
                for (mike in mikeList!!.mikeList) {
                    if (mike.userId != null) {
                        // Empty seats (null userId) are ignored. Status 2 neither blocks readiness
                        // nor counts toward preparead. With no mike list, preparead stays 0.
                        if (mike.readyStatus == 0) {
                            ready = false
                        } else if (mike.readyStatus == 1) {
                            preparead++
                        }
                    }
                }
            }
            // Falls back to 1 when there is no room bean.
            val minReadyCount = getRoomBean()?.minReadyCount ?: 1
            // The countdown can show only when partyReady is false and online status is none of 3,
            // 4 or 5, or there is no online info.
            if (!partyReady && ((getOnlineInfo() == null || getOnlineInfo()!!.status != 3) &&
                        (getOnlineInfo() == null || getOnlineInfo()!!.status != 4) &&
                        (getOnlineInfo() == null || getOnlineInfo()!!.status != 5))
            ) {
                // The owner needs every occupied seat to be non-zero and at least minReadyCount
                // seats at status 1. Non-owners see it only while their own status is still 0.
                if (isRoomOwner(getCachedUid()) && ready && preparead >= minReadyCount) {
                    setupReginsOk = true
                } else if (!isRoomOwner(getCachedUid())) {
                    mike = findMikeByUserId(getCachedUid())
                    setupReginsOk =
                        mike != null && mike.readyStatus == 0
                }
            }

            setupPartyReadyCountdown(setupReginsOk)
        } else {
            setupPartyReadyCountdown(false)
        }
    }

    override fun exitLogin(btnLogin: Boolean) {
        super.exitLogin(btnLogin)
        // Cleared after the base logout has run.
        setInGameFlag(false)
    }

    override fun error(exception: Throwable?, responseCode: Int) {
        when (responseCode) {
            257 -> {
                setFreeGiftInfo(null)
                if (mikeCountDownTimer != null) {
                    mikeCountDownTimer!!.cancel()
                }
                k_2.j("is_refresh_free_gift", true)

                refreshRoomState()
            }

            258 -> {
                if (exception is ApiException) {
                    val code = exception.errorCode
                    // Error 20107 shows the bind-phone hint and returns before the update time is
                    // stamped and the stay is reported.
                    if (code == 20107) {
                        val message = exception.message
                        if (message != null) showBindPhoneHintPopup(message)
                        return
                    }
                }
                setLastUpdateTime(System.currentTimeMillis())

                this.reportRoomStay()
            }

            259 -> {
                if (exception is ApiException) {
                    // These codes get their own popup and return, so super.error is skipped. Any
                    // other code falls through to it.
                    when (exception.errorCode) {
                        20150 -> {
                            val topActivity = ActivityUtils.getTopActivity()
                            RealNameAuthPopup(topActivity).show()
                            return
                        }

                        20151, 20152, 20153 -> {
                            val topActivity = ActivityUtils.getTopActivity()
                            val message = exception.message
                            YouthPayPopup(topActivity, message).showPopup()
                            return
                        }

                        20156, 20157 -> {
                            val activity = ActivityUtils.getTopActivity()
                            if (activity is SlyActivity) activity.showFaceCertifyPopup(
                                exception.errorCode, "recharge"
                            )
                            return
                        }
                    }
                }
                super.error(exception, responseCode)
            }

            // Errors with this response code are dropped without any handling.
            260 -> {}
            else -> {
                if (exception is ApiException) {
                    val errorCode = exception.errorCode

                    // Posts a room-list refresh event before the default error handling runs.
                    if (errorCode == 130412) {
                        c_2.f().q(RefreshRoomListPopupEvent(null, 0))
                    }
                }

                super.error(exception, responseCode)
            }
        }
    }

    lateinit var countdownRunnable: Runnable

    fun setupPartyReadyCountdown(viewShow: Boolean) {
        val partyReadyContainer = findViewById<View?>(R.id.party_count_down_container)
        // Returns early when the container already matches the requested state, so repeated
        // refreshes don't restart the animation or post message 3 again. With no container it
        // carries on and still updates the image and text.
        if (partyReadyContainer != null && ((partyReadyContainer.visibility == View.VISIBLE) == viewShow)) {
            return
        }
        Log.i(mTag, "setupPartyReadyCountdown vis=" + viewShow)
        val container = findViewById<View?>(R.id.party_count_down_container)
        container?.visibility = if (viewShow) View.VISIBLE else View.GONE

        val partyReady = findViewById<ImageView?>(R.id.party_count_down)
        if (partyReady != null) {
            var partyReadyExp: AnimationDrawable?
            if (viewShow) {
                val mike = findMikeByUserId(getCachedUid())
                if (mike != null) {
                    // Seconds since the seat's last update. At 10 or more the countdown is over,
                    // so countdownRunnable runs at once; it is lateinit and must be assigned
                    // before this point.
                    val countdown = (mike.updateTimeDiff / 1000).toInt()
                    run {
                        Log.i(mTag, "setupPartyReadyCountdown = " + countdown)
                        if (countdown >= 10) {
                            countdownRunnable.run()
                        } else {
                            partyReadyExp = AnimationDrawable()
                            // Clamped to 0..10. Frames are taken from mikeIdList at indexes
                            // count..10, one second each. For example, 3 seconds elapsed gives
                            // indexes 3..10 (8 frames) and message 3 after 7,200 ms. A negative
                            // diff plays all 11 frames.
                            val count =
                                countdown.coerceAtMost(10).coerceAtLeast(0)
                            var i = 10 - count
                            while (i > -1) {
                                val res = mikeIdList.getOrNull((10 - i))
                                // Indexes past the end of mikeIdList are skipped rather than
                                // thrown on, so a short list just shortens the animation.
                                if (res != null) partyReadyExp!!.addFrame(
                                    partyReady.resources.getDrawable(res), 1000
                                )
                                i--
                            }
                            partyReadyExp!!.setOneShot(true)
                            // one second per remaining frame, plus a small margin
                            sendDelayedMessage(
                                handler3, 3,
                                ((10 - count) * 1000L + 200)
                            )
                            partyReady.setImageDrawable(partyReadyExp)
                            ((partyReady.drawable as? AnimationDrawable))?.start()
                        }
                    }
                }
            } else {
                ((partyReady.drawable as? AnimationDrawable))?.stop()
                // Removing message 3 keeps a pending countdown from firing after the view is
                // hidden.
                removeHandlerMsgs(handler3, 3)
            }
        }
        val partyDown = findViewById<TextView?>(R.id.party_count_down_des)
        if (partyDown != null) {
            val identify = getUserIdentify(getCachedUid())
            when (identify) {
                // Visitors and unknown users keep whatever text is already shown.
                UserIdentify.PLAYER -> partyDown.text = "\u8bf7\u51c6\u5907\u6e38\u620f"
                UserIdentify.HOST -> partyDown.text = "\u73a9\u5bb6\u5df2\u51c6\u5907\u597d\uff0c\u8bf7\u5f00\u59cb\u6e38\u620f"
                else -> {}
            }
        }
    }

    enum class UserIdentify {
        UNKNOWN, HOST, PLAYER, VISITOR
    }

    fun setupPlayerAction() {
        val userIdentify = getUserIdentify(getCachedUid())
        Log.i(mTag, "setupPlayerAction userIdentify=" + userIdentify)

        if (gameIconView != null) {
            if (userIdentify == UserIdentify.VISITOR) {
                gameIconView!!.visibility = View.GONE
            }
        }
        if (userIdentify == UserIdentify.PLAYER) {
            if (gameIconView != null) {
                gameIconView!!.visibility = View.VISIBLE

                // The listener keeps this seat snapshot until setupPlayerAction runs again. Status
                // 0 shows prepare, 1 shows prepared, and anything else, including no seat, shows
                // exit.
                val mike = findMikeByUserId(getCachedUid())
                var iconResId: Int = R.id.ic_room_party_game_exit
                val readyStatus: Int? = if (mike != null) mike.readyStatus else null
                if (readyStatus == 0) {
                    iconResId = R.id.ic_room_party_game_prepare
                } else if (readyStatus == 1) {
                    iconResId = R.id.ic_room_party_game_prepared
                }
                val gameFile = PartyGameResController
                    .getGameImageFile(gameDetail2, iconResId)
                // A missing image file clears the icon instead of leaving the old one.
                gameIconView!!.setImageURI((if ((gameFile != null)) Uri.fromFile(gameFile) else null))

                gameIconView!!.setOnClickListener { view: View? ->
                    onReadyClick(
                        (this@PartyRoomActivity),
                        mike,
                        (view)
                    )
                }
            }
        }

        if (userIdentify == UserIdentify.HOST) {
            if (gameIconView != null) {
                gameIconView!!.visibility = View.VISIBLE

                val mike = findMikeByUserId(getCachedUid())
                var iconResId: Int = R.id.ic_room_party_game_start
                // A missing seat is treated as status 0, so the host sees the start icon.
                val readyStatus: Int = if (mike != null) mike.readyStatus else 0
                if (readyStatus == 2) {
                    iconResId = R.id.ic_room_party_game_exit
                }

                val gameFile = PartyGameResController
                    .getGameImageFile(gameDetail2, iconResId)
                gameIconView!!.setImageURI((if ((gameFile != null)) Uri.fromFile(gameFile) else null))

                startGameClickListener.setMike(mike)
                gameIconView!!.setOnClickListener(startGameClickListener)
            }
        }

        if (userIdentify == UserIdentify.VISITOR) {
            if (gameActionView != null) {
                gameActionView!!.visibility = View.VISIBLE

                gameActionView!!.setOnClickListener(object : DebouncedClickListener() {
                    public override fun onFastClick(view: View?) {
                        // preCheckAuth runs only when isUserOnMike returns true. Otherwise a toast
                        // is shown.
                        if (isUserOnMike(this@PartyRoomActivity, getCachedUid())) {
                            GameRoomApi.preCheckAuth(
                                this@PartyRoomActivity,
                                279,
                                PreCheckCallback(this@PartyRoomActivity)
                            )
                        } else {
                            GameToast.showUnusualToast("\u5f53\u524d\u65e0\u53ef\u7528\u7a7a\u4f4d")
                        }
                    }
                })

                val canSitDownOnMike = canTakeMike(getCachedUid())
                Log.i(
                    mTag,
                    "canSitDownOnMike " + canSitDownOnMike + ", " + findViewById<View?>(R.id.party_status)
                )

                // Status 5 shows the join image whatever canSitDownOnMike says.
                val gameFile = PartyGameResController.getGameImageFile(
                    gameDetail2, if ((getOnlineInfo() != null && getOnlineInfo()!!
                            .status == 5)
                        )
                        R.id.ic_room_party_game_join
                    else if ((canSitDownOnMike)) R.id.ic_room_party_game_sitdown
                    else R.id.ic_room_party_game_sitdown_disable
                )
                gameActionView!!.setImageURI((if ((gameFile != null)) Uri.fromFile(gameFile) else null))
            }
        }

        if (userIdentify == UserIdentify.PLAYER || userIdentify == UserIdentify.HOST) {
            if (gameActionView != null) {
                gameActionView!!.visibility = View.VISIBLE

                val gameFile = PartyGameResController
                    .getGameImageFile(gameDetail2, R.id.ic_room_party_game_standup)
                gameActionView!!.setImageURI((if ((gameFile != null)) Uri.fromFile(gameFile) else null))

                gameActionView!!.setOnClickListener(standUpClickListener)
            }
        }

        updateLayoutForIdentify(userIdentify)

        val partyStatus = findViewById<View?>(R.id.party_status)
        if (partyStatus != null) {
            // The party status view is enabled only while canTakeMike allows the user to take a
            // seat.
            partyStatus.setEnabled(canTakeMike(getCachedUid()))
        }
    }

    override fun onRoomInfoChanged() {
        super.onRoomInfoChanged()
        refreshRoomTitle()
    }

    override fun updateRoomInfo(goRoomResponse: ResponseItem<GameRoomBean>?, event: Int) {
        // Captured before setRoomBean so the comparisons below see the previous room state.
        val old = getRoomBean()

        setRoomBean(goRoomResponse?.data)
        refreshRoomTitle()

        // Detail and status are fetched again only when levels were never loaded or the game id
        // changed. A null id skips both requests, but the float window avatar is still refreshed.
        if (gameLevels == null || old?.game?.id != getRoomBean()?.game?.id) {
            val gameId = getRoomBean()?.game?.id
            if (gameId != null) {
                HttpUtil.requestGameDetail(this, gameId.toString())
                requestGameStatus(this, gameId)
            }

            val floatWindowRoomInfo = FloatWindowManager.getInstance(applicationContext)
                .roomInfo
            if (floatWindowRoomInfo != null) {
                val avatar = GameFloatBallManager.instance?.gameFloatBean?.onlineRoom?.avatar
                floatWindowRoomInfo.avatar = avatar
                FloatWindowManager.getInstance(applicationContext)
                    .setRoomInfo(floatWindowRoomInfo)
            }
        }

        // Runs only when tempHownerId differs from the previous bean, so two null values skip it.
        // Reapplies the current level, or the first one when none is selected.
        if (old?.tempHownerId != getRoomBean()?.tempHownerId) {
            setupPlayerAction()
            val level = selectedLevel ?: gameLevels?.getOrNull(0)
            if (level != null) {
                selectLevel(level)
            }
            sendDelayedMessage(handler3, 13, 1000)
        }

        val visibleCount = countVisibleMikes(this)
        // Seats at index visibleCount and above are hidden.
        mikeLayouts?.forEachIndexed { i, mikeLayout ->
            mikeLayout?.visibility = if (i < visibleCount) View.VISIBLE else View.GONE
        }

        // The seat area is laid out again only when the seat count changed.
        if (countMikes(old) != visibleCount) {
            layoutMikeArea(visibleCount)
        }

        Log.i(mTag, "updateRoomInfo " + mikeLayouts?.size + ", " + visibleCount)
        // Called last, after the local views have been updated from the new bean.
        super.updateRoomInfo(goRoomResponse, event)
    }

    override fun initData() {
        super.initData()

        refreshRoomTitle()
    }
}

package com.valvavia.sly.android.activity.room

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.room.CardSelectedAdapter
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.dialog.room.RoomPartyActionPopup
import com.valvavia.sly.android.event.GuidePopupEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.room.CardSelectedView

class PartyRoomActivity : BaseRoomActivity() {

    companion object {

        const val MSG_UPDATE_ROOM = 1

        const val MSG_SHOW_FLOAT_BALL = 2

        const val MSG_RUN_START_GAME = 3

        const val MSG_JOIN_ROOM = 4


        const val MSG_REFRESH_LEVEL = 5 //刷新选关的banner

        const val MSG_ENABLE_READY = 6

        const val MSG_UPDATE_GAME_ENTER = 7

        const val MSG_HIDE_STAND_UP = 8

        const val MSG_SEND_READY = 9

        const val MSG_FETCH_MIKE_LIST = 10

        const val MSG_SCROLL_BANNER = 11

        const val MSG_ROOM_HEARTBEAT = 12;

        const val MSG_RUN_GUIDE = 13;

        fun start(activity: Activity, args: Bundle? = null) {
            val intent = Intent(activity, PartyRoomActivity::class.java)
            intent.putExtra("login_room_ddid", args?.getString("login_room_ddid"))
            intent.putExtra("login_info", args?.getString("login_info"))
            // launch_mode defaults to 0 when absent, and the whole bundle is also passed on as
            // "args".
            intent.putExtra("launch_mode", args?.getInt("launch_mode", 0) ?: 0)
            args?.let {
                intent.putExtra("args", it)
            }
            activity.startActivity(intent)
        }
    }


    private var mikeLayouts: List<ConstraintLayout?>? = null

    private var gameIconView: ImageView? = null
    private var gameActionView: ImageView? = null

    private var roomIdText: TextView? = null
    private var gameNameView: TextView? = null
    private var cardListView: CardSelectedView<PartyGameLevelBean>? = null

    private var actionPopup: RoomPartyActionPopup? = null

    private var gameLevels: List<PartyGameLevelBean>? = null

    private var selectedLevel: PartyGameLevelBean? = null

    private var gameDetail: PartyGameDetailBean? = null
    @Volatile
    private var gameRunning = false

    @Volatile
    private var isCountdownRunning = false

    private var partyReady = false

    private var firstEnter = true

    private var readyEnabled = true

    override fun chatStatusFlag() = ChatOptions.ROOM_CHANGE_PARTY

    override fun getHeartBeatMessageId() = MSG_ROOM_HEARTBEAT

    /**
     * The heartbeat repeats every 30 s.
     */
    override fun getHeartBeatInterval() = 30 * 1000L

    private val videoContainerHeight by lazy {
        val margin = 74
        val layoutHeight = 60
        val screenHeight = ScreenUtils.getScreenHeight()
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val navigationBarHeight = BarUtils.getNavBarHeight()
        // Screen height minus 134dp of fixed margins and the system bars, floored at 453dp. At
        // density 3 on a 2400px screen with 90px and 130px bars: 2400 - 402 - 90 - 130 = 1778px,
        // above the 1359px floor.
        var videoContainerHeight = screenHeight - SizeUtils.dp2px((margin + layoutHeight).toFloat()) - statusBarHeight - navigationBarHeight

        val min = SizeUtils.dp2px(453f)
        if (videoContainerHeight < min) {
            videoContainerHeight = min
        }
        videoContainerHeight
    }

    private val hideRunnable = Runnable {
        saveLevelAndStartGame()
    }

    private fun saveLevelAndStartGame() {
        // The level id and room id are stored in shared preferences before the game start is
        // requested.
        selectedLevel?.id?.let {
            //设置选择的关卡
            SPStaticUtils.put("party_level_id", it.toInt())
        }
        chatRoomId?.let {
            SPStaticUtils.put("party_room_id", it)
        }

        GameManager.instance.startGame(myUid(), requestCode = 276)
    }

    private val mStartGameClick by lazy {
        object : View.OnClickListener {
            override fun onClick(v: View) {
                onGameClicked(v)
            }
        }
    }


    private val mPartyHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_UPDATE_ROOM -> {
                    //更新房间界面
                    refreshGameStatus()
                }

                // The float ball is shown only to a user who is seated.
                MSG_SHOW_FLOAT_BALL -> if (isUserOnMike(getCurrentUid())) {
                    GameFloatBallManager.instance.showFloatBall()//显示悬浮球
                }

                MSG_RUN_START_GAME -> {
                    refreshRunnable.run()
                }

                MSG_JOIN_ROOM -> {
                    // The join request needs a room id, but the resume task is posted either way.
                    if (!TextUtils.isEmpty(chatRoomId)) {
                        HttpUtil.joinRoom(
                            this@PartyRoomActivity,
                            chatRoomId,
                            4115
                        )
                    }
                    postResumeTask()
                }

                MSG_REFRESH_LEVEL -> {
                    // Later queued refreshes are dropped, so only this message's arg1 is applied.
                    removeMessages(MSG_REFRESH_LEVEL)
                    refreshLevelBanner(msg.arg1)
                }

                MSG_ENABLE_READY -> {
                    readyEnabled = true
                }

                MSG_UPDATE_GAME_ENTER -> {
                    findViewById<View>(R.id.game_enter)?.visibility = when {
                        isGameEntryVisible() -> View.VISIBLE
                        else -> View.GONE
                    }

                    // At any online status other than 5, the screen capture fades out before the
                    // rejoin.
                    if (getOnlineInfo()?.status != 5) {
                        slyGameView?.cloudGameView?.fadeOutScreenCapture()
                    }

                    GameManager.instance.startGame(myUid(), rejoin = true)
                }

                MSG_HIDE_STAND_UP -> {
                    removeMessages(MSG_HIDE_STAND_UP)
                    leaveMikeList()
                }

                MSG_SEND_READY -> {
                    // gameRunning is set before the request and queued duplicates are dropped, so
                    // one ready request goes out while gameRunning stays true; arg1 carries the
                    // seat id from onReadyClick.
                    if (!gameRunning) {
                        gameRunning = true
                        removeMessages(MSG_SEND_READY)
                        HttpUtil.setMikeReady(this@PartyRoomActivity, msg.arg1, 1, msg.arg2)
                    }
                }

                MSG_FETCH_MIKE_LIST -> {
                    HttpUtil.getMikeList(this@PartyRoomActivity, chatRoomId, 3, page = msg.arg1)
                }

                MSG_SCROLL_BANNER -> {
                    // position of the selected level, 0 when it is not in the list
                    var index = gameLevels?.indexOfFirst {
                        it.id == selectedLevel?.id
                    }?.coerceAtLeast(0) ?: 0
                    // The card list position is one past the level's index in gameLevels: a
                    // selected level at index 2 gives item 3, and a level missing from the list
                    // (index -1, clamped to 0) gives item 1.
                    index += 1

                    cardListView?.run {
                        // The item is only reassigned when it differs; the pending selection is
                        // cleared in both cases.
                        if (index != currentItem) {
                            currentItem = index
                        }
                        (adapter as CardSelectedAdapter?)?.clearSelectedLater(index)
                    }
                }

                MSG_ROOM_HEARTBEAT -> {
                    chatRoomId?.let {
                        // The heartbeat is only sent by the room owner, and only while the online
                        // status is below 3; a missing status counts as 0.
                        if (isRoomOwner(getCurrentUid()) && (getOnlineInfo()?.status ?: 0 < 3)) {
                            HttpUtil.roomHeartbeat(this@PartyRoomActivity, it, myUid(), selectedLevel?.id.toString())
                        }
                    }
                }

                MSG_RUN_GUIDE -> {
                    delayedTask.run()
                }
            }
        }
    }

    private val onStandUpClick by lazy {
        object : View.OnClickListener {
            override fun onClick(v: View) {
                hideStandUp(0)
            }
        }
    }

    private val delayedTask by lazy {
        Runnable {
            // Guides are only evaluated while this activity is on top, so no popup is anchored to
            // views that are not showing.
            if (ActivityUtils.getTopActivity() != this) {
                return@Runnable
            }
            val type: Int? = SlyActivity.guidePopupRef?.get()?.guides?.firstOrNull()?.type

            val isRoomOwner = isRoomOwner(getCurrentUid())
            val inMike = isUserInMikeList(getCurrentUid())

            // a guide that no longer fits the user's role is dismissed
            val outdated = type == 3 && !isRoomOwner || type == 6 && (isRoomOwner || !inMike) || type == 7 && (isRoomOwner || inMike)
            if (outdated) {
                SlyActivity.guidePopupRef?.get()?.dismiss()
            }

            if (SlyActivity.guidePopupRef?.get()?.isShow == true
                && !outdated
            ) {
                return@Runnable
            }

            val instance = SPUtils.getInstance()

            // A guide counts as seen when the value stored under the user's uid and the guide
            // number equals "1".
            val pair_3 = !TextUtils.equals(instance.getString(AppUtil.getUser()?.uid.toString() + "_guide_popup_3"), "1")

            val pair_4 = !TextUtils.equals(instance.getString(AppUtil.getUser()?.uid.toString() + "_guide_popup_4"), "1")

            val pair_5 = !TextUtils.equals(instance.getString(AppUtil.getUser()?.uid.toString() + "_guide_popup_5"), "1")

            val pair_6 = !TextUtils.equals(instance.getString(AppUtil.getUser()?.uid.toString() + "_guide_popup_6"), "1")

            val pair_7 = !TextUtils.equals(instance.getString(AppUtil.getUser()?.uid.toString() + "_guide_popup_7"), "1")

            // The list order sets the priority, and only the first entry is shown per run. Owner:
            // 3 (not at online status 5), then 4, then 5. Seated user: 6 (only while readyStatus
            // is 0), then 4, then 5. Others: 7, then 5.
            val types = ArrayList<Int>()
            if (isRoomOwner(getCurrentUid())) {
                if (pair_3 && getOnlineInfo()?.status != 5) {
                    types.add(3)
                }
                if (pair_4) {
                    types.add(4)
                }
                if (pair_5) {
                    types.add(5)
                }
            } else {
                if (isUserInMikeList(getCurrentUid())) {
                    if (pair_6 && getMikeBean(getCurrentUid())?.readyStatus == 0) {
                        types.add(6)
                    }
                    if (pair_4) {
                        types.add(4)
                    }
                    if (pair_5) {
                        types.add(5)
                    }
                } else {
                    if (pair_7) {
                        types.add(7)
                    }
                    if (pair_5) {
                        types.add(5)
                    }
                }
            }

            Log.i(mTag, "GuidePopupEvent size = ${types.size}. $pair_3,$pair_4,$pair_5,$pair_6,$pair_7.")

            val type_ = types.firstOrNull()
            if (type_ != null) {
                Log.i(mTag, "send GuidePopupEvent type = $type_")
                when (type_) {
                    3 -> onEvent(
                        GuidePopupEvent(
                            type_,
                            listOf(gameActionView)
                        )
                    )

                    5 -> onEvent(
                        GuidePopupEvent(
                            type_,
                            listOf(findViewById<View>(R.id.slot_list))
                        )
                    )

                    6 -> onEvent(
                        GuidePopupEvent(
                            type_,
                            listOf(gameActionView)
                        )
                    )

                    7 -> onEvent(
                        GuidePopupEvent(
                            type_,
                            listOf(gameIconView)
                        )
                    )

                    4 -> onEvent(
                        GuidePopupEvent(
                            type_,
                            listOf(gameIconView)
                        )
                    )
                }
            }
        }
    }

    private val drawablelist by lazy {
        ArrayList<Int>()
    }

    private val countdownRunnable = Runnable {
        val view = findViewById<View>(R.id.party_count_down_container)

        // The countdown is only shown while its container is visible and the float ball's
        // gameStatus is 0 or below; a missing status counts as 0.
        if (view?.isVisible == true && (GameFloatBallManager.instance.getFloatBean()?.onlineRoom?.gameStatus
                ?: 0) <= 0
        ) {
            Log.i(mTag, "setupPartyReadyCountdown mCountdownListener")

            showReadyCountdown()
        }
    }

    private fun onToolbarInflated(stub: ViewStub?, inflated: View?) {
        inflated?.findViewById<View>(R.id.toolbar_back)?.setOnClickListener {
            onBackClicked(it)
        }
        roomIdText = inflated?.findViewById(R.id.room_id)
        gameNameView = inflated?.findViewById(R.id.room_name)
        refreshRoomTitle()

        inflated?.findViewById<View>(R.id.room_id_copy)?.setOnClickListener { onCopyIdClicked(it) }
    }

    private fun onRoleViewsInflated(stub: ViewStub?, inflated: View?) {
        // The list order matches the seat index: role_0 is seat 0, which getCoverView falls back
        // to.
        mikeLayouts = listOf(
            inflated?.findViewById<ConstraintLayout>(R.id.role_0),
            inflated?.findViewById<ConstraintLayout>(R.id.role_1),
            inflated?.findViewById<ConstraintLayout>(R.id.role_2),
            inflated?.findViewById<ConstraintLayout>(R.id.role_3),
            inflated?.findViewById<ConstraintLayout>(R.id.role_4),
            inflated?.findViewById<ConstraintLayout>(R.id.role_5)
        )

        // Seats start invisible until room data arrives.
        mikeLayouts?.forEach {
            it?.visibility = View.INVISIBLE
        }
    }

    private fun copyRoomId(view: View) {
        chatRoomId?.let {
            AppUtil.copyToClipboard(this, it, "room_id")
            showToast("ID复制成功", android.widget.Toast.LENGTH_SHORT)
        }
    }

    private fun showActionPopup(type: Int) {
        // An open popup is reused and given the new type, rather than stacking a second one.
        if (actionPopup != null) {
            actionPopup?.onClick(type)
            return
        }

        RoomPartyActionPopup(this, type)
            .also {
                actionPopup = it
                XPopup.Builder(this).hasStatusBarShadow(false).asCustom(it).show()
            }
    }

    private fun showActionPopup(mikeInfo: MikeListBean.MikeBean?) {
        val type = when {
            isRoomOwner(myUid()) -> RoomPartyActionPopup.Owner
            isUserInMikeList(myUid()) -> if (mikeInfo?.readyStatus == 0 || gameRunning) RoomPartyActionPopup.P_Ready else RoomPartyActionPopup.P_Gaming
            else -> RoomPartyActionPopup.Audience
        }
        showActionPopup(type)
    }

    override fun onIconClicked(view: View) {
        if (isRoomOwner(myUid()) || isUserOnMike(myUid())) {
            showActionPopup(if (isRoomOwner(myUid())) {
                RoomPartyActionPopup.Owner
            } else {
                // While the game runs, the loading popup stands in for the gaming one until the
                // countdown finishes.
                if (gameRunning) {
                    if (!isCountdownRunning) {
                        RoomPartyActionPopup.P_Gaming
                    } else {
                        RoomPartyActionPopup.P_Game_Loading
                    }
                } else {
                    if (actionPopup?.type == RoomPartyActionPopup.P_Ready) {
                        RoomPartyActionPopup.P_Ready
                    } else {
                        // This path returns early because the nested call chooses and shows the
                        // popup itself.
                        val user = getMike(this.myUid())?.let {
                            it
                        }

                        showActionPopup(user)
                        return
                    }
                }
            })
        } else {
            // A user who is neither owner nor seated launches the game as game owner, continues it
            // otherwise, or asks for a seat when no game icon shows.
            if (isGameIconVisible()) {
                slyGameView?.run {
                    if (isGameOwner(myUid())) {
                        launchGame()
                    } else {
                        continueGame(true)
                    }
                }
            } else {
                requestMike(view)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps repeated resumes from stacking countdown checks; the check runs 1 s
        // after resume.
        mPartyHandler.removeCallbacks(countdownRunnable)
        mPartyHandler.postDelayed(countdownRunnable, 1000) //onResume后启动倒计时

        setBackEnabled(true)

        // A user on the kick list gets a heartbeat right away instead of waiting for the next
        // interval.
        if (isUserOnKickList(myUid())) {
            mPartyHandler.sendEmptyMessage(MSG_ROOM_HEARTBEAT)
        }
    }

    override fun onPause() {
        super.onPause()

        setBackEnabled(false)
    }

    override fun setBackEnabled(enable: Boolean) = if (enable) {
        super.setBackEnabled(enable = true)
    } else {
        setBackEnabled(false, 500L)
    }

    /**
     * Any pending MSG_ENABLE_READY is replaced, so readyEnabled turns true once, delayMillis after
     * the latest call.
     */
    private fun setBackEnabled(enable: Boolean, delayMillis: Long) {
        mPartyHandler.run {
            removeMessages(MSG_ENABLE_READY)
            sendDelayedMessage(mPartyHandler, obtainMessage(MSG_ENABLE_READY), delayMillis)
        }
    }

    override fun onMikeClicked(bean: MikeListBean.MikeBean, view: View) {
        val popup = actionPopup
        //当前麦位已有人
        if (bean.isUse) {
            if (isRoomOwner(myUid())) {
                if (!isRoomOwner(bean)) {
                    if (popup?.type != RoomPartyActionPopup.Owner_Mike) {
                        popup?.dismiss()
                        //显示下麦，踢出列表
                        XPopup.Builder(this).hasStatusBarShadow(false)
                            .asCustom(RoomPartyActionPopup(this, RoomPartyActionPopup.Owner_Mike).apply {
                                target = bean
                            }).show()
                    } else {
                        popup.onClick(RoomPartyActionPopup.Owner_Mike)
                    }
                } else if (isSelf(myUid(), bean)) {
                    //房主自己准备
                    if (popup?.type != RoomPartyActionPopup.Owner) {
                        popup?.dismiss()
                        XPopup.Builder(this).hasStatusBarShadow(false)
                            .asCustom(RoomPartyActionPopup(this, RoomPartyActionPopup.Owner)).show()
                    } else {
                        popup.onClick(RoomPartyActionPopup.Owner)
                    }
                }
            } else {
                if (isUserOnMike(myUid())) {
                    onReadyClick(bean, view)
                }
            }
        } else if (bean.isSystemUse) {
            if (isRoomOwner(myUid())) {
                if (popup?.type != RoomPartyActionPopup.Owner_SystemMike) {
                    popup?.dismiss()

                    XPopup.Builder(this).hasStatusBarShadow(false)
                        .asCustom(RoomPartyActionPopup(this, RoomPartyActionPopup.Owner_SystemMike).apply {
                            target = bean
                        }).show()
                } else {
                    popup.onClick(RoomPartyActionPopup.Owner_SystemMike)
                }
            }
        } else if (isRoomOwner(myUid())) {
            if (popup?.type != RoomPartyActionPopup.Owner_EmptyMike) {
                popup?.dismiss()
                XPopup.Builder(this).hasStatusBarShadow(false)
                    .asCustom(RoomPartyActionPopup(this, RoomPartyActionPopup.Owner_EmptyMike).apply {
                        target = bean
                    }).show()
            } else {
                popup.onClick(RoomPartyActionPopup.Owner_EmptyMike)
            }
        } else {
            // On an empty seat whose rank is not "0", a non-owner only gets a popup; only a rank
            // "0" seat requests a seat directly, and only for a user not already seated.
            if (!(bean.rank == "0")) {
                if (popup?.type != RoomPartyActionPopup.MikeEmpty) {
                    popup?.dismiss()
                    if (gameRunning) {
                        XPopup.Builder(this).hasStatusBarShadow(false)
                            .asCustom(RoomPartyActionPopup(this, RoomPartyActionPopup.P_MikeEmpty_RoleGame))
                            .show()
                    } else {
                        XPopup.Builder(this).hasStatusBarShadow(false)
                            .asCustom(RoomPartyActionPopup(this, RoomPartyActionPopup.MikeEmpty)).show()
                    }
                } else {
                    popup.onClick(RoomPartyActionPopup.MikeEmpty)
                }
                return
            }
            if (!isUserOnMike(myUid())) {
                requestMike(view)
            }
        }

    }

    private fun onReadyClick(bean: MikeListBean.MikeBean?, view: View) {
        //准备
        actionPopup?.dismiss()
        // A null seat or readyStatus does nothing; status 0 sends ready after 100 ms unless a game
        // runs, status 2 opens popup type 0, and other values are ignored.
        val type = bean?.readyStatus ?: return
        when (type) {
            0 -> {
                if (!gameRunning) {
                    sendDelayedMessage(
                        mPartyHandler,
                        mPartyHandler.obtainMessage(MSG_SEND_READY, bean.id, 0),
                        100L,
                        false
                    )
                }
            }

            2 -> {
                showActionPopup(0)
            }
        }
    }

    override fun hideStandUp(delayMillis: Long) {
        mPartyHandler.run {
            // A pending hide is replaced, so only the latest delay applies.
            removeMessages(MSG_HIDE_STAND_UP)
            sendDelayedMessage(this, obtainMessage(MSG_HIDE_STAND_UP), delayMillis)
        }
    }

    override fun standUp(bean: MikeListBean.MikeBean?) {
        BaseStartGameActivity.standUp(this, bean == null)
    }

    override fun onMikeCountDownFinished(view: View?) {
        actionPopup?.dismiss()
        // Once the game runs, a finished countdown only closes the popup.
        if (gameRunning) {
            return
        }

        getMike(myUid())?.run {
            // If the immediate MSG_HIDE_STAND_UP is still queued, the call below removes it, so a
            // user who is not ready has the stand-up hidden after 500 ms instead, and the ready
            // request is sent alongside.
            hideStandUp(delayMillis = 0)
            if (readyStatus == 0) {
                hideStandUp(delayMillis = 500)
                onReadyClick(this, view ?: cacheView)
            }
        }
    }

    override fun onGameClicked(view: View) {
        // Clicks are ignored while related menus are open or the popup already shows gaming or
        // loading.
        if (relateMenuIds.isNotEmpty()) {
            return
        }
        with(actionPopup) {
            if (this?.type == RoomPartyActionPopup.P_Gaming) {
                return
            }
            if (this?.type == RoomPartyActionPopup.P_Game_Loading) {
                return
            }
        }

        slyGameView?.run {
            // While the game runs, a click reopens the ready countdown instead of starting again.
            if (gameRunning) {
                showReadyCountdown()
                return
            }

            if (isUserOnMike(myUid()) || isRoomOwner(myUid())) {
                showActionPopup(R.id.ll_owner_start_game)
            } else {
                if (isGameOwner(myUid())) {
                    launchGame()
                } else {
                    requestMike(view)
                }
            }
        }
    }

    override fun getCoverView(): View? {
        // Without a visible game icon, the cover is the first seat layout, which may be null
        // before the seats are inflated.
        return if (isGameIconVisible()) {
            findViewById<View>(R.id.game_icon)
        } else {
            mikeLayouts?.getOrNull(0)
        }
    }

}

/*
 * Runs the end-of-game settlement flow: a wait popup with a 15-second timeout, a request for the
 * settlement ranks, and a per-game result popup that closes itself after 30 seconds. Requests go
 * out through HttpUtil with this object passed as the RequestLoadingCallback, and onSettleResult
 * and onShieldListLoaded take the responses and update the popups. Shared state is settleInfo
 * (which must be set before any popup can be built), the settleReceived flag, the shield id list,
 * the two popup references and one main-thread Handler holding the timeout and auto-dismiss tasks.
 * Callbacks from the result popup end or restart rounds on settleInfo and cancel the auto-dismiss,
 * and release clears everything.
 */
package com.valvavia.sly.android.helper

import androidx.core.util.Consumer
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.PartyGameSettlementBean
import com.valvavia.sly.android.bean.SettlementBean
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.bean.TeamMode
import com.valvavia.sly.android.thirdgame.dialog.BaseSettlePopup
import com.valvavia.sly.android.thirdgame.dialog.BilliardsGameSettlementPopup
import com.valvavia.sly.android.thirdgame.dialog.BubbleGameSettlementPopup
import com.valvavia.sly.android.thirdgame.dialog.FlightChessGameSettlementPopup
import com.valvavia.sly.android.thirdgame.dialog.FunExpungeSettlementPopup
import com.valvavia.sly.android.thirdgame.dialog.GoBangGameSettlementPopup
import com.valvavia.sly.android.thirdgame.dialog.LinkGameSettlementPopup
import com.valvavia.sly.android.thirdgame.dialog.NewSettleWaitPopup
import com.valvavia.sly.android.thirdgame.dialog.RoomEventListener
import com.valvavia.sly.android.thirdgame.dialog.SharkGameSettlementPopup
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.popup.personal.UserAddPopup

/**
 * The context is used for every XPopup builder and popup constructor; request failures arrive
 * through the overridden error method.
 */
class GameSettleHelper(var context: Context) : RequestLoadingCallback {
    /**
     * When this is null, createWaitPopup and createSettlePopup return null, so no popup appears,
     * and the round calls made by the timer tasks and callbacks are skipped.
     */
    var settleInfo: GameSession? = null
    /**
     * Holds the ids from the last shield-list response and stays null until one loads. The same
     * list object is handed to each settlement popup built while it is current.
     */
    private var shieldUserIds: MutableList<String>? = null
    /**
     * Set to true on any settlement response, successful or not. While it is true, showWaitPopup
     * does nothing until resetSettleReceived clears it.
     */
    private var settleReceived: Boolean = false
    /**
     * Uses the main looper, so both delayed tasks run on the UI thread. release removes every task
     * posted here.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var settlePopup: BaseSettlePopup? = null
    private var waitPopup: BasePopupView? = null

    /**
     * Runs 15 seconds after the wait popup appears unless it is removed first. It leaves the game,
     * closes the wait popup and shows a failure toast.
     */
    private val timeoutTask = Runnable {
        settleInfo?.leaveGame()
        dismissWaitPopup()
        GameToast.showPlainToast("结算失败，请重新开始游戏")
    }

    /**
     * Auto-close for the settlement popup. Because it goes through dismissSettlePopup, it also
     * starts a new round.
     */
    private val dismissTask = Runnable {
        dismissSettlePopup()
    }

    /**
     * Always refreshes the shield list. It then asks for settlement data only when no user is
     * bound yet, including when settleInfo itself is null, or when the id equals
     * settleInfo.userId. Example: with settleInfo.userId "42" and userId "7", only the shield list
     * is fetched.
     */
    fun refreshSettleData(userId: String?) {
        // A null or empty id skips both requests.
        if (userId.isNullOrEmpty()) return
        requestShieldList()
        if (settleInfo?.userId == null) {
            requestSettleData(userId)
        } else if (userId == settleInfo?.userId) {
            requestSettleData(userId)
        }
    }

    /**
     * Passes this helper as the callback, together with settleInfo's playerName (null when
     * settleInfo is null) and the user id.
     */
    private fun requestSettleData(userId: String) {
        HttpUtil.loadGameSettleInfo(
            this@GameSettleHelper,
            settleInfo?.playerName,
            userId
        )
    }

    /**
     * Waits until profiles for every ranked user are loaded, then builds and shows the matching
     * result popup. A null or empty rank list returns before anything is loaded. isJoinedGame is
     * true only when the current user's uid is among the ranked ids.
     */
    fun showSettlementPopup(ranks: List<SettlementBean>?) {
        val uids = ranks?.map { it.userId }?.toMutableList()
        if (uids.isNullOrEmpty()) return
        val isJoinedGame = uids.contains(AppUtil.getCurrentUser()?.uid)
        UserProfileUtil
            .getInstance()
            .loadProfilesById(uids) {
                // This is null when settleInfo, its gameId or its roomId is missing, or when the
                // roomId matches no branch. In that case nothing is shown and no dismiss timer is
                // posted.
                val popup = createSettlePopup(ranks, isJoinedGame) ?: return@loadProfilesById
                settlePopup = popup
                // View mode with outside taps and back presses ignored, so the popup closes only
                // through its own callbacks, dismissSettlePopup or the 30-second task.
                XPopup.Builder(context)
                    .isViewMode(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(popup)
                    .show()
                // Closes the popup after 30 seconds unless finishSettle or cancelSettle removes
                // the task first.
                handler.postDelayed(dismissTask, 30_000)
            }
    }

    /**
     * Shows at most one wait popup. It is skipped once a result has arrived or while a popup is
     * already held. The 15-second timeout is armed only when a popup was actually created.
     */
    fun showWaitPopup() {
        if (settleReceived) return
        if (waitPopup == null) {
            // Returns with no popup and no timeout when settleInfo or its gameId is null.
            val popup = createWaitPopup() ?: return
            waitPopup = popup
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show()
            handler.postDelayed(timeoutTask, 15_000)
        }
    }

    /**
     * Only a first argument of 1 does anything, and that is the value openUserAction passes after
     * a successful add. The id is appended to the shared list and the popup is redrawn; with a
     * null or empty id, it is redrawn without changes.
     */
    fun addShieldUser(userId: Int, shieldUserId: String?) {
        if (userId == 1) {
            if (!shieldUserId.isNullOrEmpty()) {
                // This add is skipped while the list has not loaded yet.
                shieldUserIds?.add(shieldUserId)
            }
            settlePopup?.renderItems(shieldUserIds)
        }
    }

    /**
     * The popup receives settleInfo's gameId, which is named roomId here.
     */
    private fun createWaitPopup(): BasePopupView? {
        val roomId = settleInfo?.gameId ?: return null
        return NewSettleWaitPopup(context, roomId)
    }

    /**
     * Chooses the popup class by settleInfo.roomId. Each branch passes gameId, ranks, the shared
     * shieldUserIds list and isJoinedGame, and only the "PaoPaoLong" branch also passes a team
     * mode.
     */
    private fun createSettlePopup(
        ranks: List<SettlementBean>?,
        isJoinedGame: Boolean
    ): BaseSettlePopup? {
        val gameId = settleInfo?.gameId ?: return null
        // If roomId is null, the elvis return leaves the whole function before any branch is
        // matched.
        return when (settleInfo?.roomId ?: return null) {
            "shark" -> {
                SharkGameSettlementPopup(
                    context,
                    gameId,
                    ranks,
                    shieldUserIds,
                    isJoinedGame
                ).apply {
                    // All seven branches attach this same listener. Closing dismisses the popup
                    // and finishes the round, joining stores the round duration, leaving cancels
                    // the settle, and onMicStateChanged forwards its id and flag to
                    // openUserAction.
                    settlementPopupCallback = object : RoomEventListener {
                        override fun onRoomClosed() {
                            dismiss()
                            finishSettle()
                        }

                        override fun onRoomJoined(roundDuration: Long) {
                            settleInfo?.setRoundDuration(roundDuration)
                        }

                        override fun onRoomLeft() {
                            cancelSettle()
                        }

                        override fun onMicStateChanged(userId: Long, add: Boolean) {
                            openUserAction(userId, add)
                        }
                    }
                }
            }

            "PaoPaoLong" -> {
                // The team mode falls back to NONE when settleInfo or its teamMode is null.
                val teamMode = settleInfo?.teamMode ?: TeamMode.NONE
                BubbleGameSettlementPopup(
                    context,
                    gameId,
                    teamMode,
                    ranks,
                    shieldUserIds,
                    isJoinedGame
                ).apply {
                    settlementPopupCallback = object : RoomEventListener {
                        override fun onRoomClosed() {
                            dismiss()
                            finishSettle()
                        }

                        override fun onRoomJoined(roundDuration: Long) {
                            settleInfo?.setRoundDuration(roundDuration)
                        }

                        override fun onRoomLeft() {
                            cancelSettle()
                        }

                        override fun onMicStateChanged(userId: Long, add: Boolean) {
                            openUserAction(userId, add)
                        }
                    }
                }
            }

            "1734504890293981185" -> {
                LinkGameSettlementPopup(
                    context,
                    gameId,
                    ranks,
                    shieldUserIds,
                    isJoinedGame
                ).apply {
                    settlementPopupCallback = object : RoomEventListener {
                        override fun onRoomClosed() {
                            dismiss()
                            finishSettle()
                        }

                        override fun onRoomJoined(roundDuration: Long) {
                            settleInfo?.setRoundDuration(roundDuration)
                        }

                        override fun onRoomLeft() {
                            cancelSettle()
                        }

                        override fun onMicStateChanged(userId: Long, add: Boolean) {
                            openUserAction(userId, add)
                        }
                    }
                }
            }

            "1676069429630722049" -> {
                GoBangGameSettlementPopup(
                    context,
                    gameId,
                    ranks,
                    shieldUserIds,
                    isJoinedGame
                ).apply {
                    settlementPopupCallback = object : RoomEventListener {
                        override fun onRoomClosed() {
                            dismiss()
                            finishSettle()
                        }

                        override fun onRoomJoined(roundDuration: Long) {
                            settleInfo?.setRoundDuration(roundDuration)
                        }

                        override fun onRoomLeft() {
                            cancelSettle()
                        }

                        override fun onMicStateChanged(userId: Long, add: Boolean) {
                            openUserAction(userId, add)
                        }
                    }
                }
            }

            "1664525565526667266" -> {
                FunExpungeSettlementPopup(
                    context,
                    gameId,
                    ranks,
                    shieldUserIds,
                    isJoinedGame
                ).apply {
                    settlementPopupCallback = object : RoomEventListener {
                        override fun onRoomClosed() {
                            dismiss()
                            finishSettle()
                        }

                        override fun onRoomJoined(roundDuration: Long) {
                            settleInfo?.setRoundDuration(roundDuration)
                        }

                        override fun onRoomLeft() {
                            cancelSettle()
                        }

                        override fun onMicStateChanged(userId: Long, add: Boolean) {
                            openUserAction(userId, add)
                        }
                    }
                }
            }

            "1739914495960793090" -> {
                BilliardsGameSettlementPopup(
                    context,
                    gameId,
                    ranks,
                    shieldUserIds,
                    isJoinedGame
                ).apply {
                    settlementPopupCallback = object : RoomEventListener {
                        override fun onRoomClosed() {
                            dismiss()
                            finishSettle()
                        }

                        override fun onRoomJoined(roundDuration: Long) {
                            settleInfo?.setRoundDuration(roundDuration)
                        }

                        override fun onRoomLeft() {
                            cancelSettle()
                        }

                        override fun onMicStateChanged(userId: Long, add: Boolean) {
                            openUserAction(userId, add)
                        }
                    }
                }
            }

            "1468180338417074177" -> {
                FlightChessGameSettlementPopup(
                    context,
                    gameId,
                    ranks,
                    shieldUserIds,
                    isJoinedGame
                ).apply {
                    settlementPopupCallback = object : RoomEventListener {
                        override fun onRoomClosed() {
                            dismiss()
                            finishSettle()
                        }

                        override fun onRoomJoined(roundDuration: Long) {
                            settleInfo?.setRoundDuration(roundDuration)
                        }

                        override fun onRoomLeft() {
                            cancelSettle()
                        }

                        override fun onMicStateChanged(userId: Long, add: Boolean) {
                            openUserAction(userId, add)
                        }
                    }
                }
            }

            else -> {
                // An unrecognised roomId gives no popup, so showSettlementPopup shows nothing.
                return null
            }
        }
    }

    // Opens a private chat when true, otherwise the add-friend popup
    private fun openUserAction(userId: Long, s: Boolean) {
        // Works only when the top activity is a SlyActivity. Otherwise nothing opens and no click
        // is reported.
        val activity = ActivityUtils.getTopActivity() as? SlyActivity ?: return
        if (s) {
            P2PChatActivity.startWithUserId(activity, userId.toString())
            // For the report, gameId falls back to an empty string; the add-friend branch does the
            // same.
            EventReporter.trackClick(ActivityUtils.getTopActivity(),
                null,
                "结算页",
                settleInfo?.gameId ?: "",
                "咪特游私聊"
            )
        } else {
            UserAddPopup(activity, userId).apply {
                mCallback = Consumer {
                    // Only a successful add puts the user into the shield list, but the click is
                    // reported on every callback.
                    if (it.first == UserAddPopup.CallbackType.USER_ADD_SUCCESS.value) {
                        this@GameSettleHelper.addShieldUser(1, userId.toString())
                    }
                    EventReporter.trackClick(ActivityUtils.getTopActivity(),
                        null,
                        "结算页",
                        settleInfo?.gameId ?: "",
                        "咪特游添加好友"
                    )
                }
            }.showDialog()
        }
    }

    /**
     * Closes both popups, drops every pending handler task and detaches the session.
     * dismissSettlePopup runs before settleInfo is cleared, so its startRound still reaches the
     * session.
     */
    fun release() {
        dismissPopups()
        handler.removeCallbacksAndMessages(null)
        settleInfo = null
    }

    /**
     * Called from onRoomClosed after the popup has dismissed itself. It ends the current round and
     * starts a new one. Removing the auto-dismiss stops dismissSettlePopup from later starting yet
     * another round.
     */
    private fun finishSettle() {
        settleInfo?.let {
            it.endRound()
            it.startRound()
        }
        handler.removeCallbacks(dismissTask)
    }

    /**
     * Starts a round without ending one and stops the auto-dismiss. It does not dismiss the popup
     * itself.
     */
    private fun cancelSettle() {
        settleInfo?.startRound()
        handler.removeCallbacks(dismissTask)
    }

    /**
     * Requests page 1 with a page size of 500, using this helper as the callback.
     */
    private fun requestShieldList() {
        HttpUtil.loadCounters(
            this,
            page = 1,
            pageSize = 500
        )
    }

    /**
     * Shows a toast only for an ApiException. Other throwables and the code are ignored.
     */
    override fun error(e: Throwable?, code: Int) {
        if (e is ApiException) {
            GameToast.showUnusualToast(e.message)
        }
    }

    /**
     * Closes the wait popup first, then the settlement popup, which also starts a new round.
     */
    fun dismissPopups() {
        dismissWaitPopup()
        dismissSettlePopup()
    }

    /**
     * Starts a new round on settleInfo even when no popup is held. Both dismissTask and release
     * reach this.
     */
    fun dismissSettlePopup() {
        settlePopup?.dismiss()
        settlePopup = null
        settleInfo?.startRound()
    }

    fun dismissWaitPopup() {
        waitPopup?.dismiss()
        waitPopup = null
    }

    fun onShieldListLoaded(response: ResponseItem<ShieldListBean>?) {
        // Replaces the list reference, so a popup built earlier still holds the old list until
        // renderItems hands it this one. A null response sets the list to null.
        shieldUserIds = response?.data?.rows
        settlePopup?.renderItems(shieldUserIds)
    }

    /**
     * Marks the result as received before checking it, so a failed response also blocks later wait
     * popups. On success, the ranks go to showSettlementPopup and the float ball is refreshed.
     * Code 132171 closes the wait popup without showing results, and other failures leave the wait
     * popup open.
     */
    fun onSettleResult(responseData: ResponseItem<PartyGameSettlementBean>?) {
        settleReceived = true
        if (responseData?.isSuccess == true) {
            // Apart from release() and the 132171 branch, this is the only place the wait timeout
            // is removed. Any other result leaves timeoutTask pending.
            handler.removeCallbacks(timeoutTask)
            dismissWaitPopup()
            showSettlementPopup(responseData.data?.ranks)
            GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
        } else if (responseData?.code == 132171) {
            handler.removeCallbacks(timeoutTask)
            dismissWaitPopup()
        }
    }

    /**
     * Must be called before showWaitPopup can show a popup again after a result has arrived.
     */
    fun resetSettleReceived() {
        settleReceived = false
    }
}

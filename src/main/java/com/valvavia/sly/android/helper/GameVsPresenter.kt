/*
 * Shows a timed versus popup before a game starts. startMatch stores a callback and requests
 * per-user play counts for the room and game from GameStartRequester. onPlayCountUpdated takes the
 * response and, unless a popup is already showing, passes it to showPopup. showPopup picks a popup
 * type from gameSource.playerTeam, fills it from the seat list joined with the play counts,
 * dismisses it after 3000 ms and then runs the stored callback. gameSource must be set before
 * startMatch, and release cancels the pending dismissal and clears all state.
 */
package com.valvavia.sly.android.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.bean.GameVsBean
import com.valvavia.sly.android.bean.PlayCountBean
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.bean.TeamMode
import com.valvavia.sly.android.thirdgame.dialog.BilliardsGameVsPopup
import com.valvavia.sly.android.thirdgame.dialog.BubbleGameVsPopup
import com.valvavia.sly.android.thirdgame.dialog.GoBangGameVsPopup
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.lxj.xpopup.XPopup

class GameVsPresenter(var context: Context) : RequestLoadingCallback {

    private var vsPopup: BasePopupView? = null
    var gameSource: GameVsDataSource? = null
    private var dismissCallback: (() -> Unit)? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    // Requests the game start; the callback runs once the vs popup has closed.
    fun startMatch(callback: (() -> Unit)? = null) {
        // This is stored before the request so the delayed dismissal in showPopup can invoke it.
        // Calling startMatch again before the dismissal replaces it.
        dismissCallback = callback
        GameStartRequester.getPlayCountList(this, gameSource?.roomId, gameSource?.gameId)
    }

    // Picks the vs popup for the current game and closes it after three seconds.
    fun showPopup(data: List<PlayCountBean>?) {
        // An unknown playerTeam, or a null gameId inside a create function, gives null and returns
        // without showing anything, so the stored callback is not run here.
        val popup = when (gameSource?.playerTeam) {
            "PaoPaoLong" -> {
                createBubblePopup(data)
            }
            "1739914495960793090" -> createBilliardsPopup(data)
            "1676069429630722049" -> createGoBangPopup(data)
            else -> null
        } ?: return
        vsPopup = XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asCustom(popup).show()
        // The delayed block reads the fields rather than locals. After 3 s it closes the current
        // popup, runs the callback, then clears it so that callback runs at most once.
        mainHandler.postDelayed({
            vsPopup?.dismiss()
            dismissCallback?.invoke()
            dismissCallback = null
            vsPopup = null
        }, 3000)
    }

    fun onPlayCountUpdated(data: ResponseItem<List<PlayCountBean>>?) {
        // A response that arrives while a popup is up is skipped, so overlapping results cannot
        // stack popups or schedule another dismissal.
        if (vsPopup?.isShow == true) return
        showPopup(data?.data)
    }

    fun createBubblePopup(playCount: List<PlayCountBean>?): BasePopupView? {
        // The MODE_1_2 fallback applies only when gameSource is null, since teamMode itself
        // defaults to NONE.
        return gameSource?.gameId
            ?.run { BubbleGameVsPopup(context, this, gameSource?.teamMode ?: TeamMode.MODE_1_2, buildGameVsList(playCount)) }
    }

    fun createGoBangPopup(playCount: List<PlayCountBean>?): BasePopupView? {
        return gameSource?.gameId?.run {
            val pairs = buildTeamPairs(playCount)
            GoBangGameVsPopup(context, this, pairs.first, pairs.second)
        }
    }

    fun createBilliardsPopup(playCount: List<PlayCountBean>?): BasePopupView? {
        return gameSource?.gameId?.run {
            val pairs = buildTeamPairs(playCount)
            BilliardsGameVsPopup(context, this, pairs.first, pairs.second)
        }
    }

    /**
     * Seat 0 is set against seat 1 of the seat list, and each seat is matched to its play count by
     * userId, with null when none matches.
     */
    fun buildTeamPairs(playCountList: List<PlayCountBean>?): Pair<List<GameVsBean>, List<GameVsBean>> {
        val firstMike = gameSource?.mikeList?.getOrNull(0)
        val secondMike = gameSource?.mikeList?.getOrNull(1)
        val first = playCountList?.firstOrNull { it.userId == firstMike?.userId }
        val second = playCountList?.firstOrNull { it.userId == secondMike?.userId }
        val firstList = mutableListOf<GameVsBean>()
        val secondList = mutableListOf<GameVsBean>()
        // A side stays empty when its seat is missing or its userId is not positive. For example,
        // a second seat with userId 0 gives an empty second list.
        firstMike?.userId?.let { if (it > 0) firstList.add(GameVsBean(firstMike, first)) }
        secondMike?.userId?.let { if (it > 0) secondList.add(GameVsBean(secondMike, second)) }
        return firstList to secondList
    }

    /**
     * Returns null when there is no seat list. Otherwise it makes one entry per seat in list
     * order, each paired with the first play count whose userId matches.
     */
    fun buildGameVsList(playCountList: List<PlayCountBean>?): List<GameVsBean>? {
        return gameSource?.mikeList?.let { list ->
            mutableListOf<GameVsBean>().apply {
                for (mike in list) {
                    add(GameVsBean(mike, playCountList?.firstOrNull { mike.userId == it.userId }))
                }
            }
        }
    }

    fun release() {
        // Removing every pending callback first stops a scheduled dismissal from running the match
        // callback after release.
        mainHandler.removeCallbacksAndMessages(null)
        vsPopup?.dismiss()
        vsPopup = null
        gameSource = null
        dismissCallback = null
    }
}

/*
 * Drives the seat ready bar of the draw-and-guess room. Three buttons forward sit-down,
 * ready/cancel and stand-up taps either to ReadyViewCallback or to HttpUtil.setReadyAtSeat, and
 * onReadyStatusChanged switches between the ready and cancel-ready layouts while starting or
 * stopping countdowns. Two lazily built CountDownTimers, a 10-second ready timer and a 5-second
 * start-game timer, share one countdown label and report completion through the callback.
 * setRoomId must run before images resolve, because every background and button image is looked up
 * by roomId in PartyGameResController. Repeated cancel and stand-up taps are limited by a shared
 * click counter and timestamp.
 */
package com.valvavia.sly.android.thirdgame.view.drawguess

import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.controller.PartyGameResController
import com.valvavia.sly.android.databinding.ViewRoomCountDownBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.thirdgame.constant.ReadyTimer
import com.valvavia.sly.android.thirdgame.constant.ReadyTimer.TIMER_READY
import com.valvavia.sly.android.thirdgame.constant.ReadyTimer.TIMER_START_GAME
import com.valvavia.sly.android.thirdgame.constant.ReadyViewType
import com.valvavia.sly.android.thirdgame.constant.ReadyViewType.CANCEL_READY
import com.valvavia.sly.android.thirdgame.constant.ReadyViewType.READY
import com.valvavia.sly.android.thirdgame.constant.ReadyViewType.SIT_AND_READY
import com.valvavia.sly.android.thirdgame.constant.ReadyViewType.SIT_AND_READY_UNABLE
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast
import java.util.LinkedHashMap

class RoomReadyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RequestLoadingCallback {
    /**
     * Receives taps, ticks and timer completions, and supplies the seat index for requests; every
     * use is null-safe, so with no callback, taps do nothing and requests are skipped because the
     * index defaults to 0.
     */
    var roomReadyCallback: ReadyViewCallback? = null

    private var readyTimer: CountDownTimer? = null
    private var startGameTimer: CountDownTimer? = null
    /**
     * Counts cancel-ready and stand-up taps since the last reset; once it reaches 3, further taps
     * are refused until 6000 ms have passed since lastClickTime.
     */
    private var clickCount = 0
    /**
     * elapsedRealtime of the last sit-and-ready or ready tap; cancel and stand-up taps read it but
     * never update it.
     */
    private var lastClickTime: Long = 0
    /**
     * Stored as text for PartyGameResController lookups; null until setRoomId is called.
     */
    private var roomId: String? = null
    /**
     * True from start until finish or cancel of its timer; showTimer checks these flags so that a
     * running countdown is not restarted.
     */
    private var readyTimerActive = false
    private var startGameTimerActive = false

    // View 缓存
    private val viewCache: MutableMap<Int?, View?> = LinkedHashMap()

    // 是否允许开始准备倒计时
    var readyEnabled: Boolean = true

    var viewState: ReadyViewType = ReadyViewType.SIT_AND_READY
        set(value) {
            field = value
        }

    private val viewBinding: ViewRoomCountDownBinding =
        ViewRoomCountDownBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        bindClickListeners()
    }

    private fun bindClickListeners() {
        viewBinding.btnInvite.setOnClickListener { onSitAndReadyClick(it) }
        viewBinding.btnReady.setOnClickListener { onReadyClick(it) }
        viewBinding.btnUpSeat.setOnClickListener { onStandUpClick(it) }
    }

    /**
     * Every image in loadBackgrounds is keyed by this id, so calling it again with another room
     * reloads them.
     */
    fun setRoomId(roomId: Long) {
        this.roomId = roomId.toString()
        loadBackgrounds()
    }

    private fun loadBackgrounds() {
        val manager = PartyGameResController
        viewBinding.timerLayout.setBackground(
            manager.getGameDrawable(
                roomId,
                R.id.ic_room_party_game_count_down
            )
        )
        // Buttons are sized by width-to-height ratio before their images are set; a missing image
        // file becomes a null Uri.
        viewBinding.btnInvite.setSizeByRatio(89, 44)
        viewBinding.btnInvite.setImageURI(manager.getGameImageFileById(roomId,
            R.id.ic_room_party_game_invite)?.let { Uri.fromFile(it) })
        viewBinding.btnReady.setSizeByRatio(130, 44)
        viewBinding.btnReady.setImageURI(manager.getGameImageFileById(roomId,
            R.id.ic_room_party_game_sitdown)?.let { Uri.fromFile(it) })
        viewBinding.btnUpSeat.setSizeByRatio(89, 44)
        viewBinding.btnUpSeat.setImageURI(manager.getGameImageFileById(roomId,
            R.id.ic_room_party_game_standup)?.let { Uri.fromFile(it) })
    }

    private fun requestCancelReady() {
        // The seat index falls back to 0 and only positive indices are sent, with ready flag 0 to
        // cancel and this view passed as the RequestLoadingCallback.
        val seatIndex = roomReadyCallback?.getSeatIndex() ?: 0
        if (seatIndex > 0){
            HttpUtil.setReadyAtSeat(this, seatIndex, 0)
        }
    }

    /**
     * Same seat check as requestCancelReady, but sends flag 1 to mark the seat ready.
     */
    private fun requestReady() {
        val seatIndex = roomReadyCallback?.getSeatIndex() ?: 0
        if (seatIndex > 0){
            HttpUtil.setReadyAtSeat(this, seatIndex, 1)
        }
    }

    /**
     * 开始游戏倒计时
     */
    private fun startGameCountDown() {
        // The timer is built once and reused; start() on an existing CountDownTimer restarts it
        // from the full 5000 ms.
        if (startGameTimer == null) {
            startGameTimer = object : CountDownTimer(5000, 1000) {
                override fun onFinish() {
                    startGameTimerActive = false
                    viewBinding.tvCountDown.visibility = GONE
                    // 通知回调倒计时完成
                    roomReadyCallback?.onTimerFinished(TIMER_START_GAME)
                }

                override fun onTick(millisUntilFinished: Long) {
                    // The seconds left are rounded down and one is added, so the label never
                    // reaches 0, e.g. 4300 ms left gives 4 + 1 = 5 and 300 ms left gives 1.
                    val remainingTime = (millisUntilFinished / 1000).toInt() + 1
                    viewBinding.tvCountDown.text = remainingTime.toString()
                    // 通知回调倒计时变化
                    roomReadyCallback?.onCountDownTick(remainingTime)
                }
            }
        }
        startGameTimer?.start()
        // onFinish clears this flag and hides the label before notifying the callback with
        // TIMER_START_GAME.
        startGameTimerActive = true
    }

    private fun startReadyCountDown() {
        if (readyTimer == null) {
            // Ten seconds in one-second ticks; unlike the start-game timer, its ticks only update
            // the label and are not forwarded to the callback.
            readyTimer = object : CountDownTimer(10000, 1000) {
                override fun onFinish() {
                    readyTimerActive = false
                    viewBinding.tvCountDown.visibility = GONE
                    // 通知回调倒计时完成
                    roomReadyCallback?.onTimerFinished(TIMER_READY)
                }

                override fun onTick(millisUntilFinished: Long) {
                    val remainingTime = (millisUntilFinished / 1000).toInt() + 1
                    viewBinding.tvCountDown.text = remainingTime.toString()
                }
            }
        }
        readyTimer?.start()
        // The callback hears of the start before readyTimerActive is set.
        roomReadyCallback?.onReadyTimerStart()
        readyTimerActive = true
    }

    /**
     * The countdown label is made visible in every case, even when the matching timer is already
     * running or readyEnabled blocks the ready timer.
     */
    private fun showTimer(timerType: ReadyTimer) {
        // 确保倒计时视图可见
        viewBinding.tvCountDown.visibility = VISIBLE
        // The ready countdown runs only when readyEnabled allows it and it is not already active;
        // any other timer type starts the game countdown unless that one is running.
        if (timerType == TIMER_READY) {
            if (readyEnabled && !readyTimerActive) {
                viewBinding.tvCountDownDes.text = "请准备游戏"
                viewBinding.tvCountDown.text = "10"
                startReadyCountDown()
            }
        } else if (!startGameTimerActive) {
            viewBinding.tvCountDownDes.text = "游戏即将开始"
            viewBinding.tvCountDown.text = "5"
            startGameCountDown()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A CountDownTimer keeps calling back after the view leaves the window, so both timers are
        // stopped here.
        cancelAllTimers()
    }

    /**
     * 清除所有缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 根据ID查找View，使用缓存提高性能
     *
     * @param id        View的ID
     * @return 找到的View或null
     */
    fun findCachedView(id: Int): View? {
        // Same caching rule as the seat view: misses are not stored, and hits stay until
        // clearViewCache.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Each cancelTimer call also re-applies the current viewState, so the state is redrawn twice.
     */
    private fun cancelAllTimers() {
        cancelTimer(TIMER_READY)
        cancelTimer(TIMER_START_GAME)
    }

    /**
     * Clears the matching active flag and hides the label only once neither timer is active. It
     * then redraws the current state so that texts depending on startGameTimerActive, such as the
     * cancel-ready waiting message, are refreshed.
     */
    private fun cancelTimer(timerType: ReadyTimer) {
        if (timerType == TIMER_READY) {
            readyTimer?.cancel()
            readyTimerActive = false
        } else {
            startGameTimer?.cancel()
            startGameTimerActive = false
        }

        // 如果两个倒计时都已取消，隐藏倒计时视图
        if (!readyTimerActive && !startGameTimerActive) {
            viewBinding.tvCountDown.visibility = GONE
        }
        updateViewState(viewState)
    }

    /**
     * The single action button acts by viewState: sit-and-ready goes to the callback, ready sends
     * a ready request, cancel-ready sends a cancel request under the click limit, and other states
     * ignore the tap.
     */
    fun onActionClick() {
        when (viewState) {
            SIT_AND_READY -> {
                lastClickTime = SystemClock.elapsedRealtime()
                roomReadyCallback?.onSitAndReadyClick()
            }

            READY -> {
                lastClickTime = SystemClock.elapsedRealtime()
                requestReady()
            }

            CANCEL_READY -> {
                // Trace: after a ready tap at t=0, three cancel taps each send a request and raise
                // clickCount to 3; a fourth at t=4000 shows the toast and sends nothing, while one
                // at t=7000 resets the count to 0 and sends.
                if (clickCount >= 3) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 6000) {
                        GameToast.showPlainToast("操作频繁，请稍后再试～")
                        return
                    }
                    clickCount = 0
                    requestCancelReady()
                } else {
                    requestCancelReady()
                    clickCount++
                }
            }
            else -> {}
        }
    }

    /**
     * Runs the action only when at least 6000 ms have passed since lastClickTime, resetting
     * clickCount first; unlike onActionClick it ignores the click count.
     */
    fun throttle(aciton: () -> Unit) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 6000) {
            GameToast.showPlainToast("操作频繁，请稍后再试～")
            return
        }
        clickCount = 0
        aciton()
    }

    /**
     * A value of 1 is treated as ready, matching the flag that requestReady sends: the ready
     * countdown stops and the button offers cancel. Any other value stops the start-game
     * countdown, starts the ready countdown if allowed and shows the ready layout.
     */
    fun onReadyStatusChanged(mikeState: Int) {
        if (mikeState == 1) {
            // cancelTimer redraws the old viewState first, so the new state must be applied after
            // it to take effect.
            cancelTimer(TIMER_READY)
            updateViewState(ReadyViewType.CANCEL_READY)
        } else {
            cancelTimer(TIMER_START_GAME)
            showTimer(TIMER_READY)
            updateViewState(ReadyViewType.READY)
        }
    }

    /**
     * Always shows the timer layout and stores the state before drawing. SIT_AND_READY and READY
     * use the 112:37 background, CANCEL_READY the wider 146:37 one, and SIT_AND_READY_UNABLE only
     * swaps in the disabled image and hides stand-up, leaving text and background unchanged.
     */
    private fun updateViewState(newState: ReadyViewType) {

        viewBinding.timerLayout.visibility = VISIBLE
        viewState = newState
        // 更新背景和布局参数
        val manager = PartyGameResController
        when (viewState) {
            SIT_AND_READY -> {
                viewBinding.tvCountDownDes.text = "玩家准备中..."
                viewBinding.timerLayout.setBackground(
                    manager.getGameDrawable(
                        roomId,
                        R.id.ic_room_party_game_count_down
                    )
                )
                viewBinding.timerLayout.setSizeByRatio(112, 37)
                viewBinding.btnReady.setImageURI(manager.getGameImageFileById(roomId,
                    R.id.ic_room_party_game_sitdown)?.let { Uri.fromFile(it) })
                viewBinding.btnUpSeat.visibility = GONE
            }

            READY -> {
                viewBinding.tvCountDownDes.text = "请准备游戏"
                viewBinding.timerLayout.setBackground(
                    manager.getGameDrawable(
                        roomId,
                        R.id.ic_room_party_game_count_down
                    )
                )
                viewBinding.timerLayout.setSizeByRatio(112, 37)
                viewBinding.btnReady.setImageURI(manager.getGameImageFileById(roomId,
                    R.id.ic_room_party_game_prepare)?.let { Uri.fromFile(it) })
                viewBinding.btnUpSeat.visibility = VISIBLE
            }

            CANCEL_READY -> {
                // While the start-game countdown runs, its description is kept instead of the
                // waiting message.
                if (!startGameTimerActive) {
                    viewBinding.tvCountDownDes.text = "等待其他玩家准备..."
                }
                viewBinding.timerLayout.setBackground(
                    manager.getGameDrawable(
                        roomId,
                        R.id.ic_room_party_game_count_down_big
                    )
                )
                viewBinding.timerLayout.setSizeByRatio(146, 37)
                viewBinding.btnReady.setImageURI(manager.getGameImageFileById(roomId,
                    R.id.ic_room_party_game_prepare_cancel)?.let { Uri.fromFile(it) })
                viewBinding.btnUpSeat.visibility = VISIBLE
            }

            SIT_AND_READY_UNABLE -> {
                viewBinding.btnReady.setImageURI(manager.getGameImageFileById(roomId,
                    R.id.ic_room_party_game_sitdown_disable)?.let { Uri.fromFile(it) })
                viewBinding.btnUpSeat.visibility = GONE
            }

            else -> {}
        }
    }

    /**
     * The invite button skips the click limit and goes straight to the callback.
     */
    private fun onSitAndReadyClick(view: View) {
        roomReadyCallback?.onSitAndReadyClick()
    }

    private fun onReadyClick(view: View) {
        onActionClick()
    }

    /**
     * Shares clickCount with cancel-ready taps, so taps on both buttons count toward the same
     * limit of three; stand-up taps never set lastClickTime, so the 6000 ms window runs from the
     * last sit-and-ready or ready tap.
     */
    private fun onStandUpClick(view: View) {
        if (clickCount >= 3) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 6000) {
                GameToast.showPlainToast("操作频繁，请稍后再试～")
                return
            }
            clickCount = 0
            roomReadyCallback?.onStandUpClick()
        } else {
            roomReadyCallback?.onStandUpClick()
            clickCount++
        }
    }
}

/*
 * A LinearLayout that shows the seat, ready and stand-up buttons and two countdowns for a gobang
 * room before play begins. Clicks become RoomReadyCallback calls or HTTP seat-ready requests, with
 * stand-up and cancel-ready throttled after three quick uses. applyViewType swaps the ready button
 * image and the stand-up visibility, using files that ResourceCache finds under roomId, so
 * setRoomId should come first. showTimer starts a 10 s ready countdown or a 5 s start-game
 * countdown, guarded by running flags, and cancelTimer clears them and reapplies the current view
 * type. onReadyStateChanged switches between the two states from an incoming ready value.
 */
package com.valvavia.sly.android.thirdgame.view.gobang

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valvavia.sly.android.databinding.ViewRoomCountDownGoBangBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.thirdgame.constant.ReadyTimer
import com.valvavia.sly.android.thirdgame.constant.ReadyViewType
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast

/**
 * 游戏准备 View
 */
class RoomGameGoBangReadyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), RequestLoadingCallback {

    /**
     * Every use is null-safe, so without a callback the invite and seat clicks do nothing and the
     * ready requests see seat 0 and send nothing.
     */
    var roomReadyCallback: RoomReadyCallback? = null
    private var readyTimer: CountDownTimer? = null
    private var startGameTimer: CountDownTimer? = null

    /**
     * Shared by the stand-up and cancel-ready buttons; after three unthrottled clicks every
     * further click goes through checkClickFrequency, which resets it to 0 only when it lets the
     * action run.
     */
    private var clickCount = 0
    private var lastClickTime = 0L

    /**
     * Used as the ResourceCache key through roomId.toString(); before setRoomId it is null, so the
     * lookups get the text "null".
     */
    private var roomId: String? = null

    /**
     * The running flags are set by the timer callbacks and by cancelTimer and read by showTimer
     * and applyViewType to decide whether to start a countdown or hide the timer.
     */
    @Volatile
    private var readyTimerRunning: Boolean = false

    @Volatile
    private var startGameTimerRunning: Boolean = false

    /**
     * Stays true after the start-game countdown finishes and is not cleared by cancelTimer; only
     * resetGameStarting clears it, so until then showTimer will not start another start-game
     * countdown.
     */
    @Volatile
    private var gameStarting: Boolean = false

    private var binding: ViewRoomCountDownGoBangBinding =
        ViewRoomCountDownGoBangBinding.inflate(LayoutInflater.from(context), this)

    /**
     * When false, showTimer(TIMER_READY) still shows the timer layout but starts no countdown.
     */
    private var autoReady = true

    init {
        orientation = VERTICAL
        initClickListeners()
    }

    interface RoomReadyCallback {
        fun onSitRequest()
        fun onSeatRequest()
        fun getSeatId(): Int
        fun onStandUpRequest()
        fun onCountdownTick(second: Int)
        fun onReadyCountdownStarted()
        fun onCountdownFinished(type: ReadyTimer)
    }

    private var viewType = ReadyViewType.SIT_AND_READY

    // 绑定点击事件
    private fun initClickListeners() {
        binding.btnInvite.setOnClickListener {
            roomReadyCallback?.onSitRequest()
        }
        binding.btnReady.setOnClickListener {
            onReadyButtonClick()
        }
        binding.btnUpSeat.setOnClickListener {
            // Example: the first three clicks call onStandUpRequest directly and raise clickCount
            // to 3; a fourth click within 6 s of lastClickTime only shows the toast. These direct
            // clicks do not stamp lastClickTime.
            if (clickCount >= 3) {
                checkClickFrequency { roomReadyCallback?.onStandUpRequest() }
            } else {
                roomReadyCallback?.onStandUpRequest()
                clickCount++
            }
        }
    }

    private fun onReadyButtonClick() {
        when (viewType) {
            ReadyViewType.SIT_AND_READY -> {
                // Stamping here means a throttled cancel-ready click within 6 s of pressing seat
                // or ready is refused.
                lastClickTime = SystemClock.elapsedRealtime()
                roomReadyCallback?.onSeatRequest()
            }
            ReadyViewType.READY -> {
                lastClickTime = SystemClock.elapsedRealtime()
                requestReady()
            }
            ReadyViewType.CANCEL_READY -> {
                // Same three-click throttle as stand-up, sharing clickCount with it.
                if (clickCount >= 3) {
                    checkClickFrequency { requestCancelReady() }
                } else {
                    requestCancelReady()
                    clickCount++
                }
            }
            else -> {}
        }
    }

    /**
     * 距上次点击不足 6 秒时提示操作频繁，否则清零点击次数并执行操作
     */
    private inline fun checkClickFrequency(action: () -> Unit) {
        // elapsedRealtime is monotonic, so changing the wall clock does not affect the 6 s window.
        // lastClickTime is stamped by the seat and ready branches and by each click that passes here.
        if (SystemClock.elapsedRealtime() - lastClickTime < 6000L) {
            GameToast.showPlainToast("操作频繁，请稍后再试～")
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        clickCount = 0
        action()
    }

    /**
     * The timer layout is hidden only when neither countdown runs, so changing state mid-countdown
     * keeps it on screen. A missing cached file passes null to setImageURI.
     */
    fun applyViewType(viewType: ReadyViewType) {
        if (!readyTimerRunning && !startGameTimerRunning) {
            binding.timerLayout.visibility = GONE
        }
        this.viewType = viewType
        when (viewType) {
            ReadyViewType.SIT_AND_READY -> {
                binding.tvCountDownDes.text = "玩家准备中..."
                ResourceCache.findCachedFile(roomId.toString(), "btn_seat_and_ready").let {
                    binding.btnReady.setImageURI(it?.let { it1 -> Uri.fromFile(it1) })
                }
                // 左侧站起按钮不展示
                binding.btnUpSeat.visibility = View.GONE
            }

            ReadyViewType.READY -> {
                binding.tvCountDownDes.text = "请准备游戏"
                ResourceCache.findCachedFile(roomId.toString(), "btn_ready").let {
                    binding.btnReady.setImageURI(it?.let { it1 -> Uri.fromFile(it1) })
                }
                // 左侧站起按钮展示
                binding.btnUpSeat.visibility = View.VISIBLE
            }

            ReadyViewType.CANCEL_READY -> {
                // Keeps the start-game text while that countdown runs.
                if (!startGameTimerRunning) {
                    binding.tvCountDownDes.text = "等待其他玩家准备..."
                }

                ResourceCache.findCachedFile(roomId.toString(), "btn_cancel_ready").let {
                    binding.btnReady.setImageURI(it?.let { it1 -> Uri.fromFile(it1) })
                }
                //左侧站起按钮展示
                binding.btnUpSeat.visibility = View.VISIBLE
            }

            // Leaves tvCountDownDes as it was.
            ReadyViewType.SIT_AND_READY_UNABLE -> {
                ResourceCache.findCachedFile(roomId.toString(), "btn_seat_full").let {
                    binding.btnReady.setImageURI(it?.let { it1 -> Uri.fromFile(it1) })
                }
                // 左侧按钮，不展示
                binding.btnUpSeat.visibility = View.GONE
            }

            else -> {}
        }
    }

    fun setRoomId(id: Long) {
        roomId = id.toString()
        refreshButtonImages()
    }

    fun setAutoReadyEnabled(enabled: Boolean) {
        autoReady = enabled
    }

    /**
     * 请求取消准备
     */
    private fun requestCancelReady() {
        // A missing callback gives seat 0, and any seat at or below 0 sends no request; the view
        // itself is passed as the RequestLoadingCallback, and the last argument is 0 here and 1 in
        // requestReady.
        val seatId = roomReadyCallback?.getSeatId() ?: 0
        if (seatId > 0) {
            HttpUtil.setSeatReady(this, seatId, 0)
        }
    }

    /**
     * 请求准备
     */
    private fun requestReady() {
        val seatId = roomReadyCallback?.getSeatId() ?: 0
        if (seatId > 0) {
            HttpUtil.setSeatReady(this, seatId, 1)
        }
    }

    fun resetGameStarting() {
        gameStarting = false
    }

    private fun startGameCountdown() {
        // Reuses an existing timer; cancelTimer nulls it so the next start builds a new one. Ticks
        // show millis / 1000 + 1, e.g. 4999 ms shows 5 and 999 ms shows 1.
        startGameTimer = startGameTimer ?: object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt() + 1
                binding.tvCountDown.text = seconds.toString()
                roomReadyCallback?.onCountdownTick(seconds)
            }

            override fun onFinish() {
                // Clears only the running flag; gameStarting stays true.
                startGameTimerRunning = false
                binding.tvCountDown.visibility = GONE
                roomReadyCallback?.onCountdownFinished(ReadyTimer.TIMER_START_GAME)
            }
        }
        startGameTimer?.start()
        startGameTimerRunning = true
        gameStarting = true
    }

    private fun startReadyCountdown() {
        // Same reuse and rounding as the start-game timer over 10 s, e.g. 9999 ms shows 10, but
        // ticks are not reported to the callback.
        readyTimer = readyTimer ?: object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt() + 1
                binding.tvCountDown.text = seconds.toString()
            }

            override fun onFinish() {
                readyTimerRunning = false
                binding.tvCountDown.visibility = GONE
                roomReadyCallback?.onCountdownFinished(ReadyTimer.TIMER_READY)
            }
        }
        readyTimer?.start()
        // Reported on every start, including a restart after cancelTimer.
        roomReadyCallback?.onReadyCountdownStarted()
        readyTimerRunning = true
    }

    /**
     * 开始自己自定义的倒计时
     */
    @Synchronized
    fun showTimer(timerType: ReadyTimer) {
        // Both views are made visible even when no countdown starts, for example when autoReady is
        // false or the ready timer already runs.
        binding.timerLayout.visibility = VISIBLE
        binding.tvCountDown.visibility = VISIBLE
        if (timerType == ReadyTimer.TIMER_READY) {
            if (autoReady) {
                // 自动准备倒计时：未在计时时才开始
                if (!readyTimerRunning) {
                    binding.tvCountDownDes.text = "请准备游戏"
                    binding.tvCountDown.text = "10"
                    startReadyCountdown()
                }
            }
        } else {
            // 开始游戏倒计时
            if (!gameStarting && !startGameTimerRunning) {
                binding.tvCountDownDes.text = "游戏即将开始"
                binding.tvCountDown.text = "5"
                startGameCountdown()
            }
        }

    }

    /**
     * 重置定时器
     */
    fun cancelAllTimers() {
        cancelTimer(ReadyTimer.TIMER_READY)
        cancelTimer(ReadyTimer.TIMER_START_GAME)
    }

    /**
     * 取消对应的定时器
     */
    fun cancelTimer(timerType: ReadyTimer) {
        // Any value other than TIMER_READY cancels the start-game timer.
        if (timerType == ReadyTimer.TIMER_READY) {
            readyTimer?.cancel()
            readyTimer = null
            readyTimerRunning = false
        } else {
            startGameTimer?.cancel()
            startGameTimer = null
            startGameTimerRunning = false
        }
        // Only the number is hidden here; the applyViewType call below hides the whole timer
        // layout under the same condition.
        if (!readyTimerRunning && !startGameTimerRunning) {
            binding.tvCountDown.visibility = GONE
        }
        // 恢复按钮状态，使用当前 UI 与房间状态同步
        applyViewType(viewType)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops both timers so they do not keep ticking and calling the callback after the view
        // leaves the window.
        cancelAllTimers()
    }

    /**
     * Always sets the ready button to the seat-and-ready image, whatever viewType is current,
     * until applyViewType runs again.
     */
    private fun refreshButtonImages() {
        binding.timerLayout.apply {
            this.setSizeByRatio(112, 28)
            val bgTimerDrawable = ResourceCache.findCachedFile(roomId.toString(), "bg_timer_count")
            background = BitmapDrawable.createFromPath(bgTimerDrawable?.absolutePath)
        }

        // 邀请好友
        binding.btnInvite.let { ivButton ->
            ivButton.setSizeByRatio(103, 54)
            val bgDrawable = ResourceCache.findCachedFile(roomId.toString(), "btn_invite")
            ivButton.setImageURI(bgDrawable?.let { Uri.fromFile(it) })
        }

        // 入座准备 | 准备
        binding.btnReady.let { ivButton ->
            ivButton.setSizeByRatio(140, 54)
            val bgDrawable = ResourceCache.findCachedFile(roomId.toString(), "btn_seat_and_ready")
            ivButton.setImageURI(bgDrawable?.let { Uri.fromFile(it) })
        }

        // 站起
        binding.btnUpSeat.let { ivButton ->
            ivButton.setSizeByRatio(103, 54)
            val bgDrawable = ResourceCache.findCachedFile(roomId.toString(), "btn_stand_up")
            ivButton.setImageURI(bgDrawable?.let { Uri.fromFile(it) })
        }
    }

    /**
     * 1 means ready and every other value is treated as not ready. In the else branch, with
     * autoReady false, showTimer shows the layout, but applyViewType(READY) then hides it again
     * because no countdown is running.
     */
    fun onReadyStateChanged(readySate: Int) {
        // 如果ready当前是准备状态，面按钮状态是 取消准备
        // 如果ready当前是未准备状态，面按钮状态是 准备
        when (readySate) {
            // The ready countdown is cancelled before switching to CANCEL_READY, so a running
            // start-game countdown keeps its text and layout.
            1 -> {
                // 收起倒计时
                cancelTimer(ReadyTimer.TIMER_READY)
                applyViewType(ReadyViewType.CANCEL_READY)
            }

            else -> {
                // 收起开始倒计时
                cancelTimer(ReadyTimer.TIMER_START_GAME)

                // 开始自动准备倒计时
                showTimer(ReadyTimer.TIMER_READY)

                applyViewType(ReadyViewType.READY)
            }
        }
    }
}

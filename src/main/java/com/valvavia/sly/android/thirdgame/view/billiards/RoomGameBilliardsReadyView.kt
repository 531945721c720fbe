/*
 * Runs a billiards room's pre-game seat panel: invite, ready and stand-up buttons whose images
 * come from ResourceCache under the room id, plus a ten-second ready countdown and a five-second
 * start-game countdown that share one tvCountDown label. Taps on ready, cancel-ready and stand-up
 * pass through a shared tap throttle, then call HttpUtil.requestReady (1 to ready, 0 to cancel) or
 * the RoomReadyCallback host. The host drives the panel through applyReadyState, updateViewType
 * and showTimer. The running and pending flags stop a countdown from being started twice.
 * setRoomId should come before the images are needed, and roomReadyCallback must be set for any
 * ready request to carry a positive room id.
 */
package com.valvavia.sly.android.thirdgame.view.billiards

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valvavia.sly.android.databinding.ViewRoomCountDownBilliardsBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.thirdgame.constant.ReadyTimer
import com.valvavia.sly.android.thirdgame.constant.ReadyViewType
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast

class RoomGameBilliardsReadyView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RequestLoadingCallback {
    /**
     * Inflated with this view as parent, so the layout's children sit directly inside this
     * LinearLayout.
     */
    private val binding: ViewRoomCountDownBilliardsBinding

    /**
     * When false, showTimer ignores TIMER_READY and applyReadyState does not ask for it.
     */
    private var readyTimerEnabled = true

    /**
     * Picks the ready button image and decides what a ready tap does; cancelTimer reapplies it to
     * restore the text and images.
     */
    private var viewType = ReadyViewType.SIT_AND_READY

    /**
     * getRoomId supplies the id sent in ready requests, and an id of 0 or below sends nothing.
     * onCountDownTick comes only from the start-game timer. onTimerFinished fires when a timer
     * runs out, not when it is cancelled.
     */
    interface RoomReadyCallback {
        fun onSeatAndReady()
        fun onInvite()

        fun getRoomId(): Int

        fun onStandUp()
        fun onCountDownTick(t: Int)
        fun onWaitingReady()
        fun onTimerFinished(timer: ReadyTimer)
    }


    init {
        binding = ViewRoomCountDownBilliardsBinding.inflate(LayoutInflater.from(context), this)

        orientation = VERTICAL
        // Listeners read roomReadyCallback at click time, so the callback may be assigned after
        // construction.
        setupListeners()
    }


    var roomReadyCallback: RoomReadyCallback? = null

    fun updateViewType(t: ReadyViewType) {
        // Every call hides the timer background, including the call made from cancelTimer; only
        // showTimer makes it visible again.
        binding.timerLayout.visibility = View.GONE
        viewType = t
        when (viewType) {
            ReadyViewType.SIT_AND_READY -> {
                binding.tvCountDownDes.text = "玩家准备中..."
                binding.btnReady.setImageURI(ResourceCache.findCachedFile(roomId.toString(), "btn_seat_and_ready")?.let { Uri.fromFile(it) })
                binding.btnUpSeat.visibility = View.GONE
            }
            ReadyViewType.READY -> {
                binding.tvCountDownDes.text = "请准备游戏"
                binding.btnReady.setImageURI(ResourceCache.findCachedFile(roomId.toString(), "btn_ready")?.let { Uri.fromFile(it) })
                binding.btnUpSeat.visibility = View.VISIBLE
            }
            ReadyViewType.CANCEL_READY -> {
                // While the start-game countdown runs, its "game about to start" text is kept.
                if (!startGameRunning) {
                    binding.tvCountDownDes.text = "等待其他玩家准备..."
                }
                binding.btnReady.setImageURI(ResourceCache.findCachedFile(roomId.toString(), "btn_cancel_ready")?.let { Uri.fromFile(it) })
                binding.btnUpSeat.visibility = View.VISIBLE
            }
            // This mode leaves the description text as it was.
            ReadyViewType.SIT_AND_READY_UNABLE -> {
                binding.btnReady.setImageURI(ResourceCache.findCachedFile(roomId.toString(), "btn_seat_full")?.let { Uri.fromFile(it) })
                binding.btnUpSeat.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Used only as the ResourceCache key for images; HTTP requests use the callback's getRoomId
     * instead.
     */
    private var roomId: String? = null
    fun setRoomId(roomId: Long) {
        this.roomId = roomId.toString()
        // refreshImages resets the ready button to the seat-and-ready image whatever viewType is,
        // so call updateViewType afterwards if another mode is current.
        refreshImages()
    }


    fun setReadyTimerEnabled(enabled: Boolean) {
        readyTimerEnabled = enabled
    }

    /**
     * gameStartPending stays true after the start-game timer finishes or is cancelled, so
     * showTimer won't start another start-game countdown until this is called.
     */
    fun clearStartPending() {
        gameStartPending = false
    }

    /**
     * 取消倒计时
     * @param timerType 要取消的倒计时类型
     */
    fun cancelTimer(timerType: ReadyTimer) {
        // Any value other than TIMER_READY is treated as the start-game timer.
        when (timerType) {
            ReadyTimer.TIMER_READY -> {
                readyCountDown?.cancel()
                readyCountDown = null
                readyTimerRunning = false
            }

            else -> {
                startGameCountDown?.cancel()
                startGameCountDown = null
                startGameRunning = false
            }
        }

        // 如果所有倒计时都已完成，隐藏计时器 UI
        if (!readyTimerRunning && !startGameRunning) {
            binding.tvCountDown.visibility = View.GONE
        }
        // Restores the mode's text and images and hides the timer background.
        updateViewType(this.viewType)
    }

    /**
     * Shared by the cancel-ready and stand-up buttons: the first three taps pass freely, and after
     * that a tap passes only 6000 ms after lastTapTime. A passing tap resets the count to 0.
     */
    private var tapCount = 0
    private var lastTapTime = 0L

    private fun onReadyButtonClick() {
        when (viewType) {
            ReadyViewType.SIT_AND_READY -> {
                // lastTapTime is set here, on the READY tap and by each throttled tap that passes,
                // so the 6000 ms throttle on cancel-ready and stand-up is measured from the last.
                lastTapTime = SystemClock.elapsedRealtime()
                roomReadyCallback?.onSeatAndReady()
            }
            ReadyViewType.READY -> {
                lastTapTime = SystemClock.elapsedRealtime()
                requestReady()
            }
            ReadyViewType.CANCEL_READY -> {
                // Example: ready tapped at 0 s, cancel taps at 1, 2 and 3 s pass and tapCount
                // becomes 3; a tap at 4 s gives elapsed 4000 and shows the toast; a tap at 6.5 s
                // passes and resets the count.
                if (tapCount >= 3) {
                    val elapsed = SystemClock.elapsedRealtime() - lastTapTime
                    if (elapsed < 6000) {
                        GameToast.showPlainToast("操作频繁，请稍后再试～")
                    } else {
                        tapCount = 0
                        lastTapTime = SystemClock.elapsedRealtime()
                        requestCancelReady()
                    }
                } else {
                    requestCancelReady()
                    tapCount++
                }
            }
            else -> {}
        }

    }

    private fun runIfNotFrequent(action: () -> Unit) {
        if (SystemClock.elapsedRealtime() - lastTapTime < 6000) {
            GameToast.showPlainToast("操作频繁，请稍后再试～")
        } else {
            tapCount = 0
            action.invoke()
        }
    }

    private fun setupListeners() {
        binding.btnInvite.setOnClickListener { roomReadyCallback?.onInvite() }
        binding.btnReady.setOnClickListener { onReadyButtonClick() }
        binding.btnUpSeat.setOnClickListener {

            // Same throttle as cancel-ready, sharing tapCount and lastTapTime, so taps on either
            // button add to one count.
            if (tapCount >= 3) {
                val elapsed = SystemClock.elapsedRealtime() - lastTapTime
                if (elapsed < 6000) {
                    GameToast.showPlainToast("操作频繁，请稍后再试～")
                } else {
                    tapCount = 0
                    lastTapTime = SystemClock.elapsedRealtime()
                    roomReadyCallback?.onStandUp()
                }
            } else {
                roomReadyCallback?.onStandUp()
                tapCount++
            }
        }

    }

    /**
     * Created lazily and reused; cancelTimer nulls them, so the next start builds a fresh timer.
     */
    private var readyCountDown: CountDownTimer? = null
    private var startGameCountDown: CountDownTimer? = null

    @Volatile
    private var readyTimerRunning = false

    @Volatile
    private var startGameRunning = false

    @Volatile
    private var gameStartPending = false


    /**
     * Cancelling here stops tick and finish callbacks from touching a view that has been removed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // 取消所有倒计时
        cancelAllTimers()

    }

    private fun refreshImages() {
        binding.timerLayout.setSizeByRatio(124, 28)
        // Each asset is looked up by name under roomId; when the file is missing, the path or uri
        // passed on is null.
        binding.timerLayout.background = BitmapDrawable.createFromPath(
            ResourceCache.findCachedFile(
                roomId.toString(), "bg_timer_count"
            )?.absolutePath
        )


        binding.btnInvite.setSizeByRatio(92, 42)
        binding.btnInvite.setImageURI(ResourceCache.findCachedFile(roomId.toString(), "btn_invite")?.let { Uri.fromFile(it) })

        binding.btnReady.setSizeByRatio(126, 42)
        binding.btnReady.setImageURI(ResourceCache.findCachedFile(roomId.toString(), "btn_seat_and_ready")?.let {
            Uri.fromFile(
                it
            )
        })

        binding.btnUpSeat.setSizeByRatio(92, 42)
        binding.btnUpSeat.setImageURI(ResourceCache.findCachedFile(roomId.toString(), "btn_stand_up")?.let {
            Uri.fromFile(
                it
            )
        })


    }

    /**
     * Status 0 cancels readiness; this view receives the result as the RequestLoadingCallback.
     */
    private fun cancelReady(roomId: Int) {
        if (roomId > 0) {
            HttpUtil.requestReady(this, roomId, 0)
        }
    }

    private fun requestCancelReady() {
        // Without a callback the id falls back to 0, so no request is sent.
        cancelReady(roomReadyCallback?.getRoomId() ?: 0)
    }

    private fun ready(roomId: Int) {
        if (roomId > 0) {
            HttpUtil.requestReady(this, roomId, 1)
        }
    }

    private fun requestReady() {
        ready(roomReadyCallback?.getRoomId() ?: 0)
    }


    private fun startGameCountdown() {
        if (startGameCountDown == null) {
            startGameCountDown = object : CountDownTimer(5 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Adding 1 makes the label count down from 5 to 1 rather than 4 to 0: 4998 ms
                    // left gives 5, and 999 ms gives 1.
                    val seconds = (millisUntilFinished / 1000).toInt() + 1
                    binding.tvCountDown.text = seconds.toString()
                    roomReadyCallback?.onCountDownTick(seconds)
                }

                override fun onFinish() {
                    startGameRunning = false
                    binding.tvCountDown.visibility = View.GONE
                    roomReadyCallback?.onTimerFinished(ReadyTimer.TIMER_START_GAME)
                }
            }
        }
        // start() runs a reused timer again from the full five seconds.
        startGameCountDown?.start()
        startGameRunning = true
        // Blocks showTimer from restarting the start-game countdown until clearStartPending is
        // called.
        gameStartPending = true
    }

    private fun startReadyCountdown() {
        if (readyCountDown == null) {
            readyCountDown = object : CountDownTimer(10 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val seconds = (millisUntilFinished / 1000).toInt() + 1
                    binding.tvCountDown.text = seconds.toString()
                }

                override fun onFinish() {
                    readyTimerRunning = false
                    binding.tvCountDown.visibility = View.GONE
                    roomReadyCallback?.onTimerFinished(ReadyTimer.TIMER_READY)
                }
            }
        }
        readyCountDown?.start()
        // The host is told the player is now expected to ready up, before the running flag is set.
        roomReadyCallback?.onWaitingReady()
        readyTimerRunning = true
    }

    /**
     * 显示倒计时并在需要时启动。
     * @param timer 要显示的倒计时类型
     */
    @Synchronized
    fun showTimer(timer: ReadyTimer) {
        // Both views are shown even when the guards below skip starting a timer, so an already
        // running countdown stays visible.
        binding.timerLayout.visibility = View.VISIBLE
        binding.tvCountDown.visibility = View.VISIBLE

        when (timer) {
            ReadyTimer.TIMER_READY -> {
                // The running check stops repeated calls from restarting the ten-second countdown
                // midway.
                if (readyTimerEnabled && !readyTimerRunning) {
                    binding.tvCountDownDes.text = "请准备游戏"
                    binding.tvCountDown.text = "10"
                    startReadyCountdown()
                }
            }

            else -> {
                // Both flags are checked: startGameRunning covers a live timer, and
                // gameStartPending covers one that has finished but hasn't been cleared.
                if (!gameStartPending && !startGameRunning) {
                    binding.tvCountDownDes.text = "游戏即将开始"
                    binding.tvCountDown.text = "5"
                    startGameCountdown()
                }
            }
        }
    }

    /**
     * 取消所有计时器。
     */
    fun cancelAllTimers() {
        cancelTimer(ReadyTimer.TIMER_READY)
        cancelTimer(ReadyTimer.TIMER_START_GAME)
    }

    /**
     * 根据准备状态更新 UI。
     * @param readyStatus 准备状态码
     */
    fun applyReadyState(readyStatus: Int) {
        // Status 1 means this player is ready, so the ready timer stops and cancel-ready is
        // offered. Any other value stops the start-game timer, offers ready again and restarts the
        // ready countdown if it is enabled.
        if (readyStatus == 1) {
            cancelTimer(ReadyTimer.TIMER_READY)
            updateViewType(ReadyViewType.CANCEL_READY)
        } else {
            cancelTimer(ReadyTimer.TIMER_START_GAME)
            updateViewType(ReadyViewType.READY)
            if (readyTimerEnabled) {
                showTimer(ReadyTimer.TIMER_READY)
            }
        }
    }

}

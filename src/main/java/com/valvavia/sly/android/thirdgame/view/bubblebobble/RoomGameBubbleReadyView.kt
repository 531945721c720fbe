/*
 * Shows the ready panel under the bubble game: invite, ready and stand-up image buttons, and a
 * countdown that runs either a 10 s ready timer or a 5 s start-game timer. readyViewType decides
 * what the ready button does and which images and texts show; applyReadyViewType sets it, and
 * stopCountdown applies it again after every stop. Clicks go to roomReadyCallback, or to
 * HttpUtil.setSeatReady with this view as its RequestLoadingCallback. Button images are looked up
 * under gameId, which setGameId sets; before that call the key is the string "null".
 */
package com.valvavia.sly.android.thirdgame.view.bubblebobble

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.net.toUri
import com.valvavia.sly.android.databinding.ViewRoomCountDownBubbleBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.thirdgame.constant.ReadyTimer
import com.valvavia.sly.android.thirdgame.constant.ReadyViewType
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback

class RoomGameBubbleReadyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RequestLoadingCallback {
    private val binding: ViewRoomCountDownBubbleBinding =
        ViewRoomCountDownBubbleBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each timer is created on its first start and reused; start after cancel runs it again from
     * its full length.
     */
    private var readyTimer: CountDownTimer? = null
    private var startGameTimer: CountDownTimer? = null
    /**
     * These flags are set on start and cleared on finish or stop; startCountdown checks them so a
     * repeated call does not restart a timer that is running.
     */
    private var readyTimerRunning = false
    private var startGameTimerRunning = false

    /**
     * Gates only the start of the ready countdown, not the start-game one.
     */
    private var readyEnabled: Boolean = true
    /**
     * The stand-up button and cancel-ready share this counter, and both measure from
     * lastClickTime, which only ready clicks in the SIT_AND_READY and READY states write.
     */
    private var clickCount: Int = 0
    private var lastClickTime: Long = 0
    private var gameId: String? = null

    private val viewCache = mutableMapOf<Int, View>()

    var roomReadyCallback: BubbleReadyViewCallback? = null
    private var readyViewType: ReadyViewType = ReadyViewType.SIT_AND_READY

    init {
        orientation = VERTICAL
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // The invite button only reports through onCancelReadyClick; the view sends no request
        // itself.
        binding.btnInvite.setOnClickListener {
            roomReadyCallback?.onCancelReadyClick()
        }

        binding.btnReady.setOnClickListener {
            handleReadyAction()
        }

        // The first three clicks call onStandUpClick and count 1 to 3. If lastClickTime was at 0
        // ms, a fourth click at 4000 ms only shows the toast, while one at 7000 ms resets the
        // count to 0 and calls the callback.
        binding.btnUpSeat.setOnClickListener {
            if (clickCount >= 3) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 6000L) {
                    GameToast.showPlainToast("操作频繁，请稍后再试～")
                } else {
                    clickCount = 0
                    roomReadyCallback?.onStandUpClick()
                }
            } else {
                roomReadyCallback?.onStandUpClick()
                clickCount++
            }
        }
    }

    /**
     * Cancelling stops further ticks from writing to the view or calling roomReadyCallback once
     * the view is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAllCountdowns()
    }

    /**
     * 使游戏id生效
     */
    fun setGameId(gameId: Long) {
        this.gameId = gameId.toString()
        refreshButtonImages()
    }

    private fun handleReadyAction() {
        // SIT_AND_READY_UNABLE, and any other type, ignores the click.
        when (readyViewType) {
            ReadyViewType.SIT_AND_READY -> {
                lastClickTime = SystemClock.elapsedRealtime()
                roomReadyCallback?.onSitAndReadyClick()
            }

            ReadyViewType.READY -> {
                lastClickTime = SystemClock.elapsedRealtime()
                sendReady()
            }

            ReadyViewType.CANCEL_READY -> {
                // Same throttle as the stand-up button, sharing its counter.
                if (clickCount >= 3) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 6000L) {
                        GameToast.showPlainToast("操作频繁，请稍后再试～")
                    } else {
                        clickCount = 0
                        sendCancelReady()
                    }
                } else {
                    sendCancelReady()
                    clickCount++
                }
            }

            else -> {}
        }
    }

    private fun runThrottled(action: () -> Unit) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 6000L) {
            GameToast.showPlainToast("操作频繁，请稍后再试～")
            return
        }
        clickCount = 0
        action()
    }

    private fun refreshButtonImages() {
        // 倒计时样式
        binding.timerLayout.setSizeByRatio(145, 35)
        // A missing file gives a null path, createFromPath returns null, and the background is
        // cleared.
        binding.timerLayout.background =
            BitmapDrawable.createFromPath(ResourceCache.findCachedFile(gameId.toString(), "bg_daojishi")?.absolutePath)

        // 邀请按钮
        binding.btnInvite.setSizeByRatio(93, 44)
        binding.btnInvite.setImageURI(
            ResourceCache.findCachedFile(
                gameId.toString(), "btn_yaoqing"
            )?.toUri()
        )

        // 准备按钮
        binding.btnReady.setSizeByRatio(153, 44)
        binding.btnReady.setImageURI(
            ResourceCache.findCachedFile(
                gameId.toString(), "btn_zuoxiabingzhunbei"
            )?.toUri()
        )


        // 站起按钮
        binding.btnUpSeat.setSizeByRatio(93, 44)
        binding.btnUpSeat.setImageURI(
            ResourceCache.findCachedFile(gameId.toString(), "btn_zhanqi")
                ?.toUri()
        )
    }

    private fun sendCancelReady() {
        // With no callback the seat index is 0, so no request is sent; only positive indexes reach
        // setSeatReady, where 0 means cancel and 1 means ready.
        val micId = roomReadyCallback?.getSeatIndex() ?: 0
        if (micId > 0) {
            HttpUtil.setSeatReady(this, micId, 0)
        }
    }

    private fun sendReady() {
        val micId = roomReadyCallback?.getSeatIndex() ?: 0
        if (micId > 0) {
            HttpUtil.setSeatReady(this, micId, 1)
        }
    }

    private fun startStartGameCountdown() {
        if (startGameTimer == null) {
            startGameTimer = object : CountDownTimer(5000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // millisUntilFinished is rounded down and then 1 is added: 4990 ms shows 5 and
                    // 1990 ms shows 2; onFinish hides the number instead of showing 0.
                    val secondsLeft = (millisUntilFinished / 1000).toInt() + 1
                    binding.tvCountDown.text = "$secondsLeft"
                    roomReadyCallback?.onCountDownTick(secondsLeft)
                }

                override fun onFinish() {
                    // The flag is cleared before the callback, so a new countdown started from
                    // onTimerFinished is not blocked.
                    startGameTimerRunning = false
                    binding.tvCountDown.visibility = View.GONE
                    roomReadyCallback?.onTimerFinished(ReadyTimer.TIMER_START_GAME)
                }
            }
        }
        startGameTimer?.start()
        startGameTimerRunning = true
    }

    private fun startReadyCountdown() {
        if (readyTimer == null) {
            readyTimer = object : CountDownTimer(10000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    val secondsLeft = (millisUntilFinished / 1000).toInt() + 1
                    binding.tvCountDown.text = "$secondsLeft"
                }

                override fun onFinish() {
                    readyTimerRunning = false
                    binding.tvCountDown.visibility = View.GONE
                    roomReadyCallback?.onTimerFinished(ReadyTimer.TIMER_READY)
                }
            }
        }
        readyTimer?.start()
        // Only the ready timer reports its start.
        roomReadyCallback?.onReadyTimerStart()
        readyTimerRunning = true
    }

    fun startCountdown(timerType: ReadyTimer) {
        // The number is shown even when the guards below skip starting a timer.
        binding.tvCountDown.visibility = View.VISIBLE
        if (timerType == ReadyTimer.TIMER_READY) {
            // If ready is disabled or the timer is already running, the texts stay as they are.
            if (readyEnabled && !readyTimerRunning) {
                binding.tvCountDownDes.text = "请准备游戏"
                binding.tvCountDown.text = "10"
                startReadyCountdown()
            }
        } else {
            if (!startGameTimerRunning) {
                binding.tvCountDownDes.text = "游戏即将开始"
                binding.tvCountDown.text = "5"
                startStartGameCountdown()
            }
        }
    }

    /**
     * Each stop also applies readyViewType again, so the current state is applied twice.
     */
    fun cancelAllCountdowns() {
        stopCountdown(ReadyTimer.TIMER_READY)
        stopCountdown(ReadyTimer.TIMER_START_GAME)
    }

    fun stopCountdown(timerType: ReadyTimer) {
        if (timerType == ReadyTimer.TIMER_READY) {
            readyTimer?.cancel()
            readyTimerRunning = false
        } else {
            startGameTimer?.cancel()
            startGameTimerRunning = false
        }

        // The number is hidden only when neither timer is still running.
        if (!readyTimerRunning && !startGameTimerRunning) {
            binding.tvCountDown.visibility = View.GONE
        }

        // Applying the current type again restores its description; for CANCEL_READY this brings
        // back the waiting text once the start-game timer has stopped.
        applyReadyViewType(readyViewType)
    }

    /**
     * State 1 stops the ready timer and shows cancel-ready. Any other value stops the start-game
     * timer and starts the 10 s ready countdown if it is enabled. The stop applies the old type
     * before the new type is set.
     */
    fun updateReadyState(state: Int) {
        if (state == 1) {
            stopCountdown(ReadyTimer.TIMER_READY)
            applyReadyViewType(ReadyViewType.CANCEL_READY)
        } else {
            stopCountdown(ReadyTimer.TIMER_START_GAME)
            startCountdown(ReadyTimer.TIMER_READY)
            applyReadyViewType(ReadyViewType.READY)
        }
    }

    fun applyReadyViewType(type: ReadyViewType) {
        binding.timerLayout.visibility = View.VISIBLE
        readyViewType = type
        when (type) {
            ReadyViewType.SIT_AND_READY -> {
                binding.tvCountDownDes.text = "玩家准备中..."
                binding.btnReady.setImageURI(
                    ResourceCache.findCachedFile(
                        gameId.toString(), "btn_zuoxiabingzhunbei"
                    )?.toUri()
                )
                binding.btnUpSeat.visibility = View.GONE
            }

            ReadyViewType.READY -> {
                binding.tvCountDownDes.text = "请准备游戏"
                binding.btnReady.setImageURI(
                    ResourceCache.findCachedFile(
                        gameId.toString(), "btn_zhunbei"
                    )?.toUri()
                )
                binding.btnUpSeat.visibility = View.VISIBLE
            }

            ReadyViewType.CANCEL_READY -> {
                // While the start-game countdown runs, its "游戏即将开始" text is left in place.
                if (!startGameTimerRunning) {
                    binding.tvCountDownDes.text = "等待其他玩家准备..."
                }
                binding.btnReady.setImageURI(
                    ResourceCache.findCachedFile(
                        gameId.toString(), "btn_quxiaozhunbei"
                    )?.toUri()
                )
                binding.btnUpSeat.visibility = View.VISIBLE
            }

            // This state leaves the description text unchanged.
            ReadyViewType.SIT_AND_READY_UNABLE -> {
                binding.btnReady.setImageURI(
                    ResourceCache.findCachedFile(
                        gameId.toString(), "btn_zuoxiabingzhunbeihui"
                    )?.toUri()
                )
                binding.btnUpSeat.visibility = View.GONE
            }

            else -> {}
        }
    }

    private fun getCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Affects only later startCountdown calls; a ready countdown that is already running keeps
     * going.
     */
    fun setReadyEnabled(enabled: Boolean) {
        readyEnabled = enabled
    }
}

package com.valvavia.sly.android.util

import android.os.CountDownTimer
import com.valvavia.sly.android.activity.BaseActivity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 畅玩: counts down the member's fast-enter time left and tells the listeners every second, and
 * once more with 0 when it runs out.
 */
class PlayManager private constructor() {

    /** Receives the fast-enter time left, in milliseconds. */
    interface OnPlayEventListener {
        fun onFastEnterExpires(expires: Long)
    }

    /** The screen the countdown belongs to. */
    var activity: BaseActivity? = null

    private val listeners = CopyOnWriteArrayList<OnPlayEventListener>()
    private var timer: CountDownTimer? = null

    fun addOnPlayEventListener(listener: OnPlayEventListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeOnPlayEventListener(listener: OnPlayEventListener) {
        listeners.remove(listener)
    }

    /** Restarts the countdown from [millis]. */
    fun startFastEnterCountdown(millis: Long) {
        stopFastEnterCountdown()
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                listeners.forEach { it.onFastEnterExpires(millisUntilFinished) }
            }

            override fun onFinish() {
                timer = null
                listeners.forEach { it.onFastEnterExpires(0L) }
            }
        }.start()
    }

    fun stopFastEnterCountdown() {
        timer?.cancel()
        timer = null
    }

    companion object {
        private val instance = PlayManager()

        @JvmStatic
        fun getInstance(): PlayManager = instance
    }
}

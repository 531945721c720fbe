/*
 * Contract for a bubble-game ready bar: handlers for sit, cancel-ready and stand-up taps,
 * countdown and timer events, and a seat-index query.
 */
package com.valvavia.sly.android.thirdgame.view.bubblebobble

import com.valvavia.sly.android.thirdgame.constant.ReadyTimer

interface BubbleReadyViewCallback {
    fun onSitAndReadyClick()
    fun onCancelReadyClick()
    fun getSeatIndex(): Int
    fun onStandUpClick()
    fun onCountDownTick(remainingTime: Int)
    fun onReadyTimerStart()
    fun onTimerFinished(timerType: ReadyTimer)
}

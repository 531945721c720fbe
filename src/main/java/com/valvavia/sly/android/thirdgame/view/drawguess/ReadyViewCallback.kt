/*
 * Receives RoomReadyView's tap, countdown-tick, timer-start and timer-finish events, and supplies
 * the seat index that its ready requests use.
 */
package com.valvavia.sly.android.thirdgame.view.drawguess

import com.valvavia.sly.android.thirdgame.constant.ReadyTimer

interface ReadyViewCallback {
    fun onSitAndReadyClick()
    fun onCancelReadyClick()
    fun getSeatIndex(): Int
    fun onStandUpClick()
    fun onCountDownTick(remainingTime: Int)
    fun onReadyTimerStart()
    fun onTimerFinished(timerType: ReadyTimer)
}

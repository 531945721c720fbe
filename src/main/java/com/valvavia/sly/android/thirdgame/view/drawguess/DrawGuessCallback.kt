/*
 * Contract for a draw-guess room host: cancel requests, room id changes, ready and timer toggles,
 * seating events and a background URL.
 */
package com.valvavia.sly.android.thirdgame.view.drawguess

interface DrawGuessCallback {

    fun onRequestCancel()

    fun onRoomIdChanged(roomId: Long)

    fun setReadyEnabled(enabled: Boolean)

    fun isReadyTimerActive(): Boolean

    fun onStandUp()

    fun onSitDown()

    fun setTimerVisible(visible: Boolean)

    fun setBackgroundUrl(url: String?)
}

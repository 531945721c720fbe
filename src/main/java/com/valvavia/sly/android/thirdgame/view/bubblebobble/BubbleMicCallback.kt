/*
 * Contract for a bubble-game seat view: setters for player, score, offline, countdown, ready and
 * selection state, plus ready and playing queries and clear and reset.
 */
package com.valvavia.sly.android.thirdgame.view.bubblebobble

interface BubbleMicCallback {

    fun setPlayerName(name: String?)

    fun setScore(score: Long)

    fun setOffline(offline: Boolean)

    fun setCountDown(countDown: Long)

    fun isPlaying(): Boolean

    fun setReady(ready: Boolean)

    fun setSelected(selected: Boolean)

    fun clearState()

    fun reset()

    fun isReady(): Boolean
}

package com.valvavia.sly.android.view

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns app bar offsets into EXPANDED (offset 0), COLLAPSED (fully scrolled) or IDLE in between,
 * and reports a state only when it changes.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State { EXPANDED, COLLAPSED, IDLE }

    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        val state = when {
            i == 0 -> State.EXPANDED
            abs(i) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)
}

/*
 * Wraps a Fresco animation backend so it reports a fixed loop count, while the delegate forwards
 * every other call to the wrapped backend.
 */
package com.valvavia.sly.android.util

import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.backend.AnimationBackendDelegate

class LoopCountBackend(
    backend: AnimationBackend?,
    private val loopCount: Int
) : AnimationBackendDelegate<AnimationBackend?>(backend) {
    override fun getLoopCount(): Int {
        return loopCount
    }
}

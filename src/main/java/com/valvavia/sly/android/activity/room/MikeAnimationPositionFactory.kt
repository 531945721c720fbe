/*
 * Factory returning a new empty mutable String-to-Int map per call.
 */
package com.valvavia.sly.android.activity.room

object MikeAnimationPositionFactory : () -> MutableMap<String, Int> {

    override fun invoke(): MutableMap<String, Int> {
        return mutableMapOf<String, Int>()
    }
}

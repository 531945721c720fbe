/*
 * Factory that returns a new, empty concurrent map keyed by DataType, with initial capacity 4, on
 * each call.
 */
package com.valvavia.sly.android.activity

import java.util.concurrent.ConcurrentHashMap

object RoomListFactory : () -> ConcurrentHashMap<BaseStartGameActivity.DataType, Any> {
    override fun invoke(): ConcurrentHashMap<BaseStartGameActivity.DataType, Any> {
        return ConcurrentHashMap<BaseStartGameActivity.DataType, Any>(4)
    }
}

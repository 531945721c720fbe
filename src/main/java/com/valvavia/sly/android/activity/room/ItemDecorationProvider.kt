/*
 * Factory returning a new BaseRoomItemDecoration on every invocation.
 */
package com.valvavia.sly.android.activity.room

object ItemDecorationProvider : () -> BaseRoomItemDecoration {

    override fun invoke(): BaseRoomItemDecoration {
        return BaseRoomItemDecoration()
    }

}

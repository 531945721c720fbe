/*
 * Drains the fragment's pending user ids on the main looper and passes them to the profile loader
 * in one batch. Results come back through QueryResultListener.
 */
package com.valvavia.sly.android.fragment.room

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.valvavia.sly.android.db.UserInfoLoader

internal class QueryHandler(private val fragment: RoomRaceRecordFragment, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        when (msg.what) {
            // loads the profiles of all user ids collected so far
            1 -> {
                // Copying before clearing lets new ids queue up while this batch loads.
                val ids = fragment.pendingUserIds.toList()
                fragment.pendingUserIds.clear()
                UserInfoLoader.getInstance().fetchUsers(ids, QueryResultListener(fragment))
            }
        }
    }
}

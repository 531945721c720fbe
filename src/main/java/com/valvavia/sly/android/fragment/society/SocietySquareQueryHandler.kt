/*
 * On message 1, copies and empties the fragment's pending user ids, then starts one profile fetch
 * for them whose results go to SocietySquareQueryResultListener. Ids queued after the copy wait
 * for the next message.
 */
package com.valvavia.sly.android.fragment.society

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.valvavia.sly.android.db.UserInfoLoader

/**
 * 用于查询用户信息的handler
 */
class SocietySquareQueryHandler(
    private val fragment: SocietySquareFragment,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 1) {
            val userIds = fragment.pendingUserIds.toList()
            fragment.pendingUserIds.clear()

            // 查询用户信息
            UserInfoLoader.getInstance().fetchUsersByVersion(userIds, SocietySquareQueryResultListener(fragment))
        }
    }
}

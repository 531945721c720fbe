/*
 * Produces a fresh LinkedBlockingQueue of Android Messages, with the default capacity, every time
 * it is invoked.
 */
package com.valvavia.sly.android.activity.room

import android.os.Message

import java.util.concurrent.LinkedBlockingQueue

internal object PkRoomMsgQueue : Function0<LinkedBlockingQueue<Message>> {
    override fun invoke(): LinkedBlockingQueue<Message> {
        return LinkedBlockingQueue()
    }
}

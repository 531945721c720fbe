package com.valvavia.sly.android.nim

import android.util.Log
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData

/**
 * Enters one NIM chat room and leaves it again. [onSuccess] gets the enter result; [onFailed]
 * gets the NIM error code, or -1000 when the chat SDK could not be used at all.
 */
class ChatRoomClient(
    private val roomId: String,
    private val onSuccess: (EnterChatRoomResultData) -> Unit,
    private val onFailed: ((Int) -> Unit)?
) {

    /** True once the room is entered and until it is left. */
    @Volatile
    private var entered = false
    /** Set by leave/close: a late enter result is not passed on, and the room is left again. */
    @Volatile
    private var closed = false

    /**
     * Enters the room. [extension] and [nickname] are what the caller shows in the room; the
     * enter request carries only the room id.
     */
    fun enter(extension: String?, nickname: String?) {
        closed = false
        Log.i(TAG, "enter $roomId, nickname=$nickname, extension=$extension")
        try {
            NIMClient.getService(ChatRoomService::class.java)
                .enterChatRoomEx(EnterChatRoomData(roomId), 1)
                .setCallback(object : RequestCallback<EnterChatRoomResultData> {
                    override fun onSuccess(param: EnterChatRoomResultData) {
                        if (closed) {
                            NIMClient.getService(ChatRoomService::class.java).exitChatRoom(roomId)
                            return
                        }
                        entered = true
                        onSuccess.invoke(param)
                    }

                    override fun onFailed(code: Int) {
                        Log.e(TAG, "enter $roomId failed, code=$code")
                        if (!closed) onFailed?.invoke(code)
                    }

                    override fun onException(exception: Throwable?) {
                        Log.e(TAG, "enter $roomId failed", exception)
                        if (!closed) onFailed?.invoke(ENTER_EXCEPTION)
                    }
                })
        } catch (e: Exception) {
            Log.e(TAG, "enter $roomId failed", e)
            onFailed?.invoke(ENTER_EXCEPTION)
        }
    }

    /** Leaves the room (if it was entered); later enter results are dropped. */
    fun leave() {
        closed = true
        if (entered) {
            entered = false
            NIMClient.getService(ChatRoomService::class.java).exitChatRoom(roomId)
        }
    }

    /**
     * Stops this client. With [exitRoom] the room is left; without it the membership stays (the
     * page goes on elsewhere, e.g. minimized) and only the callbacks stop.
     */
    fun close(exitRoom: Boolean) {
        if (exitRoom) {
            leave()
        } else {
            closed = true
        }
    }

    companion object {
        private const val TAG = "ChatRoomClient"
        /** The chat SDK threw instead of answering (e.g. not initialised). */
        private const val ENTER_EXCEPTION = -1000
    }
}

package com.valvavia.sly.android.thirdgame.listener

import android.util.Log
import base.BaseView
import com.blankj.utilcode.util.ToastUtils
import com.valvavia.sly.android.bean.JoinWorldChannelBean
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem

/**
 * A game room page that joins its game's world channel (through GameStartRequester.joinWorldChannel)
 * and receives the answer from WorldChannelJoinCallback.
 */
interface RoomGameListener {

    /** Joins the world channel of game [id]; a page that is a BaseView asks GameStartRequester. */
    fun joinWorldChannel(id: Long, type: Int = 0) {
        (this as? BaseView)?.let { GameStartRequester.joinWorldChannel(it, id, type) }
    }

    /** The room (ddRid) the page is in, if any. */
    fun getRoomId(): String? = null

    /** The answer to joining the world channel; by default [handleJoinWorldChannel] handles it. */
    fun onJoinChannelResult(item: ResponseItem<JoinWorldChannelBean>?, requestCode: Int) {
        handleJoinWorldChannel(item, requestCode)
    }

    /** The common handling: a refused join shows the server's message. */
    fun handleJoinWorldChannel(item: ResponseItem<JoinWorldChannelBean>?, type: Int) {
        if (item?.isSuccess == true) {
            Log.i("RoomGameListener", "joined world channel ${item.data?.ddRid}, type $type")
        } else if (!item?.message.isNullOrEmpty()) {
            ToastUtils.showShort(item?.message)
        }
    }
}

/*
 * Handles the join response for a world channel. It stamps the gameId from the constructor onto
 * the returned channel data. It then routes the response by host type, and for WorldChatFragment
 * also by request code. Only ArtGalleryActivity receives the Bundle captured at construction.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.activity.ArtGalleryActivity
import com.valvavia.sly.android.bean.JoinWorldChannelBean
import com.valvavia.splay.android.fragment.im.WorldChatFragment
import com.valvavia.sly.android.thirdgame.listener.RoomGameListener
import okhttp3.ResponseBody
import retrofit2.Call

class WorldChannelJoinCallback(view: BaseView?, private val requestCode: Int,
                                    private val gameId: Long, private val bundle: Bundle?)
    : ResponseHandlerBase<ResponseItem<JoinWorldChannelBean>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JoinWorldChannelBean>?, host: BaseView?) {
        val channel = item?.data
        // Runs before dispatch so every host sees the gameId. When the data is null, nothing is
        // stamped and hosts still receive the item.
        channel?.gameId = gameId
        when (host) {
            is WorldChatFragment -> {
                // requestCode 1 means entering the room; any other code, for example 2, goes down
                // the share path.
                if (requestCode == 1) {
                    host.enterRoomResult(item, requestCode)
                } else {
                    host.updateJoinWorldChannelShare(item, requestCode)
                }
            }
            is ArtGalleryActivity -> {
                host.updateJoinWorldChannelShare(item, bundle)
            }
            is RoomGameListener -> {
                host.onJoinChannelResult(item, requestCode)
            }
        }
    }

    /**
     * This override passes failures on to the base handling.
     */
    override fun onFailure(call: Call<ResponseBody?>?, error: Throwable?) {
        super.onFailure(call, error)
    }

}

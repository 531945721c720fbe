/*
 * Turns party-room server responses into navigation. A successful search result hands its room id
 * to checkEnterRoom. A successful login result is packed into a Bundle for jumpTo. An ApiException
 * becomes a toast.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.activity.ViewBindingBaseActivity
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.bean.room.RoomPartySearchBean
import com.valvavia.sly.android.databinding.ActivityPartyRoomDetailBinding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 派对游戏详情
 */
class PartyRoomDetailActivity : ViewBindingBaseActivity<ActivityPartyRoomDetailBinding>() {

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityPartyRoomDetailBinding {
        return ActivityPartyRoomDetailBinding.inflate(inflater, container, true)
    }

    /**
     * 搜索到房间后进入
     */
    fun joinSearchedRoom(response: ResponseItem<RoomPartySearchBean>?, keyword: String, extra: String?) {
        // Acts only when isSuccess is true and data carries a ddRid; otherwise nothing happens and
        // no message is shown.
        if (response?.isSuccess == true) {
            response.data?.ddRid?.let { checkEnterRoom("32", it) }
        }
    }

    fun handleRoomError(e: Throwable?, keyword: String) {
        // Only ApiException messages reach the user; any other throwable, or null, is dropped
        // silently.
        if (e is ApiException) {
            GameToast.showUnusualToast(e.message)
        }
    }

    fun launchRoomGame(response: ResponseItem<RoomLoginInfo>?) {
        if (response?.isSuccess == true) {
            val data = response.data ?: return
            launchRoom(data)
        }
    }

    fun launchRoomGameChecked(response: ResponseItem<RoomLoginInfo>?) {
        if (response?.isSuccess == true) {
            val data = response.data ?: return
            // Unlike launchRoomGame, a blank or null room id is refused with a toast instead of
            // launching.
            if (data.ddRid.isBlankOrNull()) {
                GameToast.showUnusualToast("无效房间")
            } else {
                launchRoom(data)
            }
        }
    }

    /**
     * Fills the bundle for route 100003: a missing gameAssociatedType becomes 1 and a missing
     * gameId becomes 0, and the whole RoomLoginInfo also travels as JSON under login_info.
     */
    private fun launchRoom(response: RoomLoginInfo) {
        val bundle = Bundle().apply {
            putString("login_room_ddid", response.ddRid)
            putInt("launch_mode", 32)
            putInt("associated_type", response.gameAssociatedType ?: 1)
            putString("game_code", response.gameCode)
            putLong("game_id", response.gameId ?: 0L)
            putString("login_info", GsonUtils.toJson(response))
        }
        jumpTo(100003, bundle)
    }
}

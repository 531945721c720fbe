package com.valvavia.sly.android.activity.room

import android.os.Bundle
import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.bean.LiveEndCountBean
import com.valvavia.sly.android.bean.room.RoomPKGameSoldierBean
import com.valvavia.sly.android.bean.room.RoomPKMineUserBean
import com.valvavia.sly.android.bean.room.RoomPkFightInfoBean
import com.valvavia.sly.android.bean.room.RoomPkSettlementBean
import com.valvavia.sly.android.bean.room.RoomPkSurrenderCheckBean
import com.valvavia.sly.android.bean.room.RoomPkUserInfo
import com.valvavia.sly.android.http.ResponseItem

/**
 * 对战房间
 */
class PkRoomActivity : BaseRoomActivity() {

    /** Serial of the current pk round. */
    var rbSerial: String? = null

    /** The signed-in user is fighting in the current round. */
    var mCurrentUserPkGaming = false

    var mPkUserInfo: RoomPkUserInfo? = null

    var mMineUser: RoomPKMineUserBean? = null

    var mFightInfo: RoomPkFightInfoBean? = null

    var mSoldiers: List<RoomPKGameSoldierBean>? = null

    override fun getLayoutResId(): Int = 0

    fun isCurrentUserPkGaming(): Boolean = mCurrentUserPkGaming

    fun fixGame(reconnect: Boolean) {}

    /**
     * Leaves the PK room (the room is left on the server, then the screen closes).
     */
    fun exitPkRoom() {
        exitRoom()
    }

    fun handlePkUserInfo(response: ResponseItem<RoomPkUserInfo?>?, position: Int) {
        response?.data?.let { mPkUserInfo = it }
    }

    fun handleMineUserResponse(response: ResponseItem<RoomPKMineUserBean>?) {
        mMineUser = response?.data
    }

    fun updatePkFightInfo(item: ResponseItem<RoomPkFightInfoBean>?, code: Int) {
        item?.data?.let { mFightInfo = it }
    }

    fun handleSoldierList(item: ResponseItem<List<RoomPKGameSoldierBean>>?, extras: Bundle, index: Int) {
        mSoldiers = item?.data
    }

    fun handleActionResult(item: ResponseItem<JsonObject>?, requestCode: Int) {}

    fun handleJsonResponse(item: ResponseItem<JsonObject>?, requestCode: Int) {}

    fun handleOperationResult(item: ResponseItem<JsonObject>?, operation: Int) {}

    fun handleRoomRefreshResult(response: ResponseItem<JsonObject>?, requestId: Int) {}

    fun handlePkEndCheck(item: ResponseItem<JsonObject>?, requestCode: Int) {}

    fun handleGameStatusResult(item: ResponseItem<GameStatusBean>?, requestCode: Int) {}

    fun onPkStatusResult(item: ResponseItem<JsonObject>?, requestCode: Int) {}

    fun onPkSettlementResult(item: ResponseItem<RoomPkSettlementBean>?, requestId: Int) {}

    fun showSurrenderDialog(content: ResponseItem<RoomPkSurrenderCheckBean>?, requestCode: Int) {}

    fun onLiveEndCountResult(response: ResponseItem<LiveEndCountBean>?) {}
}

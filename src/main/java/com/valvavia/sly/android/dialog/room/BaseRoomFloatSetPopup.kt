package com.valvavia.sly.android.dialog.room

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.dialog.FloatSetPopup
import com.valvavia.sly.android.fragment.RoomChatFragment
import com.valvavia.sly.android.sdk.bean.GameConfigInfo

/**
 * Room variant of FloatSetPopup: keeps the room's chat tab, the race score and the mike list shown
 * last.
 */
open class BaseRoomFloatSetPopup(
    val roomActivity: BaseRoomActivity,
    gameConfigInfo: GameConfigInfo?,
    supportHandle: Boolean = false,
    archiveType: Int = 0,
    identity: Int = 1,
    type: Int = 1,
    supplier: Int = 0,
    using: String? = "",
    standbyTime: Int? = 0,
    gameDuration: JsonObject? = null,
    isPortraitGame: Boolean = false,
    gameId: Long
) : FloatSetPopup(
    roomActivity, gameConfigInfo, supportHandle, archiveType, identity, type, supplier, using, standbyTime, gameDuration, isPortraitGame,
    gameId
) {
    var mRoomChatFragment: RoomChatFragment? = null

    var mScore: Pair<Int?, Int?>? = null

    var mMikeList: MikeListBean? = null

    fun updateScore(score: Pair<Int?, Int?>) {
        mScore = score
    }

    fun updateMikeList(mikeList: MikeListBean?) {
        mMikeList = mikeList
    }

    fun dismissAll() {
        dismiss()
    }
}

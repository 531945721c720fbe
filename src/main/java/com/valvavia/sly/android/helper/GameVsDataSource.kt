/*
 * Supplies GameVsPresenter with the game, room, team mode and seat list it needs to build a versus
 * popup.
 */
package com.valvavia.sly.android.helper

import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.thirdgame.bean.TeamMode

interface GameVsDataSource {

    val playerTeam: String

    val gameId: String?

    val roomId: String?

    val teamMode: TeamMode get() = TeamMode.NONE

    val mikeList: MutableList<MikeListBean.MikeBean>? get() = null

}

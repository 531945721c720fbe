/*
 * One user's settlement result; every field has a default, and rewards stays null unless set.
 */
package com.valvavia.sly.android.bean

data class SettlementBean(
        var rank: Int = 0,
        var rewards: SettlementRewardsBean? = null,
        var score:Int=0,
        var userId:Long=0,
        var team:Int = 0,
        var win:Int = 0,
        var onlineStatus:Int? = null
)

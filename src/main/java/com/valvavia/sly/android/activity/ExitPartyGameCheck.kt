package com.valvavia.sly.android.activity

import com.valvavia.sly.android.common.GameManager

internal class ExitPartyGameCheck(private val exitPartyGame: JoinRoomCallback) : () -> Unit {
    override fun invoke() {
        //退出游戏
        val checkResult = GameManager.getInstance().checkExitGameState(5, callback = exitPartyGame)
        // If the check's first value is false, triggers the callback directly without a view.
        if (!checkResult.first) {
            exitPartyGame.onClick(null)
        }
    }

}

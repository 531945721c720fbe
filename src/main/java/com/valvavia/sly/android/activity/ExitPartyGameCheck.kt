/*
 * Function object that runs GameManager's play-conflict check before the party-game exit callback,
 * handing the callback to the check.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.common.GameManager

internal class ExitPartyGameCheck(private val exitPartyGame: JoinRoomCallback) : () -> Unit {
    override fun invoke() {
        //退出游戏
        val checkResult = GameManager.getInstance().checkPlayConflict(5, null, null, exitPartyGame as callback.GenericClickListener<Any>)
        // When the check's first value is false, the exit callback runs at once with a null view.
        if (!checkResult.first) {
            exitPartyGame.onClick(null)
        }
    }

}

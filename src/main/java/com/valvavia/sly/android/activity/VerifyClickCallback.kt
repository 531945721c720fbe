/*
 * Starts CocosGameActivity with the token received after verification, together with the game id
 * and scene flag fixed at construction.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity

class VerifyClickCallback(
    private val activity: SlyActivity,
    private val gameId: String,
    private val isRoomScene: Boolean
) : Function1<String, Unit> {
    override fun invoke(token: String) {
        CocosGameActivity.start(
            activity,
            gameId,
            token,
            isRoomScene
        )
    }
}

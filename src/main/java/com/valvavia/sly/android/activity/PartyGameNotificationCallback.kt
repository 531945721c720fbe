/*
 * Receives a game URL and opens CocosGameActivity from MainActivity, passing the stored game id as
 * a string along with that URL.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity

class PartyGameNotificationCallback(
    private val activity: MainActivity,
    private val gameId: Long,
) : (String) -> Unit {

    override fun invoke(gameUrl: String) {
        CocosGameActivity.start(
            activity,
            gameId.toString(),
            gameUrl
        )
    }
}

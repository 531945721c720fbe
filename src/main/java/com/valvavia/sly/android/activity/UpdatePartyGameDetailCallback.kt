/*
 * Chooses the Flutter route for a party game from its resource version. It opens the loading route
 * when the cache needs an update and the detail route otherwise.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.bean.GameResourceVersion
import com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity
import com.valvavia.sly.android.thirdgame.utils.ResourceCache

class UpdatePartyGameDetailCallback(
    private val gameCode: String,
    private val activity: SlyActivity
) : Function1<GameResourceVersion, Unit> {
    override fun invoke(gameVer: GameResourceVersion) {
        // A null resourceVersion is compared as an empty string, so needsUpdate decides what that
        // means.
        val needsUpdate = ResourceCache.needsUpdate(gameCode, gameVer.resourceVersion ?: "")
        if (needsUpdate) {
            FlutterVoiceRoomActivity.launch(
                activity,
                "/game_res_loading",
                gameCode = gameCode
            )
        } else {
            FlutterVoiceRoomActivity.launch(
                activity,
                "/game_detail",
                gameCode = gameCode
            )
        }
    }
}

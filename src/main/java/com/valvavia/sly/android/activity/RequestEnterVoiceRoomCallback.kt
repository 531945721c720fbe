/*
 * Picks which Flutter route to open once a game's latest version info arrives. With a null or
 * empty roomId, it opens the resource loading route when a download is flagged and the cache
 * reports an update, and otherwise the game detail route. With a room id, it first finishes any
 * open FlutterVoiceRoomActivity and then opens either the loading route for that room or the voice
 * room home. The source value is passed through on every launch.
 */
package com.valvavia.sly.android.activity

import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.splay.android.bean.home.GameLastVersionBean

class RequestEnterVoiceRoomCallback(
    private val roomId: String?,
    private val activity: SlyActivity,
    private val source: Int?,
) : Function1<GameLastVersionBean, Unit> {
    override fun invoke(response: GameLastVersionBean) {
        if (TextUtils.isEmpty(roomId)) {
            // Both conditions must hold: resourceDownload must equal 1 and ResourceCache must
            // report that the cached version differs. A value of 0 skips the cache check.
            if (response.resourceDownload == 1 && ResourceCache.needsUpdate(
                    response.gameCode,
                    response.resourceVersion
                )
            ) {
                FlutterVoiceRoomActivity.launch(
                    activity,
                    "/game_res_loading",
                    gameCode = response.gameCode,
                    source = source
                )
            } else {
                FlutterVoiceRoomActivity.launch(
                    activity,
                    "/game_detail",
                    gameCode = response.gameCode,
                    source = source
                )
            }
        } else {
            // Finishing the existing voice room activity before launching keeps a second instance
            // from stacking on the first.
            ActivityUtils.finishActivity(FlutterVoiceRoomActivity::class.java)
            if (response.resourceDownload == 1 && ResourceCache.needsUpdate(
                    response.gameCode,
                    response.resourceVersion
                )
            ) {
                FlutterVoiceRoomActivity.launch(
                    activity,
                    "/game_res_loading",
                    roomId,
                    response.gameCode,
                    source
                )
            } else {
                // The voice room home launch passes no gameCode; the game is only handed over on
                // the loading route above.
                FlutterVoiceRoomActivity.launch(
                    activity,
                    "/voice_room_home",
                    roomId,
                    source = source
                )
            }
        }
    }
}

package com.valvavia.sly.android.sdk.track

/**
 * The stream-quality event of a cloud game (event name = class name): one batch of RTC samples
 * ([data], a JSON array) for a game and player.
 */
class cloudgame_sdk_quality {
    var client_type: Int = 0 // 3 手机 6 TV
    var channel_id: String? = null
    var game_id: Long? = null
    var user_id: Long? = null
    var game_name: String? = null
    var game_serial: String? = null
    var data: String? = null
}

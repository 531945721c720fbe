package com.valvavia.sly.android.sdk.track

/**
 * The boot event of a cloud game (event name = class name): how the start went ([result],
 * [error_code], [error_msg]), for which game, player and client, and how long it took.
 */
class cloudgame_sdk_boot {
    var client_type: Int = 0 // 3 手机 6 TV
    var channel_id: String? = null
    var game_id: Long? = null
    var user_id: Long? = null
    var game_name: String? = null
    var game_serial: String? = null
    var duration_time: Long = 0
    var result: Int = 0
    var error_code: Int = 0
    var boot_type: Int = 0
    var app_user_id: Long? = null
    var app_version: String? = null
    var error_msg: String? = null
}

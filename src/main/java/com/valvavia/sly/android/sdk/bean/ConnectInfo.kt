/*
 * Mutable record of a connection request's identity, token, channel and viewing options, and it
 * can be passed on through Java serialization.
 */
package com.valvavia.sly.android.sdk.bean

import java.io.Serializable

/**
 * Serializable works here because every field is a primitive or a String.
 */
class ConnectInfo : Serializable {
    var gameName: String? = null
    var userId: Long = 0
    var serial: String? = null
    var businessGameId: Long = 0
    var acid: Long = 0

    var token: String? = null
    var channelId: String? = null

    var rts = 0 //1 串流  2 终端
    var isTenantConnect = false
    var viewType: String = "rtc,rtmp" //观看类型（rtc:只看视频、音频；rtmp:视频、音频、键鼠都能看）
    var currentUseVkKey: String? = null
    var supportGamePad = false

    var isBackGame = false

    var attr : Int = 0
}

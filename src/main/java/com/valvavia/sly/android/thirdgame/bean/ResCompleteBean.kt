/*
 * Serializable game snapshot of id, environment, state, app mode, mic, voice and music states, and
 * an invite flag, all required.
 */
package com.valvavia.sly.android.thirdgame.bean

import java.io.Serializable

data class ResCompleteBean(
    var gameId: Long,
    var gameEnv: String,
    var gameState: Int,//游戏状态
    var appType: Int,//游戏应用模式
    var micState: Int,
    var voiceState: Int,
    var musicState: Int,
    var invitePlay: Boolean
) : Serializable

package com.valvavia.splay.android.bean.home

import android.graphics.Rect

/**
 * PID获取新手引导 GameId
 */
data class NewerGuideByPID(
    var pid: String? = null,
    var showGameId: String? = null,
    var startGameId: String? = null,
    var enableABTest: Boolean = false,
    var gameLogo: String? = null,
    var gameLocation: Rect = Rect(),
    var gameViewIndex: Int = -1
)

package com.valvavia.sly.android.helper

import com.valvavia.sly.android.thirdgame.bean.TeamMode

/**
 * 抽象游戏会话接口
 */
interface GameSession {

    // ===== 属性 =====

    /** 房间 ID */
    val roomId: String

    /** 当前玩家昵称 */
    val playerName: String?

    /** 战队模式，默认 NONE */
    val teamMode: TeamMode
        get() = TeamMode.NONE

    /** 用户ID */
    val userId: String?

    /** 游戏ID */
    val gameId: String?

    // ===== 轮次时长控制 =====

    /**
     * 设置轮次时长
     *
     * @param durationMs 轮次时长（毫秒）
     */
    fun setRoundDuration(durationMs: Long)

    // ===== 方法 =====

    /** 离开游戏 */
    fun leaveGame()

    /**
     * 开始一轮游戏（默认空实现，按需覆写）
     */
    fun startRound() {}

    /**
     * 结束一轮游戏
     */
    fun endRound()
}

package com.valvavia.sly.android.thirdgame.view.bubblebobble

/**
 * Event callbacks plus two queries, isReadyEnabled and isGameRunning, that the implementer answers
 * when asked.
 */
interface RoomReadyCallback {
    /**
     * 开始准备游戏
     */
    fun onReadyStart()

    /**
     * 取消准备
     */
    fun onReadyCancel()

    /**
     * 当准备状态发生变化时调用
     * @param isReady 是否已准备
     */
    fun onReadyChanged(isReady: Boolean)

    /**
     * 站起
     */
    fun onStandUp()

    /**
     * 倒计时结束
     */
    fun onCountdownEnd()

    /**
     * 是否允许准备
     */
    fun isReadyEnabled(): Boolean
    /**
     * 游戏正式开始
     */
    fun onGameStart()

    /**
     * 主动离开房间
     */
    fun onRoomLeave()

    /**
     * 游戏是否进行中
     */
    fun isGameRunning(): Boolean

    /**
     * 游戏资源加载完毕
     */
    fun onGameLoadComplete()

}

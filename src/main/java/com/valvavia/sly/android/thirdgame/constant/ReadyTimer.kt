/*
 * Two timer phases: waiting first, then starting the game.
 */
package com.valvavia.sly.android.thirdgame.constant

enum class ReadyTimer {
    TIMER_READY,     //等待
    TIMER_START_GAME,//开始游戏
    ;

}

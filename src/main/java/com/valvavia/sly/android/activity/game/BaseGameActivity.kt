/*
 * Base for game screens. initData creates a GameHelp and chains its network-delay, float-ball and
 * loading-view setup. slyGameView defers to provideGameView on every access, and onDestroy
 * releases the GameHelp.
 */
package com.valvavia.sly.android.activity.game

import android.view.View
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.common.game.GameHelp
import com.valvavia.sly.android.view.game.SlyGameView

/**
 * 所有游戏页面基类
 */
abstract class BaseGameActivity : BaseActivity() {

    var gameHelp: GameHelp? = null

    override fun initData() {
        gameHelp = GameHelp(this)
        gameHelp?.initNetworkDelayView()
            ?.initFloatBallRight()
            ?.initGameLoadingView()
    }

    override val slyGameView: SlyGameView? get() {
        return provideGameView()
    }

    abstract fun provideGameView(): SlyGameView?

    override fun onDestroy() {
        super.onDestroy()

        gameHelp?.release()
    }
}

/*
 * Runs a cloud game full screen with the system bars hidden and the back key ignored. start passes
 * a ConnectDetail as a serializable extra. initData reads it, copies it into gameHelp, shows the
 * loading view with the game's name and images, and then asks the cloud game view to start with
 * the supplier and connection info. The screen closes itself only when an ExitGameEvent names this
 * class.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.activity.game.VbGameActivity
import com.valvavia.sly.android.bean.ConnectDetail
import com.valvavia.sly.android.databinding.ActivityPlayGameBinding
import com.valvavia.sly.android.event.ExitGameEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.view.game.SlyGameView

/**
 * 游戏运行Activity
 *
 */
class PlayGameActivity : VbGameActivity<ActivityPlayGameBinding>() {

    private var connectDetail: ConnectDetail? = null
    override fun provideGameView(): SlyGameView? =
        viewBinding?.slyGameView

    override fun initData() {
        super.initData()
        // A missing or wrongly typed extra leaves connectDetail null, and the steps below then
        // fall back to id 0 and supplier 0.
        connectDetail = intent.getSerializableExtra(EXTRA_CONNECT_DETAIL) as? ConnectDetail
        // Runs before initLoadingState because startGame receives gameHelp and needs the
        // connection details already set on it.
        bindGameHelp()
        initLoadingState()
    }

    private fun bindGameHelp() {
        gameHelp?.connectDetail = connectDetail
        gameHelp?.gameId = connectDetail?.gameId ?: 0
    }

    private fun initLoadingState() {
        slyGameView?.getGameLoadingView()?.showGame(
            connectDetail?.gameId ?: 0,
            connectDetail?.gameName,
            connectDetail?.smallImageUrl,
            connectDetail?.bigImageUrl
        )
        // A missing game view yields true, so only an explicit false from startGame reaches the
        // check below.
        val result = slyGameView?.getCloudGameView()?.startGame(
            connectDetail?.supplier ?: 0,
            connectDetail?.connectInfo,
            gameHelp,
            false
        ) ?: true
        if (!result) {
            // When start returns false but the view is already connected, the loading state is
            // reset.
            val connected = slyGameView?.getCloudGameView()?.isConnected() ?: false
            if (connected) {
                slyGameView?.getGameLoadingView()?.resetLoading()
            }
        }
    }


    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    override fun onBackPressed() {
        //禁用返回键
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        //游戏页退出自己
        if (event is ExitGameEvent && PlayGameActivity::class.java == event.activityClass) {
            finish()
        }
    }

    /**
     * Reapplies the bar settings whenever the window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            initImmersionBar()
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityPlayGameBinding {
        return ActivityPlayGameBinding.inflate(inflater, container, true)
    }

    companion object {

        const val TAG = "PlayGameActivity"

        const val EXTRA_CONNECT_DETAIL = "connect_detail"

        fun start(context: Context, connectDetail: ConnectDetail) {
            context.startActivity(
                Intent(context, PlayGameActivity::class.java)
                    .putExtra(EXTRA_CONNECT_DETAIL, connectDetail)
            )
        }
    }

}

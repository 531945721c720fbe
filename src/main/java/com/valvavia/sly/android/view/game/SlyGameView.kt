/*
 * Holds the game's child views, which come from its binding, and hands them out through getters
 * that return null while the binding is absent. pauseChildren releases and resets the children.
 * hideAll, showGameOnly and showGameWithDelay set this container and its children to a fixed mix
 * of visibilities, chosen partly by CloudGameView's isFullScreen flag.
 */
package com.valvavia.sly.android.view.game

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.databinding.SlyGameViewBinding
import com.valvavia.sly.android.view.VbFrameLayout

class SlyGameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VbFrameLayout<SlyGameViewBinding>(context, attrs) {

    fun getCloudGameView(): CloudGameView? {
        return viewBinding?.cloudGameView
    }

    fun getGameLoadingView(): GameLoadingView? {
        return viewBinding?.gameLoadingView
    }

    fun getGameNetworkDelayView(): GameNetworkDelayView? {
        return viewBinding?.gameNetworkDelayView
    }

    fun getSimpleGameLoadingView(): SimpleGameLoadingView? {
        return viewBinding?.simpleGameLoadingView
    }

    fun getVideoControlView(): VideoControlView? {
        return viewBinding?.videoControlView
    }

    override fun initView() {
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): SlyGameViewBinding {
        return SlyGameViewBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * Releases the players, resets both loaders and hides the control bar. The container's own
     * visibility and the delay overlay are left untouched.
     */
    fun pauseChildren() {
        getCloudGameView()?.releaseAll()
        getGameLoadingView()?.resetLoading()
        getSimpleGameLoadingView()?.stopAnimation()
        getVideoControlView()?.hide()
    }

    /**
     * Hides the container itself as well as the players, the delay overlay and the control bar.
     */
    fun hideAll() {
        visibility = GONE
        getCloudGameView()?.hideAllPlayers()
        getGameNetworkDelayView()?.visibility = GONE
        getVideoControlView()?.visibility = GONE
    }

    /**
     * Never shows the delay overlay. The control bar appears only when the game is not full
     * screen.
     */
    fun showGameOnly() {
        visibility= VISIBLE
        getCloudGameView()?.showLivePlayView()
        getGameNetworkDelayView()?.visibility = GONE
        if(getCloudGameView()?.isFullScreen == true){
            getVideoControlView()?.visibility = GONE
        }else{
            getVideoControlView()?.visibility = VISIBLE
        }
    }

    /**
     * In full screen the delay overlay takes the control bar's place, and otherwise the reverse.
     * So exactly one of the two is visible when both exist.
     */
    fun showGameWithDelay() {
        visibility= VISIBLE
        getCloudGameView()?.showGameView()
        if(getCloudGameView()?.isFullScreen == true){
            getGameNetworkDelayView()?.visibility = VISIBLE
            getVideoControlView()?.visibility = GONE
        }else{
            getGameNetworkDelayView()?.visibility = GONE
            getVideoControlView()?.visibility = VISIBLE
        }
    }

}

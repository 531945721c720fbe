/*
 * Provides a control bar with a control button and a fullscreen button, and forwards clicks on
 * either to one external ClickListener. getFullscreenView exposes the fullscreen icon so callers
 * can change it, and hide only sets the bar to GONE.
 */
package com.valvavia.sly.android.view.game

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valvavia.sly.android.databinding.VideoControllViewBinding
import com.valvavia.sly.android.view.VbFrameLayout
import callback.ClickListener

class VideoControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VbFrameLayout<VideoControllViewBinding>(context, attrs), View.OnClickListener {

    private var clickListener: ClickListener? = null

    /**
     * Both buttons share this onClick, so the listener tells them apart by the View passed in.
     */
    override fun initView() {
        viewBinding?.ivControl?.setOnClickListener(this)
        viewBinding?.ivFullscreen?.setOnClickListener(this)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): VideoControllViewBinding {
        return VideoControllViewBinding.inflate(inflater, container, attachToParent)
    }


    /**
     * When no listener has been set, the click is ignored.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

    fun getFullscreenView(): ImageView? {
        return viewBinding?.ivFullscreen
    }

    fun hide() {
        visibility = GONE
    }
}

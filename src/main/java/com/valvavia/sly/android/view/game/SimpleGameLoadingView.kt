/*
 * Shows or hides a loading image and starts or stops its frame animation along with its
 * visibility.
 */
package com.valvavia.sly.android.view.game

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.databinding.LoadingGameStatusBinding
import com.valvavia.sly.android.view.VbFrameLayout

class SimpleGameLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VbFrameLayout<LoadingGameStatusBinding>(context, attrs) {

    override fun initView() {
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): LoadingGameStatusBinding {
        return LoadingGameStatusBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * If the image drawable is not an AnimationDrawable, the safe cast gives null. Visibility
     * still changes, but nothing animates.
     */
    fun stopAnimation() {
        visibility = GONE
        (viewBinding?.ivLoading?.drawable as? AnimationDrawable)?.stop()
    }

    /**
     * The view is made visible before the animation is started.
     */
    fun startAnimation() {
        visibility = VISIBLE
        (viewBinding?.ivLoading?.drawable as? AnimationDrawable)?.start()
    }
}

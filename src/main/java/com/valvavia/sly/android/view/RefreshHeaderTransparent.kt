/*
 * Shows a frame animation in a pull-to-refresh header and starts or stops it from the drag offset
 * alone. Construction inflates the loading layout into this view and keeps its image. onMoving
 * then picks between the two private helpers, which expect that image's drawable to be an
 * AnimationDrawable. Refresh state, release, finish and horizontal-drag callbacks leave the
 * animation untouched.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valvavia.sly.android.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class RefreshHeaderTransparent(context: Context) : LinearLayout(context), RefreshHeader {
    companion object {
        /**
         * Volatile so a header written by one thread is seen by another thread's unlocked null
         * check before it takes the lock.
         */
        @Volatile
        private var instance: RefreshHeaderTransparent? = null

        // Creates a header for each caller with double-checked locking; the static slot is cleared on return
        fun getInstance(context: Context): RefreshHeaderTransparent? {
            if (instance == null) {
                synchronized(RefreshHeaderTransparent::class.java) {
                    if (instance == null) {
                        // Each caller's context builds its own header, which is not kept once
                        // it has been returned.
                        instance = RefreshHeaderTransparent(context)
                    }
                }
            }
            return instance.also { instance = null }
        }
    }

    /**
     * Set once in init from the inflated layout; every start or stop of the animation goes through
     * this view's drawable.
     */
    private var loadingImage: ImageView? = null

    private fun initView(context: Context) {
        val inflate =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.refresh_header_loading_animation,
                this
            )
        // Inflating with this as root attaches the layout to the header, so the lookup searches
        // the header's own children.
        loadingImage = inflate.findViewById<View>(R.id.loading_anim_img) as ImageView
    }

    init {
        initView(context)
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
    }

    private fun stopAnimation() {
        // Stopping resets to frame 0 first, so the next start plays from the beginning and not
        // from where it halted.
        if ((loadingImage?.drawable as AnimationDrawable).isRunning) {
            (loadingImage?.drawable as AnimationDrawable).selectDrawable(0)
            (loadingImage?.drawable as AnimationDrawable).stop()
        }
    }

    // Starts the loading animation while dragging past the threshold, stops it once released near the top
    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int
    ) {
        // Offsets in pixels: dragging at 25 starts the animation; dragging at 10 changes nothing.
        if (isDragging && offset > 20) {
            startAnimation()
        } else {
            when (isDragging) {
                false -> {
                    // Released at 40 stops it; released at 80 keeps it running while the header
                    // springs back past the threshold.
                    if (offset < 60) {
                        stopAnimation()
                    }
                }
                else -> {}
            }
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, headerHeight: Int, extendHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
    }

    /**
     * The library waits this many milliseconds before closing the header, so zero closes it at
     * once.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 0
    }


    override fun getSpinnerStyle(): SpinnerStyle {
        // The header moves down with the content while pulled, not fixed behind it.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(@ColorInt vararg colors: Int) {
    }

    /**
     * The library adds this returned view to the refresh layout.
     */
    override fun getView(): View {
        return this
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {
    }

    private fun startAnimation() {
        // The isRunning check keeps repeated onMoving calls from restarting the animation on every
        // drag step.
        if (!(loadingImage?.drawable as AnimationDrawable).isRunning) {
            (loadingImage?.drawable as AnimationDrawable).start()
        }
    }

    private fun handleDrag(percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {

    }

    private fun handleReleased(
        refreshLayout: RefreshLayout?,
        headerHeight: Int,
        maxDragHeight: Int
    ) {
    }

    private fun handleMove(percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
    }

}

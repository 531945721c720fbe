/*
 * Shows a draggable floating view on the host activity's decor view, first removing any child
 * there with id h5_floating, and places it at the bottom-end corner. Dragging moves it by
 * translation. On release, a short tap goes to the user's click listener with the game icon;
 * otherwise the view is clamped vertically inside the root, bounced back horizontally to its edge,
 * and its vertical offset is stored in an in-memory cache that restoreTranslationY reads back. The
 * post* methods queue visibility changes or removal on the view's message queue, and removal nulls
 * every reference, so later calls do nothing.
 */
package com.valvavia.sly.android.view.widget

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import callback.ClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.view.webp.WebPDrawable
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 *  @desc H5浮标视图
 **/
class H5FloatingController(
    val hostActivity: WeakReference<SlyActivity>
) : View.OnClickListener {

    private var rootLayout: FrameLayout? = null
    private var floatView: FrameLayout? = null
    private var gameIcon: ImageView? = null
    private var closeButton: ImageView? = null

    private var pressTime: Long = 0L
    private var downX = 0f
    private var downY = 0f
    private var translationX = 0f
    private var translationY = 0f
    private var viewStartX = 0f
    private var viewStartY = 0f
    private var dragging = false
    private var imageUrl: String? = null

    private var userClickListener: ClickListener? = null

    init {
        inflateFloatView()
        bindTouchListener()
        bindCloseListener()
    }

    private fun resetViews() {
        rootLayout = null
        floatView = null
        gameIcon = null
        closeButton = null
        userClickListener = null
    }

    private fun inflateFloatView() {
        // If the decor view is not a FrameLayout this is null, and nothing is attached or shown.
        rootLayout = hostActivity.get()?.window?.decorView as? FrameLayout
        rootLayout?.children?.forEach {
            if (it.id == R.id.h5_floating) rootLayout?.removeView(it)
        }
        // Inflated without a parent, so the layout params passed to addView below alone set its
        // size and gravity.
        floatView =
            (hostActivity.get()?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
                ?.inflate(R.layout.layout_float_h5, null) as? FrameLayout
        gameIcon = floatView?.findViewById(R.id.civ_game)
        closeButton = floatView?.findViewById(R.id.iv_game_close)
        floatView?.findViewById<ImageView>(R.id.h5_game_playing)
            ?.setImageDrawable(hostActivity.get()?.let { WebPDrawable.fromResource(it, R.drawable.h5_floating) })
        rootLayout?.addView(floatView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            .apply {
                gravity = Gravity.END or Gravity.BOTTOM
                bottomMargin = SizeUtils.dp2px(170f)
            })
    }

    // region 对外api

    fun loadGameImage(imageUrl: String?): Boolean {
        // TextUtils.equals treats two nulls as equal. It returns true only when the URL changed;
        // loading "a" twice returns false the second time and skips the reload.
        if (!TextUtils.equals(imageUrl, this.imageUrl)) {
            hostActivity.get()?.also {
                GlideImageLoader.instance
                    .displayPlaceholder(it, imageUrl, gameIcon)
            }
            this.imageUrl = imageUrl
            return true
        }
        return false
    }

    fun restoreTranslationY() {
        // -1f is the fallback meaning nothing is cached under the key.
        val tempTranslationY = CacheMemoryStaticUtils.get("app_h5_fb_translation_y", -1f)
        // Skipped while dragging so a cached value cannot override an in-progress drag.
        if (!dragging && tempTranslationY != -1f && tempTranslationY != translationY) {
            translationY = tempTranslationY
            floatView?.post { floatView?.translationY = translationY }
        }
    }

    // endregion

    // region private macro

    private fun bindCloseListener() {
        closeButton?.setOnClickListener(this)
    }

    // endregion

    // region public api

    fun postHideFloatView() {
        floatView?.post { floatView?.visibility = View.GONE }
    }

    fun postRemoveFloatView() {
        rootLayout?.post {
            rootLayout?.removeView(floatView)
            // After this, floatView and gameIcon are null, so later post*, restore and load calls
            // have no view to act on.
            resetViews()
        }
    }

    fun postShowFloatView() {
        floatView?.post { floatView?.visibility = View.VISIBLE }
    }

    // endregion

    // region internal

    private fun bindTouchListener() {
        floatView?.setOnTouchListener { view, event ->
            when (event.action) {
                ACTION_DOWN -> {
                    // The press time and the view's start position feed isClick on ACTION_UP.
                    pressTime = System.currentTimeMillis()
                    downX = event.x
                    downY = event.y
                    viewStartX = view.x
                    viewStartY = view.y
                }
                ACTION_MOVE -> {
                    dragging = true
                    // Accumulates the finger's offset from the down point, e.g. down at x=20 and a
                    // move at x=30 adds 10.
                    translationX += event.x - downX
                    translationY += event.y - downY
                    view.translationX = translationX
                    view.translationY = translationY
                    view.bringToFront() // keep on top
                }
                ACTION_UP -> {
                    dragging = false
                    // Compares the view's own position, not the touch point, with its position at
                    // ACTION_DOWN.
                    if (isClick(view.x, view.y)) {
                        onClick(gameIcon)
                    } else {
                        // Above the top edge: view.y=-40 adds 40, putting the top edge at 0.
                        if (view.y < 0) {
                            translationY += abs(view.y)
                            view.translationY = translationY
                        }
                        // Below the bottom edge: root height 2000, view height 200, y=1850 gives
                        // an overflow of 50, which is subtracted.
                        if (view.y > (rootLayout!!.height - view.height)) {
                            translationY -= abs(view.y - (rootLayout!!.height - view.height))
                            view.translationY = translationY
                        }
                        // Animates translationX back to 0 with a bounce, returning the view to its
                        // END gravity edge; only Y keeps the drag.
                        val valueAnimator = ValueAnimator.ofInt(view.translationX.toInt(), 0)
                        valueAnimator.duration = 1000L
                        valueAnimator.repeatCount = 0
                        valueAnimator.interpolator = BounceInterpolator()
                        valueAnimator.addUpdateListener { animation: ValueAnimator ->
                            translationX = (animation.animatedValue as Int).toFloat()
                            view.translationX = translationX
                        }
                        valueAnimator.start()
                        // Stored after clamping, so restoreTranslationY reapplies the clamped
                        // offset.
                        CacheMemoryStaticUtils.put("app_h5_fb_translation_y", translationY)
                    }
                }
            }
            // Consuming every event keeps the view's own click handling from firing on these
            // touches.
            true
        }
    }

    /**
     * The close button is wired here too, so the close button and a tap on the float both reach
     * the same user listener, which can tell them apart by the view passed.
     */
    override fun onClick(view: View?) {
        userClickListener?.onClick(view)
    }

    /**
     * Both conditions must hold: under 150 ms and under 15 px on each axis. A 10 px shift after
     * 100 ms is a click; after 200 ms it is not.
     */
    fun isClick(upX: Float, upY: Float): Boolean {
        if (System.currentTimeMillis() - pressTime < CLICK_TIMEOUT_MS
            && abs(upX - viewStartX) < 15 && abs(upY - viewStartY) < 15
        ) {
            return true
        }
        return false
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        userClickListener = onClickListener
    }

    // endregion

    companion object {

        /**
         * Milliseconds, compared against System.currentTimeMillis differences.
         */
        private const val CLICK_TIMEOUT_MS = 150
    }
}

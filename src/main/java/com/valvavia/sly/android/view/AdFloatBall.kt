/*
 * Shows an inflated banner as a floating ball pinned to the bottom-right of the activity's decor
 * view, offset above the navigation bar when it is visible. Close-button taps, and taps on the
 * ball once setupTouchListener has been called, are passed to the listener set through
 * setOnMyClickListener. A drag moves the ball through translation offsets. On release, the ball is
 * kept inside the container vertically and bounces back to its original X. Its vertical offset is
 * saved in a static memory cache, and restoreOffsetY reapplies it to a later instance.
 */
package com.valvavia.sly.android.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import callback.ClickListener
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import kotlin.math.abs

/**
 * The constructor adds the ball to the window right away, so building an instance is enough to
 * show it; removeBall detaches it.
 */
class AdFloatBall(val activity: Activity) : View.OnClickListener {
    companion object {
        const val CLICK_THRESHOLD_MS = 150
    }
    /**
     * Receives every click this class forwards, both from the close button and from a tap on the
     * ball.
     */
    private var listener:ClickListener?=null
    private var decorContainer: FrameLayout? = null
    private var ballView: FrameLayout? = null
    private var animWrapper: AnimViewWrapper? = null
    private var closeButton:ImageView?=null
    private var downX: Float = 0F
    private var downY: Float = 0F
    /**
     * Running translation of the ball, applied directly to translationX and translationY.
     */
    private var offsetX: Float = 0F
    private var offsetY: Float = 0F
    private var downTime: Long = 0
    /**
     * Set on the first move event and cleared on release; restoreOffsetY does nothing while it is
     * true.
     */
    private var dragging: Boolean = false
    /**
     * Ball position (view.x and view.y, translation included) at touch-down, compared with the
     * position at release to tell a tap from a drag.
     */
    private var clickX: Float = 0F
    private var clickY: Float = 0F

    init {
        addBallToWindow()
        setupClickListener()
    }

    /**
     * Returns true for every event, so the ball consumes all touches and only this code decides
     * what counts as a click.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun handleDragTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                downX = event.x
                downY = event.y
                clickX = view.x
                clickY = view.y

            }
            // Each move adds the pointer's shift since touch-down to the running offset, so the
            // ball follows the finger.
            MotionEvent.ACTION_MOVE -> {
                dragging = true
                offsetX += event.x - downX
                offsetY += event.y - downY
                view.translationX = offsetX
                view.translationY = offsetY
                view.bringToFront()

            }
            MotionEvent.ACTION_UP -> {
                dragging = false
                Log.i("jdoe", "initDrag: ${view.translationX}, ${view.translationY}")
                // A release within CLICK_THRESHOLD_MS of touch-down, with the ball less than 15 px
                // from where it started on both axes, counts as a tap.
                if (isClickGesture(view.x, view.y)) {
                    Log.i("jdoe", "initDrag: isOnClickEvent")
                    onClick(view)
                } else {
                    // Vertical clamping: with a container 2000 px high and a ball 200 px high, a
                    // ball ending at y = 1900 has offsetY reduced by 100, which puts it at 1800.
                    if (view.y < 0) {
                        offsetY += abs(view.y)
                        view.translationY = offsetY
                    }
                    if (view.y > (decorContainer!!.height - view.height).toFloat()) {
                        offsetY -= abs(view.y - (decorContainer!!.height - view.height))
                        view.translationY = offsetY
                    }
                    // Animates X from its current translation back to 0 over one second with a
                    // bounce, so only the vertical position survives a drag.
                    val animPer = ValueAnimator.ofInt(view.translationX.toInt(), 0)
                    animPer.duration = 1000
                    animPer.repeatCount = 0
                    animPer.interpolator = BounceInterpolator()
                    animPer.addUpdateListener {
                        val animatedValue = it.animatedValue as Int
                        offsetX = animatedValue.toFloat()
                        view.translationX = offsetX
                    }
                    animPer.start()
                    // Only the final vertical offset is stored; restoreOffsetY reads it back under
                    // the same key.
                    CacheMemoryStaticUtils.put("app_ad_fb_translation_y", offsetY)
                }
            }
        }
        return true
    }

    private fun addBallToWindow() {
        val decorView = activity.window.decorView as FrameLayout
        decorContainer = decorView
        ballView =
            (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.ad_float_ball_banner_view, null) as FrameLayout?
        closeButton = ballView?.findViewById<ImageView?>(R.id.ad_close)
        // The party-room activity uses a different bottom-margin dimension; the nav-bar height is
        // added only when the bar is visible.
        val bottomMargin = activity.resources.getDimensionPixelSize(
            if (activity is PartyRoomActivity) R.dimen.room_ad_banner_party_margin_bottom
            else
                R.dimen.room_ad_banner_margin_bottom
        ) + if (BarUtils.isNavBarVisible(activity)) BarUtils.getNavBarHeight() else 0
        val params =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        params.gravity = Gravity.BOTTOM or Gravity.END
        params.bottomMargin = bottomMargin

        decorContainer!!.addView(ballView, params)
    }

    /**
     * Dragging and tapping the ball stay off until this is called; the constructor wires only the
     * close button.
     */
    fun setupTouchListener() {
        ballView?.let {
            it.setOnTouchListener { v, event ->
                handleDragTouch(v, event)
            }
        }
    }

    private fun setupClickListener() {
        closeButton?.setOnClickListener(this)
    }

    /**
     * Does nothing while no listener has been set.
     */
    override fun onClick(v: View?) {
        this.listener?.let {
            it.onClick(v)
        }
    }

    fun getBallView(): FrameLayout? {
        return ballView
    }

    fun setBallView(ballView: FrameLayout?) {
        this.ballView = ballView
    }

    fun isClickGesture(currentX: Float, currentY: Float): Boolean {
        val timeInterval = System.currentTimeMillis() - downTime
        // Both limits must hold: a quick touch that moved 15 px or more still counts as a drag.
        return timeInterval < CLICK_THRESHOLD_MS && abs(currentX - clickX) < 15 && abs(currentY - clickY) < 15
    }

    fun removeBall() {
        decorContainer?.removeView(ballView)
    }

    fun hideBall() {
        ballView?.visibility = View.GONE
    }

    fun showBall() {
        ballView?.visibility = View.VISIBLE
    }

    fun restoreOffsetY() {
        // -1 is the default when nothing is stored, so a saved offset of exactly -1 is treated as
        // absent.
        val translationY = CacheMemoryStaticUtils.get("app_ad_fb_translation_y", -1f)
        if (!dragging && translationY != -1f && translationY != offsetY) {
            offsetY = translationY
            ballView?.translationY = translationY
        }
    }

    fun setOnMyClickListener(listener:ClickListener){
        this.listener=listener
    }

}

/*
 * Shows a draggable floating ad ball pinned bottom-end inside an activity's decor view or a
 * fragment's root view, holding the host only weakly. Each constructor builds the view first, then
 * binds the touch handler and the close button to it. A touch gesture either counts as a tap,
 * which goes to the registered ClickListener, or as a drag. On release after a drag, the ball is
 * clamped vertically into the container and bounced back horizontally. The vertical offset is
 * saved in a static memory cache so that restoreTranslationY can reapply it later.
 */
package com.valvavia.sly.android.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import callback.ClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * One ClickListener receives every tap. A tap on the ball passes the image view and a tap on the
 * close button passes that button, so the listener tells them apart by the view.
 */
class ImageAdFloatBall : View.OnClickListener {
    /**
     * initView must run first because it creates ballLayout and closeButton, which the next two
     * calls bind to; only one of activityRef or fragmentRef is ever set.
     */
    constructor(host: Activity, args: Bundle? = null) {
        activityRef = WeakReference(host)
        this.args = args
        initView()
        initTouchListener()
        bindCloseButton()
    }

    /**
     * For a fragment the ball goes into the fragment's root view, so that view must be a
     * FrameLayout for the ball to appear.
     */
    constructor(host: Fragment, args: Bundle? = null) {
        fragmentRef = WeakReference(host)
        this.args = args
        initView()
        initTouchListener()
        bindCloseButton()
    }

    companion object {
        const val CLICK_TIME_MS = 150
    }

    private var activityRef: WeakReference<Activity>? = null
    private var args: Bundle? = null

    private var ballLayout: FrameLayout? = null
    private var contentLayout: FrameLayout? = null
    private var adImageWrapper: AnimViewWrapper? = null

    private var closeButton: ImageView? = null

    /**
     * pressTime, downX and downY are taken on ACTION_DOWN, the last two in view-local coordinates;
     * translationX and translationY hold the running offset that is mirrored onto the ball.
     */
    private var pressTime: Long = 0L
    private var downX = 0f
    private var downY = 0f
    private var translationY = 0f
    private var translationX = 0f

    private var startX = 0f
    private var startY = 0f

    /**
     * Stays true from the first ACTION_MOVE until ACTION_UP, and restoreTranslationY does nothing
     * while it is set.
     */
    var dragging = false
    private var onClickListener: ClickListener? = null
    private var fragmentRef: WeakReference<Fragment>? = null

    fun bindCloseButton() {
        closeButton?.setOnClickListener(this)
    }


    fun initView() {
        // A decor view or fragment view that is not a FrameLayout leaves contentLayout null, and
        // the ball is then never attached.
        contentLayout = (activityRef?.get()?.window?.decorView ?: fragmentRef?.get()?.view) as? FrameLayout
        val context = activityRef?.get() ?: fragmentRef?.get()?.requireActivity()
        ballLayout = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
            ?.inflate(R.layout.ad_float_ball_view, null) as? FrameLayout

        adImageWrapper = ballLayout?.findViewById(R.id.ad_img)
        closeButton = ballLayout?.findViewById(R.id.ad_close)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.BOTTOM or Gravity.END
        // If args exists but has no bottomMargin key, getInt returns 0, so the 156 dp default
        // applies only when args is null.
        val bottomMargin = args?.getInt("bottomMargin") ?: SizeUtils.dp2px(156f)

        lp.bottomMargin = bottomMargin
        contentLayout?.addView(ballLayout, lp)
        Log.i("AppAdFloatBall2", "initView $contentLayout, ${fragmentRef?.get()}")
    }

    fun loadImage(imgUrl: String?) {
        GlideImageLoader.instance.displayAnimFile(
            adImageWrapper, activityRef?.get() ?: fragmentRef?.get()?.context, imgUrl, 0
        )
    }

    fun show() {
        ballLayout?.visibility = View.VISIBLE
    }

    fun hide() {
        ballLayout?.visibility = View.GONE
    }

    fun remove(){
        contentLayout?.removeView(ballLayout)
    }

    /**
     * Acts only when args carries an ad_url string; otherwise the visibility stays as it is.
     */
    fun hideIfUrlPresent() {
        if (args?.getString("ad_url") != null){
            hide()
        }

    }

    fun showIfUrlPresent() {
        if (args?.getString("ad_url") != null) {
            show()
        }
    }

    /**
     * Returning true claims the gesture from ACTION_DOWN onward, which is what lets this method
     * receive the later MOVE and UP events.
     */
    private fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
                downX = event.x
                downY = event.y
                startX = v.x
                startY = v.y
            }
            MotionEvent.ACTION_MOVE -> {
                dragging = true
                // event.x is relative to the already moved view, so each move adds only the
                // finger's shift since the last frame. For example, down at local x 40 and a move
                // event at 52 add 12 to translationX.
                translationX = translationX + event.x - downX
                translationY = translationY + event.y - downY
                v.translationX = translationX
                v.translationY = translationY
                v.bringToFront()
            }
            MotionEvent.ACTION_UP -> {
                dragging = false
                Log.i("jdoe", "initDrag: ${v.translationX}, ${v.translationY}")
                // The tap test compares the view's final position with its position at
                // ACTION_DOWN, not the path the finger took.
                if (isClickAt(v.x, v.y)) {
                    Log.i("jdoe", "initDrag: isOnClickEvent")
                    onClick(adImageWrapper)
                } else {
                    // keep the ball vertically inside the container, then bounce it back horizontally
                    if (v.y < 0) {
                        // For example, a v.y of -30 adds 30, which puts the top edge at the
                        // container top.
                        translationY += abs(v.y)
                        v.translationY = translationY
                    }
                    // With a container 1000 px high, a ball 200 px high and v.y at 850, the
                    // overshoot is 50, so translationY drops by 50; contentLayout must be non-null
                    // here.
                    if (v.y > contentLayout!!.height - v.height) {
                        translationY -= abs((contentLayout!!.height - v.height - v.y))
                        v.translationY = translationY
                    }
                    // Animates to 0 over one second with a bounce and writes the field on each
                    // frame, so the next drag starts from the animated offset; values are whole
                    // pixels.
                    val valueAnimator = ValueAnimator.ofInt(v.translationX.toInt(), 0)
                    valueAnimator.duration = 1000
                    valueAnimator.repeatCount = 0
                    valueAnimator.interpolator = BounceInterpolator()
                    valueAnimator.addUpdateListener { animation ->
                        translationX = (animation.animatedValue as Int).toFloat()
                        v.translationX = translationX
                    }
                    valueAnimator.start()
                    // Only the vertical offset is saved, and only after a drag.
                    CacheMemoryStaticUtils.put("app_ad2_fb_translation_y", translationY)
                }
            }
        }
        return true
    }

    fun isClickAt(x: Float, y: Float): Boolean {
        // A release after 100 ms with the ball 5 px from its start counts as a tap, while 150 ms
        // or more, or a 15 px move on either axis, counts as a drag.
        return (System.currentTimeMillis() - pressTime < CLICK_TIME_MS
                && abs(x - this.startX) < 15
                && abs(y - this.startY) < 15)
    }

    fun initTouchListener() {
        ballLayout?.setOnTouchListener { v, event ->
            onTouch(v, event)
        }
    }


    override fun onClick(v: View?) {
        onClickListener?.onClick(v)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.onClickListener = onClickListener
    }

    fun restoreTranslationY() {
        // A value of -1 means nothing was saved, and a value equal to the current offset is also
        // skipped.
        val translationY = CacheMemoryStaticUtils.get("app_ad2_fb_translation_y", -1f)
        if (!this.dragging) {
            if (translationY != -1f && translationY != this.translationY) {
                this.translationY = translationY
                ballLayout?.translationY = translationY
            }
        }
    }
}

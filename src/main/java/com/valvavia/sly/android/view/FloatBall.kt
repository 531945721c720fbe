/*
 * Puts a draggable floating ball into the activity's content frame, shows either a default icon or
 * a loaded avatar in it, and tucks it half off the left edge after a period without touches.
 * Construction inflates the ball at fixed top-left margins and routes its touches to onTouch.
 * Touch down cancels any pending hide and restores full opacity, and moves shift the ball's
 * translation. On release the code may report a click, clamps the ball inside the container
 * vertically and bounces it back horizontally. When the bounce ends, a delayed MSG_HIDE on the
 * main-looper handler runs playCollapse, which slides the ball left and dims it.
 */
package com.valvavia.sly.android.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import kotlin.math.abs

class FloatBall(private val activity: Activity) {
    companion object {
        /**
         * Delay before a pending MSG_HIDE collapses the ball, armed by show() and at the end of
         * the release bounce.
         */
        const val HIDE_DELAY_MS = 3000L
        const val MSG_HIDE = 1
        /**
         * Upper bound in milliseconds between down and up for isClick, which also requires the
         * ball to have moved less than 15 pixels on each axis.
         */
        const val CLICK_TIME_THRESHOLD = 150
    }
    /**
     * View position at touch down, compared in isClick with the position at release.
     */
    private var originX = 0f
    private var originY = 0f
    /**
     * Running translation offsets. ballTransX is re-read from the view on each down, while
     * ballTransY carries over between gestures and is what sets translationY here.
     */
    private var ballTransX = 0f
    private var ballTransY = 0f
    /**
     * Down coordinates relative to the view itself; see the move handling for why this matters.
     */
    private var downX = 0f
    private var downY = 0f
    private var ballView: View? =null
    private var avatarUrl :String? = null
    private var container: FrameLayout? = null
    private var clickListener: ClickListener? = null
    private var downTime = 0L
    /**
     * Bound to the main looper so handleMessage can touch views; MSG_HIDE is removed on down, in
     * cancelHide and before show() re-sends it.
     */
    private val handler = MessageHandler(Looper.getMainLooper())
    private inner class MessageHandler(looper: Looper) : Handler(looper){
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_HIDE -> {
                    ballView?.apply {
                        playCollapse(this)
                    }

                }
            }
        }
    }

     /**
      * Returns true for every event so the view keeps receiving the rest of the gesture.
      */
     fun onTouch(view: View, event: MotionEvent): Boolean {
         when(event.actionMasked) {
             MotionEvent.ACTION_DOWN -> {
                 downTime = System.currentTimeMillis()
                 downX = event.x
                 downY = event.y
                 originX = view.x
                 originY = view.y
                 ballTransX = view.translationX
                 view.alpha = 1f
                 // With no avatar, swaps back to the expanded icon, undoing the pack-up icon set
                 // by playCollapse.
                 if (TextUtils.isEmpty(avatarUrl)) {
                     (view.findViewById<ImageView>(R.id.myself_img)).setImageResource(R.drawable.fbl_myself_expand)
                 }
                 handler.removeMessages(MSG_HIDE)
             }
             // Event coordinates are relative to a view that has already moved, so event.x - downX
             // is the step since the last event and is accumulated. Example: down at x=20, finger
             // moves 5 px giving x=25 and +5; after the view shifts, another 3 px reads x=23 and
             // adds 3.
             MotionEvent.ACTION_MOVE-> {
                 (event.x - downX).let {
                     ballTransX += it
                    
                     // 更新位置
                     view.translationX = ballTransX
                 }
                 (event.y - downY).let {
                     ballTransY += it
                    
                     // 更新位置
                     view.translationY = ballTransY
                 }
                 // Keeps the ball drawn above the container's other children while dragged.
                 view.bringToFront()
             }
             MotionEvent.ACTION_UP-> {
                 // The click test uses the position before clamping and bouncing, so a quick tap
                 // fires even though a bounce still starts.
                 if (isClick(view.x,view.y)) {
                     clickListener?.onClick(view)
                 }
                 // Negative y means the ball sits above the container top; adding abs(y) moves it
                 // back to 0, e.g. y=-40 adds 40.
                 if(view.y < 0){
                     ballTransY += abs(view.y)
                     view.translationY = ballTransY
                 }
                 // The !! throws if the content frame was not found.
                 with(container!!){
                     // Largest y at which the ball's bottom still fits. Example: container 1000,
                     // ball 120 gives 880; y=950 subtracts 70.
                     val mContainerHeight = this.height - view.height
                     if(view.y > mContainerHeight){
                         ballTransY -= abs(view.y-mContainerHeight)
                         view.translationY = ballTransY
                     }
                 }
                 // Returns translationX from its current value to 0 over 800 ms with a bounce, so
                 // the ball settles at its left margin while keeping its vertical position.
                 ValueAnimator.ofInt(view.translationX.toInt(), 0).apply {
                     duration = 800
                     repeatCount = 0
                     interpolator = BounceInterpolator()
                     addUpdateListener {
                         updateTranslation(view, it)
                     }
                     addListener(object : Animator.AnimatorListener {
                         override fun onAnimationStart(animation: Animator) {
                         }
                         override fun onAnimationCancel(animation: Animator) {
                         }
                         override fun onAnimationEnd(animation: Animator) {
                             // The hide timer is only armed once the ball has settled.
                             handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS)
                         }
                         override fun onAnimationRepeat(animation: Animator) {
                         }
                     })
                     start()
                 }
             }
         }
         return true
    }
    /**
     * Writes the animated value into both the field and the view so the two stay in sync during
     * the bounce.
     */
    private fun updateTranslation(view: View, animation: ValueAnimator) {
        ballTransX = (animation.animatedValue as Int).toFloat()
        view.translationX = ballTransX
    }

    init {
        addBallView()
        setupTouchListener()
    }

    private fun addBallView() {
        container = activity.findViewById(Window.ID_ANDROID_CONTENT)
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
         // Inflated without a parent, so the layout params built below are the ones used.
         ballView = inflater.inflate(R.layout.float_ball_left_view_v2, null)
        val params = FrameLayout.LayoutParams(
           FrameLayout.LayoutParams.WRAP_CONTENT,
           FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.LEFT
            topMargin = activity.resources.getDimensionPixelOffset(R.dimen.fb_right_top_margin)
            leftMargin = activity.resources.getDimensionPixelOffset(R.dimen.fb_right_right_margin)
        }
        container?.addView(ballView, params)
     }


    fun show() {
        ballView?.visibility = View.VISIBLE
        // Opacity 1 means the ball is expanded; a collapsed, dimmed ball is left as is until
        // touched.
        if (ballView?.alpha == 1f) {
            handler.removeMessages(MSG_HIDE)
            handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS)
        }
    }

    /**
     * translationX always starts from 0 rather than the current value, ending at minus half of
     * fb_ball_width, while alpha goes from 1 to 0.4 over 300 ms.
     */
    fun playCollapse(view: View) {
        AnimatorSet().apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (TextUtils.isEmpty(avatarUrl)) {
                        ballView?.apply {
                            this.findViewById<ImageView>(R.id.myself_img)?.setImageResource(R.drawable.fbl_myself_pack_up)
                        }
                    }
                }
                override fun onAnimationCancel(animation: Animator) {
                }
                override fun onAnimationEnd(animation: Animator) {
                }
                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            playTogether(
                ObjectAnimator.ofFloat(
                    view,
                    "translationX",
                    0f,
                    -activity.resources.getDimension(R.dimen.fb_ball_width) / 2
                ),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0.4f)
            )
            start()
        }
    }


    /**
     * A non-empty url shows room_fl and loads the image into room_avatar; null or empty shows
     * myself_img with the icon matching the current expanded or collapsed state.
     */
    fun updateAvatar(url:String? = null){
        this.avatarUrl = url
        if (!TextUtils.isEmpty(url)) {
            ballView?.findViewById<View>(R.id.room_fl)?.visibility = View.VISIBLE
            ballView?.findViewById<ImageView>(R.id.myself_img)?.visibility = View.GONE
            activity.let {GlideImageLoader.instance.displayPlaceholder(it,url,ballView?.findViewById(R.id.room_avatar))}
        } else {
            ballView?.findViewById<View>(R.id.room_fl)?.visibility = View.GONE
            ballView?.findViewById<ImageView>(R.id.myself_img)?.apply {
                visibility = View.VISIBLE
                if (ballView?.alpha == 1f) {
                    setImageResource(R.drawable.fbl_myself_expand)
                } else {
                    setImageResource(R.drawable.fbl_myself_pack_up)
                }
            }
        }

    }


    /**
     * Removes only the pending message; a collapse already running continues.
     */
    fun cancelHide() {
        handler.removeMessages(MSG_HIDE)
    }

    fun getBallView(): View? =ballView

    /**
     * Leaves any pending MSG_HIDE in place, so a collapse may still run on the hidden view.
     */
    fun hide() {
        ballView?.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        ballView?.setOnTouchListener { view, event ->
            onTouch(view, event)
        }
    }

    /**
     * Example: down at x=100, up at x=110 within 120 ms counts as a click; up at x=116 does not.
     */
    private fun isClick(upX:Float,upY:Float):Boolean{
        return ((System.currentTimeMillis() - downTime) < CLICK_TIME_THRESHOLD &&abs(upX-originX)<15&&abs(upY-originY)<15)
    }

    /**
     * A collapsed, dimmed ball still counts as showing.
     */
    fun isShowing():Boolean {
        return ballView?.visibility == View.VISIBLE
    }

    /**
     * Only replaces the reference; the new view is neither added to the container nor given the
     * touch listener.
     */
    fun setBallView(ballView: View?) {
        this.ballView = ballView
    }

    /**
     * Holds a single listener, and each call replaces the previous one.
     */
    fun setOnMyClickListener(clickListener: ClickListener){
        this.clickListener = clickListener
    }

}

/*
 * Adds an image ball to the right edge of the activity's content frame, vertically centred, that
 * can be dragged only up and down. One touch handler follows each gesture from down to up and
 * keeps the accumulated vertical offset in shared fields. On release it either treats a short,
 * nearly still touch as a click or pulls the ball back inside the frame.
 */
package com.valvavia.sly.android.view

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import callback.ClickListener
import com.valvavia.sly.android.R
import kotlin.math.abs

class RightToolbarFloatBallView(private var activity: Activity) : View.OnClickListener {
    private var rootLayout: FrameLayout? = null
    private var ballView: ImageView? = null
    private var downTime = 0L
    private var touchDownY = 0f
    /**
     * Total vertical translation of the ball from its starting spot; kept across drags and written
     * to translationY.
     */
    private var offsetY = 0f
    private var viewDownX = 0f
    private var viewDownY = 0f
    private var onClickListener: ClickListener? = null

    init {
        //添加悬浮球
        addBallView()
        //悬浮球拖拽
        setBallTouchListener()
        //处理点击事件
        setBallClickListener()
    }

    @SuppressLint("ClickableViewAccessibility", "Recycle")
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                touchDownY = event.y
                viewDownX = view.x
                viewDownY = view.y
            }

            MotionEvent.ACTION_MOVE -> {
                // event.y is relative to the ball, which has already moved by earlier offsets, so
                // this adds only the new finger movement: pressing at y = 20 and moving 30 px
                // gives event.y = 50 and adds 30, and the next event reads near 20 again.
                offsetY += event.y - touchDownY
                view.translationY = offsetY
                view.bringToFront()
            }

            MotionEvent.ACTION_UP -> {
                Log.i(
                    "FloatBallView",
                    "initDrag: " + "x:" + event.x + ", y:" + event.y + ", translationX:" + view.translationX + ", translationY:" + view.translationY + ", left:" + view.left + ", top:" + view.top
                )
                // A release within CLICK_DURATION ms, with the ball less than 15 px from where it
                // started, counts as a click.
                if (isClickAt(view.x, view.y)) {
                    onClickListener?.onClick(view)
                } else {
                    // Snaps the ball back inside the frame: with a frame 1000 px high and a 100 px
                    // ball at y = 950, the excess of 50 is subtracted so the ball ends at y = 900;
                    // a negative y is added back to reach 0.
                    if (view.y < 0) {//超出顶部
                        offsetY += abs(view.y)
                        view.translationY = offsetY
                    }
                    if (view.y > rootLayout!!.height - view.height) {
                        offsetY -= abs(view.y - (rootLayout!!.height - view.height))
                        view.translationY = offsetY
                    }
                }
            }
        }
        // Consuming every event keeps the whole gesture coming to this handler.
        return true
    }

    fun hide() {
        ballView?.visibility = View.GONE
    }

    private fun addBallView() {
        rootLayout = activity.findViewById<FrameLayout>(android.R.id.content)


        ballView = ImageView(activity)?.apply {
            setImageResource(R.drawable.right_toolbar_img)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            rootLayout?.addView(this, params)
        }
    }

    fun show() {
        ballView?.visibility = View.VISIBLE
    }

    private fun setBallClickListener() {
        ballView?.setOnClickListener(this)
    }

    private fun setBallTouchListener() {
        ballView?.setOnTouchListener { view, event -> handleTouch(view, event) }
    }

    private fun isClickAt(upX: Float, upY: Float) =
        System.currentTimeMillis() - downTime < CLICK_DURATION
            && Math.abs(upX - viewDownX) < 15
            && Math.abs(upY - viewDownY) < 15

    fun removeBallView() {
        rootLayout?.removeView(ballView)
    }

    override fun onClick(view: View?) {
        onClickListener?.onClick(view)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.onClickListener = onClickListener
    }

    companion object {
        /**
         * Milliseconds.
         */
        const val CLICK_DURATION = 150
    }
}

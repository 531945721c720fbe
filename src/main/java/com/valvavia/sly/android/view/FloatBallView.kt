/*
 * Attaches a floating ball layout to the activity's content frame at top-start, lets the user drag
 * it up and down, and switches it between collapsed and expanded looks. On ACTION_DOWN the touch
 * handler records the time and the ball's position. On ACTION_MOVE it adds to a running vertical
 * offset. On ACTION_UP it treats a short, nearly still gesture as a tap that notifies the pack-up
 * listener, then pulls the ball back inside the frame. Clicks on the four text buttons all go to
 * one external ClickListener. The last control state is kept in the control icon's tag so that
 * expanding can restore it.
 */
package com.valvavia.sly.android.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import kotlin.math.abs

class FloatBallView(private var activity: Activity) : View.OnClickListener {

    companion object {
        /**
         * Upper limit in milliseconds between finger down and finger up for a gesture to count as
         * a tap in isTap.
         */
        const val CLICK_DURATION_MS = 150
    }

    private var ballView: View? = null
    private var myClickListener: ClickListener? = null
    private var packUpListener: PackUpExtendListener? = null
    private var contentFrame: FrameLayout? = null

    /**
     * downTime, downViewX and downViewY are set on each ACTION_DOWN and read only by isTap on
     * ACTION_UP.
     */
    private var downTime: Long = 0
    private var downY: Float = 0f
    private var downViewX: Float = 0f
    private var downViewY: Float = 0f
    /**
     * Running translationY of the ball. It is never reset, so the ball keeps its position from one
     * drag to the next.
     */
    private var dragY: Float = 0f

    /**
     * Inflation must come first, because the other two steps look up children of ballView and
     * would find nothing while it is null.
     */
    init {
        inflateBall()
        setupTouchListener()
        bindButtonClicks()
    }

    fun bindButtonClicks() {
        ballView?.findViewById<TextView>(R.id.fb_online)?.setOnClickListener(this)
        ballView?.findViewById<TextView>(R.id.fb_microphone)?.setOnClickListener(this)
        ballView?.findViewById<TextView>(R.id.fb_control)?.setOnClickListener(this)
        ballView?.findViewById<TextView>(R.id.fb_avatar)?.setOnClickListener(this)
    }

    fun hideBall() {
        ballView?.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupTouchListener() {
        // The listener sits on ball_fl, but the whole ballView is moved, so the inner view travels
        // with the finger.
        ballView?.findViewById<View>(R.id.ball_fl)?.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Record touch start
                    downTime = System.currentTimeMillis()
                    downY = event.y
                    downViewX = ballView!!.getX()
                    downViewY = ballView!!.getY()
                }
                MotionEvent.ACTION_MOVE -> {
                    // Update view offset (only vertical)
                    dragY = dragY + event.y - downY
                    ballView?.translationY = dragY
                    v.bringToFront()
                }
                MotionEvent.ACTION_UP -> {
                    Log.i("FloatBallView" ,"initDrag: x:${event.x}, y:${event.y}, translationX:${v.translationX}, translationY:${v.translationY}, left:${v.left}, top:${v.top}")
                    // Click determination
                    if (isTap(ballView!!.getX(), ballView!!.getY())) {
                        packUpListener?.onPackUp()
                    }
                    // Keep the ball inside the content frame vertically
                    if (ballView!!.y < 0) {
                        dragY += abs(ballView!!.y)
                        ballView?.translationY = dragY
                    }
                    // For example, a frame 1000 px tall and a ball 200 px tall give maxY 800. A
                    // ball at y 850 has dragY reduced by 50.
                    val maxY = (contentFrame!!.height - ballView!!.height).toFloat()
                    if (ballView!!.y > maxY) {
                        dragY -= abs(ballView!!.y - maxY)
                        ballView?.translationY = dragY
                    }
                }
            }
            // Returning true claims the gesture, so the MOVE and UP events arrive here. Taps are
            // detected in this handler rather than through a click listener on ball_fl.
            true
        }
    }

    fun inflateBall() {
        // The drag clamp later reads this frame's height, so the ball must stay a direct child of
        // the content frame.
        contentFrame = activity.findViewById(android.R.id.content)
        val layoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null root drops the layout root's XML layout params, which is why
        // wrap-content params with top-start gravity are built below.
        ballView = layoutInflater.inflate(R.layout.float_ball_left_view, null)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.START or Gravity.TOP
        params.topMargin = activity.resources.getDimensionPixelOffset(R.dimen.fb_top_margin)
        contentFrame?.addView(ballView, params)
    }

    /**
     * With needArrow false the call toggles between collapsed and expanded. With needArrow true,
     * the flip below is undone by the branch that follows. For example, when visible it flips to
     * gone and then expands again, so the ball is redrawn in its current state.
     */
    fun packUpOrExtend(roomId: String? = null, needArrow: Boolean = false) {
        Log.i("FloatBallView", "packUpExtend: $roomId")
        val ll = ballView?.findViewById<View>(R.id.fb_ll)
        if (needArrow) {
            ll?.visibility = if (ll?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // A visible fb_ll means the ball is expanded now, so this branch collapses it.
        if (ballView?.findViewById<View>(R.id.fb_ll)?.visibility == View.VISIBLE) {
            // Collapse state
            ballView?.findViewById<View>(R.id.fb_ll)?.visibility = View.GONE
            ballView?.findViewById<ImageView>(R.id.fb_room_head)?.visibility = View.GONE
            ballView?.findViewById<ImageView>(R.id.fb_room_icon)?.visibility = View.GONE
            ballView?.findViewById<ImageView>(R.id.fb_room_control)?.visibility = View.GONE
            ballView?.findViewById<ImageView>(R.id.fb_wifi_img)?.visibility = View.VISIBLE
            // TextUtils.isEmpty counts null as empty, so a missing roomId picks the plain
            // collapsed style.
            if (!TextUtils.isEmpty(roomId)) {
                ballView?.findViewById<View>(R.id.ball_fl)?.setBackgroundResource(R.drawable.fb_pack_up_room)
                ballView?.findViewById<ImageView>(R.id.fb_wifi_img)?.setImageResource(R.drawable.fb_pack_up_room_arrow)
            } else {
                ballView?.findViewById<View>(R.id.ball_fl)?.setBackgroundResource(R.drawable.fb_pack_up_black)
                ballView?.findViewById<ImageView>(R.id.fb_wifi_img)?.setImageResource(R.drawable.pack_up_arrow_right)
            }
        } else {
            // Expanded state
            ballView?.findViewById<View>(R.id.fb_ll)?.visibility = View.VISIBLE
            ballView?.findViewById<View>(R.id.ball_fl)?.setBackgroundResource(R.drawable.shape_fbl_arrow_bg)
            if (!TextUtils.isEmpty(roomId)) {
                ballView?.findViewById<ImageView>(R.id.fb_room_head)?.visibility = View.VISIBLE
                ballView?.findViewById<ImageView>(R.id.fb_room_icon)?.visibility = View.VISIBLE
                ballView?.findViewById<ImageView>(R.id.fb_wifi_img)?.visibility = View.GONE
                ballView?.findViewById<ImageView>(R.id.fb_room_head)?.let {
                    GlideImageLoader.instance.displayPlaceholder(activity, roomId, it)
                }
                ballView?.findViewById<ImageView>(R.id.fb_wifi_img)?.setImageResource(R.drawable.icon_left_arrow)
                // The tag is set only by updateControlIcon. Null means no control state has been
                // recorded yet, so the icon keeps the visibility it had.
                val tag = ballView?.findViewById<ImageView>(R.id.fb_room_control)?.tag
                if (tag != null) {
                    updateControlIcon(tag as Boolean)
                }
            } else {
                ballView?.findViewById<ImageView>(R.id.fb_room_head)?.visibility = View.GONE
                ballView?.findViewById<ImageView>(R.id.fb_room_icon)?.visibility = View.GONE
                ballView?.findViewById<ImageView>(R.id.fb_room_control)?.visibility = View.GONE
                ballView?.findViewById<ImageView>(R.id.fb_wifi_img)?.visibility = View.VISIBLE
                ballView?.findViewById<ImageView>(R.id.fb_wifi_img)?.setImageResource(R.drawable.icon_left_arrow)
            }
        }
    }

    /**
     * A null role or any value outside 0 to 4 matches no branch and leaves the buttons unchanged.
     * Roles 1–2 and 3–4 differ only in the control button's label.
     */
    fun updateRoleView(role: Int? = 0) {
        when (role) {
            0 -> {
                ballView?.findViewById<TextView>(R.id.fb_online)?.visibility = View.VISIBLE
                ballView?.findViewById<TextView>(R.id.fb_microphone)?.visibility = View.GONE
                ballView?.findViewById<TextView>(R.id.fb_control)?.visibility = View.GONE
                ballView?.findViewById<TextView>(R.id.fb_avatar)?.visibility = View.GONE
            }
            1, 2 -> {
                ballView?.findViewById<TextView>(R.id.fb_online)?.visibility = View.GONE
                ballView?.findViewById<TextView>(R.id.fb_microphone)?.visibility = View.VISIBLE
                ballView?.findViewById<TextView>(R.id.fb_control)?.visibility = View.VISIBLE
                ballView?.findViewById<TextView>(R.id.fb_avatar)?.visibility = View.VISIBLE
                ballView?.findViewById<TextView>(R.id.fb_control)?.text = "回收控制"
            }
            3, 4 -> {
                ballView?.findViewById<TextView>(R.id.fb_online)?.visibility = View.GONE
                ballView?.findViewById<TextView>(R.id.fb_microphone)?.visibility = View.VISIBLE
                ballView?.findViewById<TextView>(R.id.fb_control)?.visibility = View.VISIBLE
                ballView?.findViewById<TextView>(R.id.fb_avatar)?.visibility = View.VISIBLE
                ballView?.findViewById<TextView>(R.id.fb_control)?.text = "不想玩了"
            }
        }
    }

    fun updateMicrophoneState(isOpen: Boolean) {
        // isSelected holds the microphone state that getMicrophoneSelected reads back, alongside
        // the label chosen below.
        ballView?.findViewById<TextView>(R.id.fb_microphone)?.isSelected = isOpen
        ballView?.findViewById<TextView>(R.id.fb_microphone)?.text = if (isOpen) "闭麦" else "开麦"
    }

    /**
     * All four text buttons come through here, so the external listener must tell them apart by
     * view. With no listener set, clicks are dropped.
     */
    override fun onClick(view: View?) {
        if (myClickListener != null) {
            myClickListener!!.onClick(view)
        }
    }

    fun showBall() {
        ballView?.visibility = View.VISIBLE
    }

    fun updateControlIcon(hasControl: Boolean = true) {
        Log.i(FloatBallView::class.java.simpleName, "updateControlIcon: $hasControl")
        var isExpand = false
        val ll = ballView?.findViewById<View>(R.id.fb_ll)
        if (ll != null && ll.visibility == View.VISIBLE) {
            isExpand = true
        }
        // While collapsed, visibility is left alone because packUpOrExtend hides the icon. The tag
        // below still records the value so a later expand applies it.
        if (isExpand) {
            ballView?.findViewById<ImageView>(R.id.fb_room_control)?.visibility = if (hasControl) View.VISIBLE else View.GONE
        }
        ballView?.findViewById<ImageView>(R.id.fb_room_control)?.tag = hasControl
    }

    fun getBallView(): View? = ballView

    /**
     * Returns null when ballView or the microphone view is missing.
     */
    fun getMicrophoneSelected(): Boolean? = ballView?.findViewById<TextView>(R.id.fb_microphone)?.isSelected

    fun isTap(upX: Float, upY: Float): Boolean {
        return System.currentTimeMillis() - downTime < CLICK_DURATION_MS &&
                abs(upX - downViewX) < 15f &&
                abs(upY - downViewY) < 15f
    }

    interface PackUpExtendListener {
        fun onPackUp()
    }

    /**
     * Only the reference is replaced. The touch and click listeners and the frame attachment made
     * in init are not applied to the new view.
     */
    fun setBallView(ballView: View?) {
        this.ballView = ballView
    }

    fun setOnMyClickListener(l: ClickListener) {
        this.myClickListener = l
    }

    /**
     * The listener is called only from ACTION_UP when isTap holds.
     */
    fun setOnPackUpExtendListener(l: PackUpExtendListener) {
        this.packUpListener = l
    }
}

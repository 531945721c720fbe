/*
 * Shows a draggable floating panel with game, room and match sections inside an activity's window,
 * and turns taps on it into calls on GameFloatBallManager. Construction inflates and sizes the
 * panel, pins it to the bottom-end of the window's decor view and registers it with the host
 * activity; removeFromWindow undoes both steps. Every touch goes through handleDrag, which sorts a
 * gesture into a tap or a drag. A tap is routed to a section by its y position. A drag is clamped
 * vertically, bounced back horizontally, and its vertical offset is saved in a shared memory cache
 * that restoreTranslationY reads.
 */
package com.valvavia.sly.android.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.AnimUtils
import com.valvavia.sly.android.util.AppExtUtils
import kotlin.math.abs
import kotlin.math.max

/**
 * Wraps one activity's panel; each view field is set once in initViews and is null only if
 * findViewById finds nothing for its id.
 */
class InAppFloatBall(val activity: Activity) {
    companion object {
        /**
         * Milliseconds. A press shorter than this, with the panel moved less than 15 px on each
         * axis, counts as a tap in isTapGesture.
         */
        const val CLICK_TIMEOUT = 150
    }

    /**
     * Root of the activity window, cast to FrameLayout. The panel is added here, and its height is
     * the lower bound of the vertical clamp in handleDrag.
     */
    private var decorView: FrameLayout? = null

    private var floatLayout: LinearLayout? = null

    private var gameFloatLayout: ViewGroup? = null
    private var roomFloatLayout: ViewGroup? = null
    private var matchFloatLayout: ViewGroup? = null

    private var gameIcon: ImageView? = null
    private var roomIcon: ImageView? = null
    private var matchIcon: ImageView? = null

    private var gameEffect: SimpleDraweeView? = null
    private var roomEffect: SimpleDraweeView? = null
    private var matchEffect: SimpleDraweeView? = null

    private var rankText: TextView? = null

    private var gameClose: ImageView? = null
    private var roomClose: ImageView? = null
    private var matchClose: ImageView? = null

    /**
     * Compared with the time at ACTION_UP in isTapGesture.
     */
    private var downTime = 0L //按下时间
    /**
     * onTouchUp ignores any tap that comes within 1000 ms of this time.
     */
    private var lastTapTime = 0L //上次点击时间

    /**
     * Pointer position at ACTION_DOWN, in the panel's own coordinates.
     */
    private var touchDownY = 0F
    private var touchDownX = 0F
    /**
     * Accumulated translation of the panel. offsetY survives drags, while offsetX is animated back
     * to 0 after each drag.
     */
    private var offsetY = 0f
    private var offsetX = 0f
    /**
     * Panel position, including translation, at ACTION_DOWN. It is the reference point for the tap
     * test.
     */
    private var startX: Float = 0f
    private var startY: Float = 0f
    /**
     * Set on any move. restoreTranslationY does nothing while this is true.
     */
    private var isDragging = false

    /**
     * The last loaded URLs. Passing the same URL again skips both the image load and the wave
     * effect.
     */
    private var gameAvatarUrl = ""
    private var roomAvatarUrl = ""
    private var matchAvatarUrl = ""

    /**
     * initViews must run first: the listener setup reaches views through ?., so in any other order
     * no listeners would be attached.
     */
    init {
        initViews()
        initTouchListener()
        initCloseListeners()
    }

    /**
     * The game close button goes through performCloseClick, which checks the network state first.
     * The room close button calls confirmExitGame directly, and the match close button closes only
     * the match section.
     */
    private fun initCloseListeners() {
        gameClose?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onGameCloseClicked()
            }
        })
        roomClose?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onRoomCloseClicked()
            }
        })
        matchClose?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onMatchCloseClicked()
            }
        })
    }

    private fun initViews() {
        // Throws ClassCastException if the decor view is not a FrameLayout.
        decorView = activity.window.decorView as FrameLayout
        // Inflated with a null root, so the XML root's layout params are dropped and the params
        // built below apply instead.
        floatLayout =
            (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_float_window_new,
                null
            ) as LinearLayout
        floatLayout?.run {
            gameFloatLayout = findViewById(R.id.rl_game_float)
            roomFloatLayout = findViewById(R.id.rl_room_float)
            matchFloatLayout = findViewById(R.id.rl_match_float)

            gameIcon = findViewById(R.id.civ_game)
            roomIcon = findViewById(R.id.civ_room)
            matchIcon = findViewById(R.id.civ_match)

            gameEffect = findViewById(R.id.iv_game_effect)
            roomEffect = findViewById(R.id.iv_room_effect)
            matchEffect = findViewById(R.id.iv_match_effect)

            rankText = findViewById(R.id.tv_float_rank)

            gameClose = findViewById(R.id.iv_game_close)
            roomClose = findViewById(R.id.iv_room_close)
            matchClose = findViewById(R.id.iv_match_close)

            val floatBgGame = findViewById<View>(R.id.iv_game_float_bg)
            val floatBgRoom = findViewById<View>(R.id.iv_room_float_bg)
            val floatBgMatch = findViewById<View>(R.id.iv_match_float_bg)
            floatBgGame?.setSizeByRatio(180, 58)
            floatBgRoom?.setSizeByRatio(180, 58)
            floatBgMatch?.setSizeByRatio(180, 58)
            gameIcon?.setSizeByRatio(34, 34)
            roomIcon?.setSizeByRatio(34, 34)
            matchIcon?.setSizeByRatio(34, 34)
            // updateLayoutParams casts to MarginLayoutParams, so the icon's parent must provide
            // margin params.
            gameIcon?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = AppExtUtils.toScaledPx(11)
            }
            roomIcon?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = AppExtUtils.toScaledPx(11)
            }
            matchIcon?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = AppExtUtils.toScaledPx(11)
            }
            gameEffect?.setSizeByRatio(50, 50)
            roomEffect?.setSizeByRatio(50, 50)
            matchEffect?.setSizeByRatio(50, 50)
            gameClose?.setSizeByRatio(32, 32)
            roomClose?.setSizeByRatio(32, 32)
            matchClose?.setSizeByRatio(32, 32)
        }

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.END or Gravity.BOTTOM
        // Takes the larger of 240 dp and a quarter of the screen height. Example: with a 2400 px
        // screen at density 3, 240 dp is 720 px and a quarter is 600 px, so the margin is 720 px.
        layoutParams.bottomMargin =
            max(SizeUtils.dp2px(240f), ScreenUtils.getScreenHeight() / 4)
        layoutParams.rightMargin = activity.resources.getDimensionPixelOffset(R.dimen.in_app_fb_right_margin)
        decorView?.addView(floatLayout, layoutParams)
        // Only BaseActivity and BaseStartGameActivity hosts get a reference to this panel; any
        // other activity still shows it but is not told about it.
        when (val host = activity) {
            is BaseActivity -> {
                host.setInAppFloatBall(this)
            }

            is BaseStartGameActivity -> {
                host.setInAppFloatBall(this)
            }

            else -> {

            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTouchListener() {
        // handleDrag returns true for every event, so later events of a gesture keep reaching this
        // listener once ACTION_DOWN is consumed.
        floatLayout?.setOnTouchListener { view, event ->
            handleDrag(view, event)
        }
    }

    private fun handleDrag(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                //touch下相对于本view坐标
                touchDownX = event.x
                touchDownY = event.y
                //拖动前初始坐标
                startX = view.x
                startY = view.y
            }

            MotionEvent.ACTION_MOVE -> {
                isDragging = true
                // event.x is relative to the panel, which moves with its translation. Each move
                // therefore adds the pointer's drift from the down point. Example: down at x=20
                // and move to x=25 adds 5, and after the shift the same finger reads 20 again.
                offsetX += event.x - touchDownX
                offsetY += event.y - touchDownY
                view.translationX = offsetX
                view.translationY = offsetY
                // Raises the panel above other children of the decor view while it is dragged.
                view.bringToFront()
            }

            MotionEvent.ACTION_UP -> {
                isDragging = false
                Log.i("devtag", "initDrag: ${view.translationX}, ${view.translationY}")
                // Compares the panel's position, not the pointer's. Example: the panel at x=900 on
                // down and 910 on up, after 100 ms, counts as a tap.
                if (isTapGesture(view.x, view.y)) {
                    Log.i("devtag", "initDrag: isOnClickEvent")
                    // event.y is relative to the panel, which is what the section hit-test in
                    // onTouchUp expects.
                    onTouchUp(event.y)
                } else {
                    // view.y already includes the translation set during moves. Example: at y=-30,
                    // offsetY grows by 30 and the top lands at 0.
                    if (view.y < 0f) {
                        //上方越界
                        offsetY += abs(view.y)
                        view.translationY = offsetY
                    }
                    // Example: decor height 2000, panel height 300 and y 1750 exceed the limit by
                    // 50, so offsetY drops by 50 and y becomes 1700.
                    if (view.y > decorView!!.height - view.height) {
                        //下方越界
                        offsetY -= abs(view.y - (decorView!!.height - view.height))
                        view.translationY = offsetY
                    }
                    // Bounces the horizontal translation back to 0 over 1000 ms. offsetX is kept
                    // in sync so the next drag starts from the animated position.
                    val start = view.translationX.toInt()
                    val animator = ValueAnimator.ofInt(start, 0)
                    animator.duration = 1000
                    animator.repeatCount = 0
                    animator.interpolator = BounceInterpolator()
                    animator.addUpdateListener {
                        offsetX = it.animatedValue as Int *1.0f
                        view.translationX = offsetX
                    }
                    animator.start()
                    // Only the clamped vertical offset is saved. It is stored under the key that
                    // restoreTranslationY reads.
                    CacheMemoryStaticUtils.put("in_app_fb_translation_y", offsetY)
                }
            }
        }
        return true
    }

    private fun onGameCloseClicked() {
        performCloseClick()
    }

    private fun onMatchCloseClicked() {
        closeMatchFloat()
    }

    private fun onRoomCloseClicked() {
        closeRoomFloat()
    }

    private fun onTouchUp(y: Float) {
        // Throttles taps: a tap within 1000 ms of the last handled tap is dropped.
        if (System.currentTimeMillis() - lastTapTime <= 1000) return
        // y is relative to floatLayout. The game section is hit-tested first, then the room section
        // by its own bounds (it lies below the game and match sections), and any tap that matches
        // neither check goes to the match section.
        if (gameFloatLayout?.visibility == View.VISIBLE && y < gameFloatLayout!!.height) {
            //先点击游戏
            tapGameFloat()
            lastTapTime = System.currentTimeMillis()
            return
        } else if (roomFloatLayout?.visibility == View.VISIBLE && y >= roomFloatLayout!!.top && y < roomFloatLayout!!.bottom) {
            tapRoomFloat()
        } else {
            tapMatchFloat()
        }
        lastTapTime = System.currentTimeMillis()
    }

    /**
     * Public entry for the game close action. It is blocked while the rank text shows the
     * network-disconnect string that setStatusText writes there.
     */
    fun performCloseClick() {
        LogUtils.d("InAppFloatBall -> performCloseClick")
        // 当前断网，禁止操作
        if (TextUtils.equals(
                rankText?.text, activity.resources.getString(R.string.float_network_disconnect)
            )
        ) return
        GameFloatBallManager.getInstance().confirmExitGame()
    }

    fun setGameAvatar(url: String?) {
        // A null or empty URL, or the current URL, returns early. Calling twice with one URL loads
        // it and plays the wave effect only once.
        if (TextUtils.isEmpty(url) || url == gameAvatarUrl) return
        gameAvatarUrl = url ?: ""
        GlideImageLoader.instance.displayWithCache(activity, gameAvatarUrl, gameIcon)
        AnimUtil.playFromResId(gameEffect, R.drawable.ic_float_ball_wave)
    }

    fun setMatchAvatar(url: String?) {
        if (TextUtils.isEmpty(url) || url == matchAvatarUrl) return
        matchAvatarUrl = url ?: ""
        GlideImageLoader.instance.displayWithCache(activity, matchAvatarUrl, matchIcon)
        AnimUtil.playFromResId(matchEffect, R.drawable.ic_float_ball_wave)
    }

    /**
     * Same guard as setGameAvatar. setRoomFloatVisible calls this with the manager's room avatar.
     */
    fun setRoomAvatar(url: String?) {
        if (TextUtils.isEmpty(url) || url == roomAvatarUrl) return
        roomAvatarUrl = url ?: ""
        GlideImageLoader.instance.displayWithCache(activity, roomAvatarUrl, roomIcon)
        AnimUtil.playFromResId(roomEffect, R.drawable.ic_float_ball_wave)
    }

    /**
     * With null info or no onlineRoom, the title becomes null, the status shows the not-started
     * text and the count shows 0. Views are looked up on each call, not cached.
     */
    fun updateRoomInfo(info: GameFloatBean?) {
        val title = floatLayout?.findViewById<TextView>(R.id.tv_room_float_title)
        title?.text = info?.onlineRoom?.gameName
        val status = floatLayout?.findViewById<TextView>(R.id.tv_room_hint)
        status?.text =
            if (info?.onlineRoom?.isGamePlaying == true) "游戏已开始" else "等待游戏开始"
        val onlineCount = floatLayout?.findViewById<TextView>(R.id.tv_room_count)
        onlineCount?.text = "${info?.onlineRoom?.roomCount ?: 0}"
    }

    /**
     * Each call also resets the status line to the fixed matching text.
     */
    fun setMatchTitle(title: String?) {
        val titleText = floatLayout?.findViewById<TextView>(R.id.tv_match_float_title)
        val status = floatLayout?.findViewById<TextView>(R.id.tv_match_hint)
        titleText?.text = title
        status?.text = "匹配中..."
    }

    fun setGameTitle(title: String?) {
        val textView = floatLayout?.findViewById<TextView>(R.id.tv_game_float_title)
        textView?.text = title
    }

    /**
     * Values above 1000 show the capped text, so 1000 is shown as is and 1001 is capped. The
     * colour is reset to white, which ends the disconnect colouring and lets performCloseClick act
     * again.
     */
    fun setRank(rank: Long) {
        val rankView = floatLayout?.findViewById<TextView>(R.id.tv_float_rank)
        rankView?.visibility = View.VISIBLE
        rankView?.setTextColor(activity.resources.getColor(R.color.white))
        if (rank > 1000) {
            rankView?.text = "排 999+ 位"
        } else {
            rankView?.text = "排 $rank 位"
        }
    }

    /**
     * 设置排行榜状态内容
     */
    fun setStatusText(status: String?) {
        // 只有非空状态才显示
        if (TextUtils.isEmpty(status)) return
        // Same view as the rankText field.
        val rankView = floatLayout?.findViewById<TextView>(R.id.tv_float_rank)
        rankView?.visibility = View.VISIBLE
        // 网络断开时文字使用单独的颜色
        if (TextUtils.equals(
                status, activity.resources.getString(R.string.float_network_disconnect)
            )
        ) {
            // This colour marks the disconnect text, the same string that performCloseClick
            // checks.
            rankView?.setTextColor(activity.resources.getColor(R.color.message_new_count))
        } else {
            rankView?.setTextColor(activity.resources.getColor(R.color.float_window))
        }
        rankView?.text = status
    }

    private fun refreshLayout() {
    }

    /**
     * Both limits are strict: a move of exactly 15 px, or a press of exactly 150 ms, is not a tap.
     */
    private fun isTapGesture(upX: Float, upY: Float): Boolean {
        val duration = System.currentTimeMillis() - downTime
        return duration < CLICK_TIMEOUT && abs(upX - startX) < 15 && abs(upY - startY) < 15
    }

    private fun tapGameFloat() {
        GameFloatBallManager.getInstance().clickGameFloatBall()
    }

    private fun tapMatchFloat() {
        GameFloatBallManager.getInstance().jumpToPartyGame()
    }

    private fun closeMatchFloat() {
        GameFloatBallManager.getInstance().closeMatchFloat()
    }

    private fun tapRoomFloat() {
        GameFloatBallManager.getInstance().enterGameRoom()
    }

    /**
     * Same manager call as performCloseClick, without the network check.
     */
    private fun closeRoomFloat() {
        GameFloatBallManager.getInstance().confirmExitGame()
    }

    /**
     * GONE removes the section from layout, which shifts the y bounds that onTouchUp tests. Hiding
     * cancels whatever animation the icon is running.
     */
    fun setGameFloatVisible(visible: Boolean) {
        if (visible) {
            gameFloatLayout?.visibility = View.VISIBLE
            AnimUtils.startRotation(gameIcon)
        } else {
            gameFloatLayout?.visibility = View.GONE
            gameIcon?.animation?.cancel()
        }
        refreshLayout()
    }

    fun setMatchFloatVisible(visible: Boolean) {
        if (visible) {
            matchFloatLayout?.visibility = View.VISIBLE
            AnimUtils.startRotation(matchIcon)
        } else {
            matchFloatLayout?.visibility = View.GONE
            matchIcon?.animation?.cancel()
        }
        refreshLayout()
    }

    fun setRoomFloatVisible(visible: Boolean) {
        if (visible) {
            roomFloatLayout?.visibility = View.VISIBLE
            // If the manager has no bean, the room section shows with its previous avatar and
            // text.
            val floatBean = GameFloatBallManager.getInstance().gameFloatBean
            if (floatBean != null) {
                setRoomAvatar(floatBean.onlineRoom?.avatar)
                updateRoomInfo(floatBean)
            }
            AnimUtils.startRotation(roomIcon)
        } else {
            roomFloatLayout?.visibility = View.GONE
            roomIcon?.animation?.cancel()
        }
        refreshLayout()
    }

    /**
     * The three close buttons are always shown or hidden together.
     */
    fun setCloseButtonsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        gameClose?.visibility = visibility
        roomClose?.visibility = visibility
        matchClose?.visibility = visibility
    }

    fun restoreTranslationY() {
        // -1f means nothing is cached, so a saved offset of exactly -1 is never restored. Only the
        // vertical position is applied, and only when it differs from the current one.
        val cache = CacheMemoryStaticUtils.get("in_app_fb_translation_y", -1f)
        if (!isDragging && cache != -1f && cache != offsetY) {
            offsetY = cache
            floatLayout?.translationY = offsetY
        }
    }

    /**
     * Removes the panel from the decor view and clears the host's reference, mirroring initViews.
     */
    fun removeFromWindow() {
        decorView?.removeView(floatLayout)
        when (val host = activity) {
            is BaseActivity -> {
                host.setInAppFloatBall(null)
            }

            is BaseStartGameActivity -> {
                host.setInAppFloatBall(null)
            }

            else -> {

            }
        }
    }

    /**
     * Also returns false when the section views were never found.
     */
    fun isAnyFloatVisible(): Boolean {
        return gameFloatLayout?.visibility == View.VISIBLE
                || roomFloatLayout?.visibility == View.VISIBLE
                || matchFloatLayout?.visibility == View.VISIBLE
    }
}

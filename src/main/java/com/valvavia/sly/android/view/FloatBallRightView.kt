package com.valvavia.sly.android.view

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import callback.ClickListener
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.AnimatedImageLoader

/**
 * The game's side ball over the cloud game: the game logo (R.id.ball_fl) and the fix
 * (R.id.item_ll1, tag R.drawable.ic_game_fix) and return (R.id.item_ll2, tag
 * R.drawable.ic_game_return) items, all handed to the listener. A dot on the ball marks a
 * recommendation tip until the ball is clicked for that game. isLeftBall puts it on the left edge.
 */
class FloatBallRightView(private val activity: Activity, isLeftBall: Boolean) {
    private val rootLayout: FrameLayout? = activity.findViewById(android.R.id.content)
    private val container: LinearLayout = LinearLayout(activity)
    private val ballView: FrameLayout = FrameLayout(activity)
    private val logoView: ImageView = ImageView(activity)
    private val tipView: View = View(activity)
    private val clickedGames: MutableSet<Long> = HashSet()
    private var clickListener: ClickListener? = null

    init {
        container.orientation = LinearLayout.VERTICAL
        container.gravity = Gravity.CENTER_HORIZONTAL
        val ballSize = SizeUtils.dp2px(44f)
        ballView.id = R.id.ball_fl
        ballView.addView(logoView, FrameLayout.LayoutParams(ballSize, ballSize))
        tipView.setBackgroundColor(Color.RED)
        tipView.visibility = View.GONE
        ballView.addView(tipView, FrameLayout.LayoutParams(SizeUtils.dp2px(8f), SizeUtils.dp2px(8f), Gravity.TOP or Gravity.END))
        ballView.setOnClickListener { clickListener?.onClick(it) }
        container.addView(ballView)
        container.addView(createItem(R.id.item_ll1, R.drawable.ic_game_fix))
        container.addView(createItem(R.id.item_ll2, R.drawable.ic_game_return))
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply { gravity = (if (isLeftBall) Gravity.START else Gravity.END) or Gravity.CENTER_VERTICAL }
        rootLayout?.addView(container, params)
    }

    private fun createItem(id: Int, icon: Int): View = LinearLayout(activity).apply {
        this.id = id
        tag = icon
        addView(ImageView(activity).apply { setImageResource(icon) })
        setOnClickListener { clickListener?.onClick(it) }
    }

    fun setOnMyClickListener(listener: ClickListener?) {
        clickListener = listener
    }

    fun setGameLogo(logo: String?) {
        if (logo != null) {
            AnimatedImageLoader.loadImage(activity, logo, 0, 0, logoView)
        }
    }

    fun showBall() {
        container.visibility = View.VISIBLE
    }

    fun hideBall() {
        container.visibility = View.GONE
    }

    /** Shows the tip dot unless the ball was already clicked for gameId. */
    fun refreshRecommendTip(gameId: Long) {
        tipView.visibility = if (clickedGames.contains(gameId)) View.GONE else View.VISIBLE
    }

    fun onBallClicked(gameId: Long) {
        clickedGames.add(gameId)
        tipView.visibility = View.GONE
    }
}

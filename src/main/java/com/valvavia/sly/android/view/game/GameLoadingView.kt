package com.valvavia.sly.android.view.game

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import base.BaseView
import com.bumptech.glide.Glide
import com.valvavia.sly.android.http.ResponseItem

/**
 * Cover shown while a cloud game connects: the game's big image, its name and the notices of the
 * game. A tap on the cover goes to the listener (exit).
 */
class GameLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BaseView {

    interface OnGameLoadingListener {
        fun onShowGame()

        fun onClick(view: View?)
    }

    var mGameLoadingListener: OnGameLoadingListener? = null

    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    private val title = TextView(context).apply { gravity = Gravity.CENTER }

    private val hideRunnable = Runnable { hide() }

    /** The loading time is over: the listener shows the game (and hides this cover). */
    private val loadedRunnable = Runnable { mGameLoadingListener?.onShowGame() }

    init {
        addView(cover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        setOnClickListener { mGameLoadingListener?.onClick(it) }
    }

    fun show(gameId: Long, gameName: String?, smallImageUrl: String?, bigImageUrl: String?) {
        removeCallbacks(hideRunnable)
        visibility = VISIBLE
        title.text = gameName
        Glide.with(this).load(bigImageUrl ?: smallImageUrl).into(cover)
    }

    fun showGame(gameId: Long, gameName: String?, smallImageUrl: String?, bigImageUrl: String?) {
        show(gameId, gameName, smallImageUrl, bigImageUrl)
    }

    fun hide() {
        removeCallbacks(hideRunnable)
        removeCallbacks(loadedRunnable)
        visibility = GONE
    }

    fun resetLoading() {
        hide()
    }

    /** The cover stays while the game loads, at most [delayMillis]; then the game is shown. */
    fun showGameLoadingDelayed(delayMillis: Long) {
        removeCallbacks(loadedRunnable)
        postDelayed(loadedRunnable, delayMillis)
    }

    fun hideGameLoadingDelayed() {
        removeCallbacks(hideRunnable)
        post(hideRunnable)
    }

    fun updateNotices(response: ResponseItem<List<String>>) {
        response.data?.firstOrNull()?.let { title.text = it }
    }

    override fun start(requestCode: Int) {
    }

    override fun end(requestCode: Int) {
    }

    override fun error(throwable: Throwable?, requestCode: Int) {
    }

    override fun isLoadingEnable(requestCode: Int): Boolean {
        return false
    }
}

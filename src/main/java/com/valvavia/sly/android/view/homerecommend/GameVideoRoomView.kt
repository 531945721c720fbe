/*
 * Shows one recommended game as a card with a muted, looping video preview (or a static cover when
 * there is no video), its name, score, blurb and room, society and post counts. bindGame fills the
 * card, wires its tap handlers and ends by requesting statistics, and bindStatistics fills the
 * counts when handed the response. The FloatBallCallback overrides receive the visible rect and
 * scroll state, pausing, completing or releasing playback as the video scrolls out and starting it
 * once the whole player is back in view. The bound game is kept in a field so that click handlers
 * created later still reach it.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.bean.GameStatisticBean
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.GameVideoRoomViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.FloatBallCallback
import com.valvavia.sly.android.view.VbFrameLayout
import callback.DebouncedClickListener
import cache.CacheDirUtil

/**
 * 单个游戏推荐内容
 */
class GameVideoRoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<GameVideoRoomViewBinding>(context, attrs), FloatBallCallback {

    /**
     * Prefix of the click-report key built in the detail tap handler, set through setSectionInfo.
     */
    var currentSectionKey = ""
    /**
     * Only used as the suffix of that click-report key.
     */
    private var title: String? = ""
    var currentFrom: Int = 2
    private var game: SectionGameBean.Game? = null
    /**
     * Read once, on the first bounds check, and used there as the reference height when deciding
     * whether the video has scrolled out.
     */
    private val mHeight by lazy {
        context.resources.getDimensionPixelSize(R.dimen.game_cover_height)
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    override fun initView() {
        // Stays hidden until bindGame makes it visible, so an unbound card never shows empty
        // fields.
        viewBinding?.root?.visibility = INVISIBLE
        bindLifecycle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Frees the player when the card leaves the window, e.g. when a list recycles or drops it.
        viewBinding?.videoPlayer?.release()
    }

    fun updateCoverHeight() {
        val coverLayoutParams = viewBinding?.coverFrame?.layoutParams
        // Uses the shorter screen side so the height does not grow in landscape; e.g. a shorter
        // side minus margin of 1008 px gives 1008 * 187 / 336 = 561 px.
        val height = (ScreenUtils.getAppScreenWidth().coerceAtMost(ScreenUtils.getAppScreenHeight())
                - context.resources.getDimensionPixelSize(R.dimen.margin_width))
        coverLayoutParams?.height = height * 187 / 336
        viewBinding?.coverFrame?.layoutParams = coverLayoutParams
    }

    fun setSectionInfo(from: Int, sectionKey: String) {
        currentFrom = from
        currentSectionKey = sectionKey
    }

    fun bindGame(gameData: SectionGameBean.Game) {
        // Resized before anything else, so the cover already has its final height while content
        // loads.
        updateCoverHeight()
        viewBinding?.root?.visibility = VISIBLE
        showLoading()
        game = gameData
        // Only the first video entry is used; a null or empty list falls through to the static
        // cover image.
        if (!game?.video.isNullOrEmpty()) {
            val video = game?.video?.get(0)
            viewBinding?.coverImage?.visibility = GONE
            viewBinding?.videoContainer?.visibility = VISIBLE
            video?.src?.let {
                viewBinding?.videoPlayer?.setUp(
                    it, true,
                    CacheDirUtil.getCacheDir(
                        context.applicationContext
                    ), ""
                )
                GSYVideoType.setShowType(4)
                // Muting is set on the shared manager instance, not on this player alone.
                GSYVideoManager.instance().setNeedMute(true)
            }
            video?.cover?.let {
                val imageView = RoundedImageView(context)
                // Rounds only the top corners, matching the outline clipped onto the video surface
                // below.
                imageView.setCornerRadius(
                    context.resources.getDimension(R.dimen.st_dp_8),
                    context.resources.getDimension(R.dimen.st_dp_8), 0f, 0f
                )
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                GlideImageLoader.instance.displayPlaceholder(
                    context, it, imageView,
                    R.drawable.ic_game_card_placeholder
                )
                viewBinding?.videoPlayer?.setThumbImageView(imageView)
            }
            // 不显示WiFi提示
            viewBinding?.videoPlayer?.setNeedShowWifiTip(false)
            // The card handles its own taps, so direct touches on the player are turned off.
            viewBinding?.videoPlayer?.mDisableTouch = true
            viewBinding?.videoPlayer?.findViewById<View>(R.id.surface_container)
                ?.apply {
                    // The outline is computed from the surface's own size, so the clip follows it
                    // whenever the outline is recalculated.
                    outlineProvider = SurfaceOutlineProvider(this)
                    clipToOutline = true
                }
        } else {
            viewBinding?.coverImage?.visibility = VISIBLE
            viewBinding?.videoContainer?.visibility = GONE
            GlideImageLoader.instance.displayPlaceholder(
                context, game?.image,
                viewBinding?.coverImage,
                R.drawable.ic_game_card_placeholder
            )
        }
        viewBinding?.titleText?.text = game?.name
        // A missing score counts as 0, so the score block is hidden; e.g. "5.9" hides it and "6.0"
        // shows it.
        if ((game?.score?.toFloat() ?: 0f) < 6) {
            viewBinding?.scoreLayout?.visibility = GONE
        } else {
            viewBinding?.scoreLayout?.visibility = VISIBLE
            viewBinding?.scoreText?.text = game?.score
        }
        viewBinding?.infoText?.text = game?.info
        viewBinding?.detailLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Nothing happens if there is no top activity to start from.
                ActivityUtils.getTopActivity()?.let { activity ->
                    GameDetailActivity
                        .start(activity, game?.id)
                    // The key joins section key and title with an underscore, e.g. "hot" and "Top"
                    // give "hot_Top"; a null title yields "hot_null".
                    AppUtil.reportClick(
                        activity,
                        "${currentSectionKey}_$title",
                        "${game?.id}"
                    )
                }

            }
        })
        viewBinding?.playButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // A second tap while the video is playing acts like a tap on the details area.
                if (viewBinding?.videoPlayer?.isInPlayingState == true) {
                    viewBinding?.detailLayout?.callOnClick()
                } else {
                    viewBinding?.videoPlayer?.startButton?.callOnClick()
                    // Records the game id on the shared manager as the play position, with 0 when
                    // the id is missing.
                    GSYVideoManager.instance().setPlayPosition(
                        game?.id?.toInt() ?: 0
                    )
                }
            }
        })
        // A game without an id is requested with id 0.
        requestStatistic(game?.id ?: 0)
    }

    fun requestStatistic(gameId: Long) {
        HttpUtil.getGameStatistic(this, gameId, 0)
    }

    fun bindStatistics(statisticResponse: ResponseItem<GameStatisticBean>?) {
        // A null response leaves the card unchanged, and a response with null data does too, so
        // the stats layout stays as it was.
        if (statisticResponse == null) return
        statisticResponse.data?.apply {
            viewBinding?.statsLayout?.visibility = VISIBLE
            viewBinding?.roomsText?.text = "房间:$rooms"
            viewBinding?.societiesText?.text = "社团:$societies"
            viewBinding?.postsText?.text = "帖子:$posts"

            // Each count opens the game detail screen on a different tab index: 1, 2 and 4.
            viewBinding?.roomsLayout?.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    ActivityUtils.getTopActivity()?.let {
                        GameDetailActivity.start(
                            it, game?.id,
                            tabIndex = 1
                        )
                    }
                }
            })
            viewBinding?.societiesLayout?.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    ActivityUtils.getTopActivity()?.let {
                        GameDetailActivity.start(
                            it, game?.id,
                            tabIndex = 2
                        )
                    }
                }
            })
            viewBinding?.postsLayout?.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    ActivityUtils.getTopActivity()?.let {
                        GameDetailActivity.start(
                            it, game?.id,
                            tabIndex = 4
                        )
                    }
                }
            })
        }
    }

    override fun onBoundsChanged(visibleRect: Rect?, state: Int) {
        // Only a visible card that is showing video reacts; cover-only cards ignore scrolling.
        if (visibility == VISIBLE && viewBinding?.videoContainer?.visibility == VISIBLE) {
            if (getLocalVisibleRect(visibleRect)) {
                // Acts when the rect's clipped top reaches the player height minus mHeight; e.g.
                // with a 400 px player and a 300 px mHeight, it triggers once 100 px or more of
                // the top are scrolled off.
                if ((viewBinding?.videoPlayer?.isInPlayingState == true
                            || viewBinding?.videoPlayer?.currentState == 5)
                    && (visibleRect?.top ?: 0) >= (viewBinding?.videoPlayer?.height
                        ?: mHeight) - mHeight
                ) {
                    LogUtils.iTag(
                        TAG,
                        "当前控件视频区域已进入不可视范围 ${visibleRect?.top}, $state"
                    )
                    // What happens depends on the scroll state. Idle pauses, dragging completes
                    // playback, and any other state calls GSYVideoManager.releaseAllVideos().
                    when (state) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            viewBinding?.videoPlayer?.onVideoPause()
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            viewBinding?.videoPlayer?.onCompletion()
                        }
                        else -> {
                            GSYVideoManager.releaseAllVideos()
                        }
                    }
                }
            } else if (viewBinding?.videoPlayer?.isInPlayingState == true
                || viewBinding?.videoPlayer?.currentState == 5
            ) {
                // This branch covers a card scrolled completely off screen while still playing or
                // in that other watched state.
                LogUtils.iTag(
                    TAG,
                    "当前控件完全不在可视范围内，并且当前属于播放状态 $state"
                )
                // Same scroll-state handling as the partly visible case above.
                when (state) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        viewBinding?.videoPlayer?.onVideoPause()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        viewBinding?.videoPlayer?.onCompletion()
                    }
                    else -> {
                        GSYVideoManager.releaseAllVideos()
                    }
                }
            }
        }
    }

    override fun onDragEnd(visibleRect: Rect?) {
        if (visibility == VISIBLE && viewBinding?.videoContainer?.visibility == VISIBLE) {
            if (getLocalVisibleRect(visibleRect)) {
                // Starts only when the top edge is not clipped and the visible height reaches the
                // full player height, e.g. top 0 and bottom 400 for a 400 px player.
                if (visibleRect != null && visibleRect.top == 0 && visibleRect.bottom >= (viewBinding
                        ?.videoPlayer?.height ?: 0)
                ) {
                    LogUtils.iTag(TAG, "当前控件视频区域进入可视范围超过了100%,${visibleRect.bottom}")
                    // Returns early so that a drag ending over an already playing card does not
                    // restart its video.
                    if (viewBinding?.videoPlayer?.isInPlayingState == true) {
                        return
                    }
                    LogUtils.iTag(TAG, "开始播放视频")
                    viewBinding?.videoPlayer?.apply {
                        // Looping keeps the preview running once started; it stops only through
                        // the bounds-change handling or release.
                        isLooping = true
                        startPlayLogic()
                    }
                }
            }
        }
    }

    override fun isOverlapping(visibleRect: Rect?): Boolean {
        // Fills the passed rect with this view's visible part and reports whether any of it is
        // visible.
        return getLocalVisibleRect(visibleRect)
    }

    override fun isDraggable(): Boolean {
        // Cards with at least one video report true; cover-only cards report false.
        return !game?.video.isNullOrEmpty()
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): GameVideoRoomViewBinding =
        GameVideoRoomViewBinding.inflate(inflater, container, attachToParent)

    /**
     * 只给视频画面的上方两个角做圆角裁剪
     */
    private class SurfaceOutlineProvider(private val surface: View) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val radius = surface.resources.getDimension(R.dimen.st_dp_8)
            // The rect reaches one radius past the bottom edge, so the bottom corners fall outside
            // the view and only the top two appear rounded; e.g. a 300 px surface with a 24 px
            // radius gets a 0 to 324 rect.
            outline.setRoundRect(0, 0, surface.width, (surface.height + radius).toInt(), radius)
        }
    }

    companion object {
        private const val TAG = "GameVideoRoomView"
    }
}

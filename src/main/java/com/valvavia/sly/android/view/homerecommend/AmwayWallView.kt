/*
 * Shows a horizontal list of cards that auto-plays one muted, looping video at a time. When
 * scrolling settles, a shared runnable waits 500 ms, then playVisibleItem picks a fully visible
 * item based on the last scroll direction. playAt stops every playing child, starts the chosen one
 * and remembers it in playingPlayer. The floating-ball callbacks stop that player once the view
 * leaves the screen and schedule playback after a drag leaves it visible. bindData builds a new
 * adapter each time and shows or hides the view.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.adapter.AmwayWallAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.AlWallListBean
import com.valvavia.sly.android.databinding.AmwayWallViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.FloatBallCallback
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.sly.android.view.VbFrameLayout
import com.valvavia.sly.android.view.player.VideoPlayer2

class AmwayWallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<AmwayWallViewBinding>(context, attrs), FloatBallCallback {

    /**
     * Last player started by playAt, read by the floating-ball callbacks; it is never cleared when
     * that player stops.
     */
    private var playingPlayer: VideoPlayer2? = null
    /**
     * Updated on each onScrolled call; a dx of 0 sets it false, so the first fully visible item is
     * chosen.
     */
    private var scrollForward = false
    private val visibleThreshold = SizeUtils.dp2px(167f)

    /**
     * A single instance, so removeCallbacks can cancel a pending play whether it was posted with
     * 500 ms or 1200 ms.
     */
    private val autoPlayRunnable = Runnable {
        playVisibleItem()
    }

    /**
     * getLocalVisibleRect fills rect with the visible part and returns false when no part is
     * visible.
     */
    override fun isOverlapping(rect: Rect?): Boolean = getLocalVisibleRect(rect)

    override fun isDraggable(): Boolean = true

    override fun onBoundsChanged(rect: Rect?, parentHeight: Int) {
        // Stops the remembered player only once the view is fully out of sight.
        if (!getLocalVisibleRect(rect)) {
            val player = playingPlayer
            if (player != null && player.isInPlayingState()) {
                player.onCompletion()
            }
        }
    }

    override fun onDragEnd(rect: Rect?) {
        if (!getLocalVisibleRect(rect)) return
        val top = rect?.top ?: return
        // Playback needs the visible part to start at the view's top and to cover all but
        // visibleThreshold of its height; for example, with height 1000 px and a threshold of 501
        // px, rect.bottom must be at least 499.
        if (top != 0 || rect.bottom < height - visibleThreshold) return
        val player = playingPlayer
        if (player != null && player.isInPlayingState()) return
        schedulePlay()
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): AmwayWallViewBinding = AmwayWallViewBinding.inflate(inflater, container, attachToParent)

    override fun initView() {
        bindLifecycle()
        viewBinding?.rvList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        viewBinding?.rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    removeCallbacks(autoPlayRunnable)
                    // Reposting on every idle state means only the last settle within 500 ms
                    // starts playback.
                    postDelayed(autoPlayRunnable, 500)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollForward = dx > 0
            }
        })
    }

    fun addSpacingDecoration() {
        val recyclerView = viewBinding?.rvList ?: return
        // bindData calls this on every bind, so the count check keeps spacing from being added
        // twice.
        if (recyclerView.itemDecorationCount != 0) return
        val spacing = SizeUtils.dp2px(12f)
        recyclerView.addItemDecoration(SpacingDecoration(spacing, 0, true))
    }

    fun loadVideos(appIds: String?, count: Int?) {
        val itemCount = count ?: 0
        // A null or zero count requests a fixed page size of 5 using the unfiltered ids.
        if (itemCount == 0) {
            HttpUtil.getRecommendGameList(this, appIds, 1, 5, 0)
            return
        }
        val ids = appIds?.split(",").orEmpty()
        // For example, "a,b,c,d" with count 2 sends two randomly chosen ids such as "c,a"; with no
        // more ids than count, the original string is sent unchanged.
        if (ids.isNotEmpty() && ids.size > itemCount) {
            val selected = ids.shuffled().take(itemCount).joinToString(",")
            HttpUtil.getRecommendGameList(this, selected, 1, itemCount, 0)
        } else {
            HttpUtil.getRecommendGameList(this, appIds, 1, itemCount, 0)
        }
    }

    fun schedulePlay() {
        // Cancels any pending play so the 1200 ms delay restarts from now.
        removeCallbacks(autoPlayRunnable)
        postDelayed(autoPlayRunnable, 1200)
    }

    // Picks the fully visible item in the direction of the last scroll.
    private fun playVisibleItem() {
        val layoutManager = viewBinding?.rvList?.layoutManager as? LinearLayoutManager ?: return
        val position = if (scrollForward) {
            layoutManager.findLastCompletelyVisibleItemPosition()
        } else {
            layoutManager.findFirstCompletelyVisibleItemPosition()
        }
        if (position != RecyclerView.NO_POSITION) {
            playAt(position, layoutManager)
        }
    }

    // Stops every playing item, then starts the one at the given position.
    fun playAt(position: Int, layoutManager: LinearLayoutManager) {
        // Only children currently laid out are checked, not every adapter item.
        val itemCount = viewBinding?.rvList?.childCount ?: 0
        for (index in 0 until itemCount) {
            val child = viewBinding?.rvList?.getChildAt(index)
            val player = child?.findViewById<VideoPlayer2>(R.id.video_player)
            if (player != null && player.isInPlayingState()) {
                player.setLooping(false)
                player.onCompletion()
            }
        }

        // Returns without starting anything when the target item is not laid out, after the other
        // players have already been stopped.
        val child = layoutManager.findViewByPosition(position) ?: return
        val player = child.findViewById<VideoPlayer2>(R.id.video_player) ?: return
        // An item that is still playing keeps running and playingPlayer is left unchanged.
        if (player.isInPlayingState()) return
        playingPlayer = player
        GSYVideoType.setShowType(4)
        // Mute is set on the shared GSYVideoManager instance, not on this player.
        GSYVideoManager.instance().setNeedMute(true)
        player.setLooping(true)
        player.startPlayLogic()
    }

    fun bindData(data: ResponseItem<AlWallListBean>?) {
        val items = data?.data?.data
        // Any non-null list, even an empty one, replaces the adapter; only the flag passed to
        // AmwayWallAdapter differs between one item and several.
        if (items != null) {
            showLoading()
            addSpacingDecoration()
            if (items.size == 1) {
                viewBinding?.rvList?.apply {
                    val adapter = AmwayWallAdapter()
                    adapter.setList(items)
                    setItemClickHandler(adapter)
                    this.adapter = adapter
                }
            } else {
                viewBinding?.rvList?.apply {
                    val adapter = AmwayWallAdapter(true)
                    adapter.setList(items)
                    setItemClickHandler(adapter)
                    this.adapter = adapter
                }
            }
        }
        // Null or empty data hides the whole view.
        visibility = if (data?.data?.data.isNullOrEmpty()) GONE else VISIBLE
    }

    private fun setItemClickHandler(wallAdapter: AmwayWallAdapter) {
        wallAdapter.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
            override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // If the context is not a BaseActivity, the click neither navigates nor reports.
                val activity = context as? BaseActivity ?: return
                val bundle = Bundle()
                // An out-of-range position falls back to id 0, and the same id is sent with the
                // click report.
                bundle.putLong("id", wallAdapter.data.getOrNull(position)?.id ?: 0L)
                CommonActivity.start(activity, "AlWallDetail", bundle)
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "主页层",
                    "首页-安利墙",
                    "${wallAdapter.data.getOrNull(position)?.id ?: 0L}"
                )
            }
        })
    }
}

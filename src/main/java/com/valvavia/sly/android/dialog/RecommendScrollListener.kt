/*
 * Plays the video of the card that the popup's snap helper settles on once scrolling stops.
 * snapPosition holds the last played adapter position, so repeated idle events on the same card do
 * nothing. On a change, every attached child's player is stopped before the new card's player
 * starts. The list must use a LinearLayoutManager, and popup.mLinearSnapHelper must be attached to
 * this same list.
 */
package com.valvavia.sly.android.dialog

import android.util.Log
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.player.VideoPlayer
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class RecommendScrollListener(private val listView: RecyclerView, private val popup: FastInBottomPopup) : RecyclerView.OnScrollListener() {
    /**
     * -1 means no card has been played yet. It also equals the result for a missing snap view, so
     * an idle list with no snap view changes nothing.
     */
    var snapPosition = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 0 is RecyclerView's idle state, so the snap target is only read after the scroll has
        // settled.
        if (newState == 0) {
            val layoutManager = listView.layoutManager as LinearLayoutManager
            val snapView = popup.mLinearSnapHelper.findSnapView(layoutManager)
            val layoutParams = snapView?.layoutParams as? RecyclerView.LayoutParams
            val newPosition = layoutParams?.bindingAdapterPosition ?: -1

            if (snapPosition != newPosition) {
                val count = recyclerView.childCount
                // With no attached children, snapPosition stays unchanged, so the next idle event
                // tries again.
                if (count > 0) {
                    snapPosition = newPosition
                    recyclerView.children.forEach { view ->
                        // 停止播放
                        view.findViewById<VideoPlayer>(R.id.video_player)?.onCompletion()
                    }
                    // 播放视频
                    if (snapPosition > -1) {
                        val snapItem = layoutManager.findViewByPosition(snapPosition)
                        if (snapItem != null) {
                            GSYVideoType.setShowType(4)
                            val localVideo = snapItem.findViewById<VideoPlayer>(R.id.video_player)
                            if (localVideo != null) {
                                // A card whose URL is blank or null keeps showing its thumbnail.
                                if (!localVideo.videoUrl.isBlankOrNull()) {
                                    localVideo.startPlayLogic()
                                }
                            }
                        }
                    }
                    Log.d("FastInBottomPopup", "onScrollStateChanged $snapPosition")
                }
            }
        }
    }
}

/*
 * Starts the video of whichever preview item the activity's snap helper settles on in the
 * horizontal list. When scrolling goes idle, it finds the snapped view and reads its adapter
 * position. If that position differs from the last one, it calls onCompletion on the VideoPlayer
 * of every attached child, then starts playback only in the snapped item. The snapHelper is read
 * from GameDetailActivity, and the layout manager must be a LinearLayoutManager or the cast
 * throws.
 */
package com.valvavia.sly.android.activity

import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.valvavia.sly.android.R
import com.valvavia.sly.android.view.HorizontalRecyclerView
import com.valvavia.sly.android.view.player.VideoPlayer

internal class GamePreviewScrollListener(
    private val horizontalView: HorizontalRecyclerView,
    private val activity: GameDetailActivity
) : RecyclerView.OnScrollListener() {

    /**
     * Adapter position of the last snapped item, or -1 if there is none yet. Idle events that land
     * on the same position leave playback untouched.
     */
    var lastPosition = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val lm = horizontalView.layoutManager as LinearLayoutManager
            val snapView = activity.snapHelper.findSnapView(lm)
            // Falls back to -1 when nothing is snapped or the view's layout params are not
            // RecyclerView.LayoutParams.
            val currentPosition = (snapView?.layoutParams as? RecyclerView.LayoutParams)?.bindingAdapterPosition ?: -1
            // A move from a snapped item to -1 still stops every video but starts none, and
            // lastPosition becomes -1.
            if (lastPosition != currentPosition && recyclerView.childCount > 0) {
                lastPosition = currentPosition
                // Stop every visible video, then play only the snapped item's one
                recyclerView.children.forEach { child ->
                    child.findViewById<VideoPlayer>(R.id.video_player)?.onCompletion()
                }
                if (currentPosition > -1) {
                    val view = lm.findViewByPosition(currentPosition)
                    if (view != null) {
                        GSYVideoType.setShowType(4)
                        view.findViewById<VideoPlayer>(R.id.video_player)?.startPlayLogic()
                    }
                }
            }
        }
    }
}

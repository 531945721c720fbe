/*
 * Reports the snapped item of a RecyclerView each time scrolling comes to rest. It asks the
 * activity's snapHelper for the snap view, reads that view's adapter position and passes it to the
 * post base's dsspReportShow.
 */
package com.valvavia.sly.android.activity.community

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollStateListener(
    private val listView: RecyclerView,
    private val activity: CommunityGroupActivity,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutManager = listView.layoutManager as LinearLayoutManager
        val snapView: View? = activity.snapHelper.findSnapView(layoutManager)
        // Falls back to -1 when no view is snapped or its params are not
        // RecyclerView.LayoutParams.
        val position =
            ((snapView?.layoutParams) as? RecyclerView.LayoutParams)?.bindingAdapterPosition ?: -1

        //滚动停止
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (activity.mLoggingEnable) Log.d(
                "CommRecommendFragment",
                "SCROLL_STATE_IDLE $position"
            )
            // Negative positions are never reported.
            position.takeIf { it >= 0 }?.let {
                CommunityGroupActivity.getPostBase(activity).dsspReportShow(it)
            }
        }
    }
}

/*
 * Handles taps on relay room list items when the top activity is a BaseActivity. An empty token
 * starts the login flow; otherwise the tapped room is entered through checkEnterRoom on the UI
 * thread. The row is read from the relay adapter given to the constructor, not from the adapter
 * passed to the callback.
 */
package com.valvavia.sly.android.adapter.society

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.room.RoomRelayListAdapter
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.util.SharedPreferenceUtil

class RelayRoomClickListener(private val relayAdapter: RoomRelayListAdapter) : StBaseAdapter.DebouncedItemClickListener() {

    override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentActivity = ActivityUtils.getTopActivity()
        // If there is no top activity, or it is not a BaseActivity, the tap does nothing.
        if (currentActivity is BaseActivity) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                currentActivity.oneLoginRequestToken()
            } else {
                currentActivity.runOnUiThread {
                    enterRelayRoom(currentActivity, relayAdapter, position)
                }
            }
        }
    }

    companion object {
        fun enterRelayRoom(aty: BaseActivity, listAdapter: RoomRelayListAdapter, position: Int) {
            // Position must be inside listAdapter.data, and the row must be a
            // RoomRelayListBean.Rows, or the cast throws.
            val bean = listAdapter.data[position] as RoomRelayListBean.Rows
            aty.checkEnterRoom("2", bean.ddRid)
        }
    }
}

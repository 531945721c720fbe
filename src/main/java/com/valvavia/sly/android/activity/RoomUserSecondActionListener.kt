/*
 * On the confirm button, fetches the mike queue for the activity's chat room with argument 2;
 * clicks on any other view do nothing.
 */
package com.valvavia.sly.android.activity

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import callback.ClickListener

class RoomUserSecondActionListener(private val activity: BaseStartGameActivity) : ClickListener {
    override fun onClick(v: View?) {
        if(v?.id==R.id.ok_tv){
            HttpUtil.fetchRoomMikeQueue(activity, activity.getChatRoomId(), 2)
        }
    }
}

/*
 * When the confirm button is clicked, asks HttpUtil to start the game in the activity's chat room
 * with argument 1; other views are ignored.
 */
package com.valvavia.sly.android.activity

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import callback.ClickListener

class RoomUserFirstActionListener(private val activity: BaseStartGameActivity) : ClickListener {
    override fun onClick(v: View?) {
        if(v?.id==R.id.ok_tv){
            HttpUtil.startGame(activity, activity.getChatRoomId(), 1)
        }
    }
}

package com.valvavia.sly.android.activity.room

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import callback.ClickListener

class ButtonClickListener(private val activity: BaseRoomActivity) : ClickListener {

    override fun onClick(v: View?) {
        // Only ok_tv refreshes room state. A null view does nothing.
        when (v?.id) {
            R.id.ok_tv -> run {
                HttpUtil.refreshRoomState(activity)
            }
        }
    }

}

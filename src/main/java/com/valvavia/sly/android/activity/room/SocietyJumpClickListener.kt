/*
 * On click, stores the result's societyNo in the in-memory cache under room_society_no, calls
 * HttpUtil.requestSocietyRoom with the activity, then logs a click event.
 */
package com.valvavia.sly.android.activity.room

import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.OtherSocietyResult
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.EventReporter
import callback.DebouncedClickListener

/**
 * 点击进行社团跳转
 */
class SocietyJumpClickListener(private val result: OtherSocietyResult, private val activity: BaseRoomActivity) :
    DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        CacheMemoryStaticUtils.put("room_society_no", result.societyNo)
        HttpUtil.requestSocietyRoom(activity)
        // let runs even when v is null, and the tracked view is the activity's
        // room_host_society_see layout, not v.
        v.let {
            EventReporter.trackClick(
                activity,
                activity.findViewById<LinearLayout>(R.id.room_host_society_see),
                "接力房",
                "社团跳转",
                ""
            )
        }
    }
}

/*
 * Clears the first-time flag for the room PK list guide once that guide finishes, so the guide is
 * not shown again.
 */
package com.valvavia.sly.android.activity.room

import com.valvavia.sly.android.util.SharedPreferenceUtil
import callback.FinishListener

class GuideFinishListener : FinishListener {
    override fun onFinish() {
        SharedPreferenceUtil.setFirstRoomPkListGuide(false)
    }
}

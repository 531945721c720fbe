package com.valvavia.sly.android.activity

import com.blankj.utilcode.util.h_2
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.util.AppUtil
import popup.PopupCallback

class RoomRecommendDismissRecorder(private val tag: String, private val time: Long) : PopupCallback() {

    override fun onDismiss(view: BasePopupView?) {
        // Only the initiative tag is recorded; for uid 7 the key is "7_room_recommendation_" plus
        // the tag.
        if (tag == "user_room_recommend_initiative") {
            h_2.k().I("${AppUtil.getCurrentUser()?.uid}_room_recommendation_$tag", "$time")
        }
    }
}

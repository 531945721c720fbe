package com.valvavia.sly.android.activity

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.CommonInputPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.GameToast
import callback.ClickListener

class CommonInputClickListener(private val popup: CommonInputPopup, private val old: PersonalPageActivityOld): ClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_send -> {
                val messagetext = popup.messagetext
                if (messagetext == null) {
                    GameToast.showUnusualToast("")
                } else {
                    HttpUtil.updateIntro(old, messagetext, 0)
                }
            }
            else -> {
            }
        }
    }
}

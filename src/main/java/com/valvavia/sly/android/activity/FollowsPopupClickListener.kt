package com.valvavia.sly.android.activity

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.FollowsPopupView
import com.valvavia.sly.android.http.HttpUtil
import callback.DebouncedClickListener

class FollowsPopupClickListener(private val popup: FollowsPopupView, private val old: PersonalPageActivityOld): DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        when (v?.id) {
            R.id.avatar_background_tv -> {
                HttpUtil.followUser(
                    old,
                    2,
                    old.targetUserId,
                    2,
                )
            }
            R.id.ll_add_favorite -> {
                val isFollow = if (popup.special) 2 else 1
                HttpUtil.setSpecialFollow(old, isFollow, old.targetUserId, isFollow)
            }
            R.id.room_name -> {
                old.showRemarkPopup()
            }
        }
    }
}

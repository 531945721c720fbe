/*
 * Sends a user's society and game info to the screen that requested it: the profile screen, the
 * room host display or the playing list view, each through its own method. The item goes through
 * unchanged, null included, and unlisted view types are ignored. persistId goes only to the base
 * class.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.UserSocietyAndGame
import com.valvavia.sly.android.view.personalpage.ViewItemPlaying
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment

/**
 * 用户社团 & 游戏信息回调
 */
class UserSocietyAndGameCallback constructor(
    view: BaseView?,
    persistId: Int
) : ApiCallback<ResponseItem<UserSocietyAndGame>>(view, persistId) {

    override fun onSuccess(
        item: ResponseItem<UserSocietyAndGame>?,
        view: BaseView?
    ) {
        when (view) {
            is PersonMainActivity -> view.onUserSocietyAndGameLoaded(item)
            is BaseRoomActivity -> view.updateHostSociety(item)
            is ViewItemPlaying -> view.bindPlayingList(item)
            is PersonalPageFragment -> view.updateGameEntry(item)
        }
    }

}

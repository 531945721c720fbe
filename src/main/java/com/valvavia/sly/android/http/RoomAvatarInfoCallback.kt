/*
 * Passes a room avatar and profile lookup to the many screens that show user cards or profile
 * headers, then caches the returned user profile. The view type picks the handler. roomType is
 * both the base-class id and an argument for BaseStartGameActivity. extras and key are forwarded
 * only to the user-card handlers, RoomUserCardPresenter and GroupChatFragment.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import base.BaseView
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.ChatSettingActivity
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.fragment.PostDetailFragment
import com.valvavia.sly.android.helper.RoomUserCardPresenter
import com.valvavia.splay.android.fragment.im.GroupChatFragment
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageOtherFragment

/**
 * 房间头像信息回调
 */
class RoomAvatarInfoCallback(
    bindView: BaseView?,
    private val roomType: Int,
    private val extras: Bundle,
    private val key: String
) : ApiCallback<ResponseItem<RoomAvatarInfoBean>>(bindView, roomType) {

    override fun onSuccess(item: ResponseItem<RoomAvatarInfoBean>?, view: BaseView?) {
        when (view) {
            is BaseStartGameActivity -> view.onRoomAvatarLoaded(item, roomType, extras)
            is PersonMainActivity -> view.onRoomAvatarInfoLoaded(item)
            is PersonalPageFragment -> view.refreshUserProfile(item)
            is P2PChatFragment -> view.updateRoomAvatarInfo(item)
            is PostDetailActivity -> view.onRoomAvatarInfoLoaded(item)
            is PostDetailFragment -> view.onFollowStateLoaded(item)
            is ChatSettingActivity -> view.bindRoomInfo(item)
            is PersonalPageOtherFragment -> view.onInfoLoaded(item)
            is RoomUserCardPresenter -> view.showUserCardFromItem(item, key, extras)
            is GroupChatFragment -> view.showUserCardFromResponse(item, key, extras)
        }
        // This runs after the dispatch and for every view type, matched or not. It caches only
        // when item, its data and userProfile are all non-null.
        item?.data?.userProfile?.let { UserInfoLoader.getInstance().cacheUserProfile(it) }
    }
}

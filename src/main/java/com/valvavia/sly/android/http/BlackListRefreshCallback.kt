package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BlackListActivity
import com.valvavia.sly.android.activity.ChatSettingActivity
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.RecentContactStrangerActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.BlackListBean
import com.valvavia.sly.android.event.RefreshChatPageEvent
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.fragment.MessageCenterNewFragment
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageOtherFragment
import com.valvavia.splay.android.popup.personal.UserCardGameDataPopup
import base.BaseView
import y40.c_2

class BlackListRefreshCallback(baseView: BaseView?, requestCode: Int, val row: BlackListBean.Rows) :
        ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
    /**
     * Tells the calling screen first, then always hands four refresh events to c_2.f().q, whatever
     * the view type.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // row is the removed entry; only BlackListActivity uses it, to drop it from its list.
        if (view is BlackListActivity) {
            view.removeBlackListItem(row)
        } else if (view is PersonMainActivity) {
            view.onRemoveBlacklistSuccess()
        } else if (view is PersonalPageFragment) {
            view.onBlacklistRemoved()
        } else if (view is BaseRoomActivity) {
            view.showBlacklistRemovedToast()
        } else if (view is ChatSettingActivity) {
            view.onBlacklistRemoved()
        } else if (view is PersonalPageOtherFragment) {
            view.onSettingsUpdated()
        }else if (view is UserCardGameDataPopup){
            view.onUnblockSuccess()
        }
        // These calls run for every view, even one matching no branch above, so other open chat
        // and contact screens get the event too.
        c_2.f().q(RefreshChatPageEvent(P2PChatFragment::class.java))
        c_2.f().q(RefreshFollowsAndFansEvent(MessageCenterNewFragment::class.java))
        c_2.f().q(RefreshFollowsAndFansEvent(MessageCenterFragment::class.java))
        c_2.f().q(RefreshFollowsAndFansEvent(RecentContactStrangerActivity::class.java))
    }
}

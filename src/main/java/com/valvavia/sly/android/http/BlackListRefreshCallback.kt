/*
 * On a successful blacklist removal, notifies the screen that asked and then posts refresh events
 * for chat and follower lists elsewhere. The branches are exclusive and tested in order, so at
 * most one view method runs. A view matching none of them, or null, still leads to the events
 * being posted. The row given at construction is used only by the blacklist screen, which removes
 * that entry from its list.
 */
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
import org.greenrobot.eventbus.EventBus

class BlackListRefreshCallback(baseView: BaseView?, requestCode: Int, val row: BlackListBean.Rows?) :
        ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
    /**
     * Tells the calling screen first, then always hands four refresh events to EventBus.getDefault().q, whatever
     * the view type.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is BlackListActivity) {
            // row may be null here, since the constructor accepts a nullable Rows.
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
        // Each event names the class it is meant for. The three follow-and-fan events differ only
        // in that class: both message-center fragments and the stranger contacts screen.
        EventBus.getDefault().post(RefreshChatPageEvent(P2PChatFragment::class.java))
        EventBus.getDefault().post(RefreshFollowsAndFansEvent(MessageCenterNewFragment::class.java))
        EventBus.getDefault().post(RefreshFollowsAndFansEvent(MessageCenterFragment::class.java))
        EventBus.getDefault().post(RefreshFollowsAndFansEvent(RecentContactStrangerActivity::class.java))
    }
}

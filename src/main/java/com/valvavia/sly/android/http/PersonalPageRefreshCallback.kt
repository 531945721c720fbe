/*
 * Finishes a blacklist or remark request by telling the calling screen, chosen by its runtime
 * type, and then asking the P2P chat page to refresh through the default EventBus. Each screen has
 * its own success hook, so supporting another screen means adding a branch here. The refresh event
 * goes out on every success, even when no branch matches.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.BlackListActivity
import com.valvavia.sly.android.activity.ChatSettingActivity
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.event.RefreshChatPageEvent
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageOtherFragment
import com.valvavia.splay.android.popup.personal.UserCardGameDataPopup
import org.greenrobot.eventbus.EventBus

class PersonalPageRefreshCallback(baseView: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {

    /**
     * 成功
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        // Only the first matching branch runs. PersonalPageOtherFragment gets a remark-updated
        // call rather than a blacklist one.
        if (baseView is BlackListActivity) {
            baseView.showSuccessToast()
        } else if (baseView is PersonMainActivity) {
            baseView.onBlacklistSuccess()
        } else if (baseView is PersonalPageFragment) {
            baseView.onBlacklistAdded()
        } else if (baseView is BaseStartGameActivity) {
            baseView.onBlackListSuccess();
        } else if (baseView is ChatSettingActivity) {
            baseView.onBlacklistAdded()
        } else if (baseView is PersonalPageOtherFragment) {
            baseView.onRemarkUpdated()
        } else if (baseView is UserCardGameDataPopup) {
            baseView.onBlockSuccess()
        }
        EventBus.getDefault().post(RefreshChatPageEvent(P2PChatFragment::class.java))
    }
}

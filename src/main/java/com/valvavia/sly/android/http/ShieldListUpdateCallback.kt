/*
 * Completes removing a shield in three steps. It broadcasts refresh events to the conversation
 * lists, the message center and the P2P chat, then lets the calling screen update itself by
 * runtime type, and finally drops the uid from the cached system-message shield list. The events
 * go out before the view branches, and every step runs whatever the view is, including null.
 * shieldType is passed only to the two screens that remove a shield type.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.ChatSettingActivity
import com.valvavia.sly.android.activity.MessageCenterDetailActivity
import com.valvavia.sly.android.activity.MessageCenterSocietyActivity
import com.valvavia.sly.android.event.RefreshChatPageEvent
import com.valvavia.sly.android.event.UpdateShieldListEvent
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.fragment.MessageCenterNewFragment
import com.valvavia.splay.android.activity.SystemMessageSettingActivity
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageOtherFragment
import org.greenrobot.eventbus.EventBus

class ShieldListUpdateCallback(
    baseView: BaseView?, requestCode: Int, private val shieldType: Int,
    private val uid: String
) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {

    /**
     * 成功
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        //更新会话列表页
        EventBus.getDefault().post(UpdateShieldListEvent(MessageCenterNewFragment::class.java))
        EventBus.getDefault().post(UpdateShieldListEvent(MessageCenterFragment::class.java))
        //更新消息中心页
        EventBus.getDefault().post(UpdateShieldListEvent(MessageCenterDetailActivity::class.java))
        //更新P2P聊天页
        EventBus.getDefault().post(RefreshChatPageEvent(P2PChatFragment::class.java))
        if (baseView is MessageCenterDetailActivity) {
            baseView.onUnshieldSuccess()
        } else if (baseView is MessageCenterSocietyActivity) {
            baseView.onUnshieldSuccess()
        } else if (baseView is ChatSettingActivity) {
            baseView.removeShieldType(shieldType)
        } else if (baseView is PersonalPageOtherFragment) {
            baseView.removeShieldType(shieldType)
        } else if (baseView is SystemMessageSettingActivity) {
            baseView.applyShieldUidCancel()
        }
        //更新缓存中系统消息的屏蔽列表
        val cachedList: MutableList<String>? =
            com.blankj.utilcode.util.CacheMemoryStaticUtils.get("CATCH_SYSTEM_SHIELD_LIST")
        // Only the first occurrence of uid is removed, so a duplicate entry would stay. A missing
        // cache entry or an absent uid leaves the cache untouched. The list returned by the cache
        // is modified directly and is not put back.
        if (null != cachedList && cachedList.contains(uid)) {
            cachedList.remove(uid)
        }
    }
}

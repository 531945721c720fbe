/*
 * After a shield request, broadcasts refresh events, updates the requesting screen and appends the
 * shielded uid to a list cached in memory. The events go out before the view check, whichever view
 * made the request, so screens other than the caller refresh too. The shieldType captured at
 * construction feeds the screen update, and the uid feeds the cache.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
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

class ShieldUpdateCallback(baseView: BaseView?, position: Int, private val shieldType: Int, private val uid: String):ApiCallback<ResponseItem<JsonObject>>(baseView,position){
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        // Four events are posted, each naming one target class: three shield-list updates and one
        // chat-page refresh.
        EventBus.getDefault().post(UpdateShieldListEvent(MessageCenterNewFragment::class.java))
        EventBus.getDefault().post(UpdateShieldListEvent(MessageCenterFragment::class.java))
        EventBus.getDefault().post(UpdateShieldListEvent(MessageCenterDetailActivity::class.java))
        EventBus.getDefault().post(RefreshChatPageEvent(P2PChatFragment::class.java))

        when (baseView) {
            is MessageCenterDetailActivity -> {
                baseView.onShieldSuccess()
            }
            is MessageCenterSocietyActivity -> {
                baseView.onShieldSuccess()
            }
            is ChatSettingActivity -> {
                // Only the two setting screens receive shieldType; the message-center screens get
                // a success call and SystemMessageSettingActivity reloads its list.
                baseView.addShieldType(shieldType)
            }
            is PersonalPageOtherFragment -> {
                baseView.addShieldType(shieldType)
            }
            is SystemMessageSettingActivity -> {
                baseView.loadShieldList()
            }
        }

        // Keep the cached shield list in sync with the new entry
        val shieldList = CacheMemoryStaticUtils.get<MutableList<String>>("CATCH_SYSTEM_SHIELD_LIST")
        // If nothing has cached the list yet, no entry is created, so the uid is recorded only in
        // an existing list.
        if (shieldList != null) {
            // The contains check keeps a uid from being added twice when it is shielded again.
            if (!shieldList.contains(uid)) {
                shieldList.add(uid)
            }
        }
    }

}

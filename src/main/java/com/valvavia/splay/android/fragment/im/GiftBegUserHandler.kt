/*
 * Starts gifting to the chosen user for a gift request. The requested goodsId is cached under
 * "gift_request_goods_id", and a SendGiftToPersonEvent holding the user's id, avatar and 32 is
 * posted on the default EventBus.
 */
package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.splay.android.event.im.SendGiftToPersonEvent
import org.greenrobot.eventbus.EventBus

class GiftBegUserHandler(private val goodsId: String) :
    Function1<UserProfileDBInfo, Unit> {
    override fun invoke(user: UserProfileDBInfo) {
        CacheMemoryStaticUtils.put("gift_request_goods_id", goodsId)
        val event = SendGiftToPersonEvent(Pair(user.userid, user.avatar), 32)
        EventBus.getDefault().post(event)
    }
}

package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.splay.android.event.im.SendGiftToPersonEvent
import org.greenrobot.eventbus.EventBus

internal class P2PGiftBegUserHandler(private val goodsId: String) : (UserProfileDBInfo) -> Unit {
        override fun invoke(user: UserProfileDBInfo) {
            // The goods id is put under this key before the event is posted.
            CacheMemoryStaticUtils.put("gift_request_goods_id", goodsId)
            // The user's id and avatar travel together as one pair.
            val sendGiftEvent = SendGiftToPersonEvent(Pair(user.userid, user.avatar), 4)
            EventBus.getDefault().post(sendGiftEvent)
        }
    }

/*
 * Callback for a chosen user: it caches the goods id under gift_request_goods_id, then posts a
 * SendGiftToPersonEvent with the user's id and avatar.
 */
package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.splay.android.event.im.SendGiftToPersonEvent
import kotlin.Pair
import org.greenrobot.eventbus.EventBus

internal class GiftBegUserCallback(
    private val goodsId: String
) : (UserProfileDBInfo) -> Unit {
    override fun invoke(user: UserProfileDBInfo) {
        val userInfo = user
        CacheMemoryStaticUtils.put("gift_request_goods_id", goodsId)
        // The cache write comes before the post, so event handlers can read the goods id.
        EventBus.getDefault().post(SendGiftToPersonEvent(Pair(userInfo.userid, userInfo.avatar), 32))
    }
}

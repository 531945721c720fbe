package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.k_2
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.splay.android.event.im.SendGiftToPersonEvent
import kotlin.Pair
import y40.c_2

internal class GiftBegUserCallback(
    private val goodsId: String
) : (UserProfileDBInfo) -> Unit {
    override fun invoke(user: UserProfileDBInfo) {
        val userInfo = user
        // The goods id is stored before the event is posted. The event carries the user's id and
        // avatar, plus 32.
        k_2.j("gift_request_goods_id", goodsId)
        c_2.f().q(SendGiftToPersonEvent(Pair(userInfo.userid, userInfo.avatar), 32))
    }
}

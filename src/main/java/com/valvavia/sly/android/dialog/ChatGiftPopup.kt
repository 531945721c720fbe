package com.valvavia.sly.android.dialog

import android.os.Bundle
import android.view.View
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.fragment.ChatGiftFragment
import com.valvavia.sly.android.helper.SendGiftHelper
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.fragment.gift.SendGiftFragment
import com.valvavia.splay.android.util.Utils.scaleByTenToPlainString
import java.math.BigDecimal

/**
 * The gift panel of SendGiftHelper (chats, personal pages, game rooms): the gifts of ChatGiftFragment
 * (tab "礼物") and the send button, which pays for the chosen gift through the helper once the
 * balance covers it.
 */
class ChatGiftPopup(hostAty: SlyActivity, private val helper: SendGiftHelper) : RoomGiftPopup(hostAty) {

    override fun createGiftFragment(): SendGiftFragment<*> {
        mLoc = helper.mLoc
        return ChatGiftFragment.newInstance(Bundle().apply {
            putString(SendGiftFragment.TAB_KEY, SendGiftFragment.TAB_LABEL_1)
        })
    }

    override fun sendGift(gift: SectionGoodBean.GoodsBean, v: View) {
        if (gift.giftType == 0 && BigDecimal(AppUtil.getCurrentUser()?.balance)
                .compareTo(BigDecimal(gift.retailPrice.scaleByTenToPlainString())) == -1
        ) {
            SendGiftHelper.requestPaymentGoods(this, gift)
            return
        }
        helper.requestPaymentGoods(false, gift, -1, null)
    }
}

/*
 * Handles the confirm button of a goods purchase dialog. For type -4 it first checks the current
 * user's funds against the goods price, and diverts to a payment or top-up flow when they are
 * short. Otherwise it sends the goods to the room owner through activity.doubleHit.
 */
package com.valvavia.sly.android.activity.room

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.helper.SendGiftHelper
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.util.Utils
import callback.DebouncedClickListener
import java.math.BigDecimal
import com.valvavia.splay.android.util.Utils.scaleByTenToPlainString

/**
 * 点击购买按钮.
 */
class GoodsBuyClickListener(
    private val type: Int,
    private val goodsBean: SectionGoodBean.GoodsBean,
    private val activity: BaseRoomActivity,
    private val inviteSelf: Boolean
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        // Clicks on any view other than ok_tv, or a null view, do nothing.
        if (v != null && v.id == R.id.ok_tv) {
            if (type == -4) {
                // For giftType 0, balance is compared with retailPrice after
                // scaleByTenToPlainString. compareTo returns -1 only when balance is smaller, so a
                // balance of 5 against a converted price of 8 starts a payment request instead of
                // sending.
                if (goodsBean.giftType == 0 && BigDecimal(AppUtil.getCurrentUser()?.balance).compareTo(
                        BigDecimal(
                            goodsBean.retailPrice.scaleByTenToPlainString(
                            )
                        )
                    ) == -1
                ) {
                    SendGiftHelper.requestPaymentGoods(activity.giftPopup, goodsBean)
                    return
                }
                // For giftType 1, the yoodo balance is compared with yoodoPrice directly; when it
                // is lower, jumpTo(9) is called, a toast is shown and nothing is sent.
                if (goodsBean.giftType == 1 && BigDecimal(
                        AppUtil.getCurrentUser()?.yoodo
                    ).compareTo(BigDecimal(goodsBean.yoodoPrice)) == -1
                ) {
                    activity.jumpTo(9)
                    GameToast.showUnusualToast("油豆余额不足")
                    return
                }
            }

            // Nothing is sent when roomBean or its room is null; the single receiver is the room's
            // userId, and the passed type is unchanged.
            activity.roomBean?.room?.let { room ->
                activity.doubleHit(
                    inviteSelf,
                    goodsBean, type,
                    listOf(room.userId), activity.roomBean?.room?.ddRid
                )
            }
        }
    }

}

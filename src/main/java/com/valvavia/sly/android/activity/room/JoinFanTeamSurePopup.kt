/*
 * Confirmation popup for joining a fan group, whose message applySpan builds from the goods title,
 * price and activity gameLevelText.
 */
package com.valvavia.sly.android.activity.room

import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.splay.android.util.Utils
import com.valvavia.splay.android.util.Utils.scaleByTenToPlainString

class JoinFanTeamSurePopup (private val roomActivity:BaseRoomActivity,
                            private val goodsBean:SectionGoodBean.GoodsBean): CommonPopupV2(roomActivity,"加入粉丝团","","取消","确定",true) {


    override fun applySpan(messageTv: TextView) {
        super.applySpan(messageTv)
        // giftType 1 shows yoodoPrice with the 油豆 unit; any other type shows the scaled
        // retailPrice with 喵星币.
        val priceStr = StringBuilder()
            .append(
                if (goodsBean.giftType == 1)
                    goodsBean.yoodoPrice
                else goodsBean.retailPrice.scaleByTenToPlainString()
            )
            .append(if (goodsBean.giftType == 1) "油豆" else "喵星币")
            .toString()

        // Only the title-and-price segment is colored; create() writes the result into messageTv
        // after the super call.
        SpanUtils.with(messageTv)
            .append("确认赠送")
            .append("${goodsBean.title}（$priceStr）").setForegroundColor(Color.parseColor("#F56F28"))
            .append("，加入${roomActivity.gameLevelText}的粉丝团吗？").create()
    }

}

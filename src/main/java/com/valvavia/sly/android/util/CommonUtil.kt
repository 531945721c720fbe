package com.valvavia.sly.android.util

object CommonUtil {

    /**
     * Whether goods need the full goods popup: with no goods code (opened from the action button
     * or a renewal link) there is no price to confirm, so the buyer picks in the popup.
     */
    @JvmStatic
    fun shouldShowGoodsPopup(goodsCode: String?): Boolean = goodsCode.isNullOrEmpty()
}

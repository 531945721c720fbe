package com.valvavia.sly.android.enum_

/** Where a paid order's goods lead: by goods type 1 gift, 2 outfit market, 3 member centre, 4 coupon card. */
enum class OrderGiveJumpType {
    NONE, GIFT, OUTFIT_MARKET, MEMBER_CENTER, COUPON_CARD
}

/*
 * Unused and available coupon counts, each paired with an amount string.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class H5GameCouponBean(
    var unused: Int = 0,
    var unused_amount: String? = null,
    var available: Int = 0,
    var available_amount: String? = null
) : Serializable

/*
 * Both getters read AppUtil.getEnabled() each time and pair a flag, 1 when enabled and 0
 * otherwise, with the value as text.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.util.AppUtil

data class SettlementRewardsBean(
        var growthValue: Int? = null,
        var point: Int? = null,
        var pointD10: Int? = null,
        var pointD10Extra: Int? = null
) {
    val totalPoint: Pair<Int, String?>
        get() {
            return if (AppUtil.getEnabled()) {
                // A null part counts as 0, so pointD10 = 5 and pointD10Extra = null give "5".
                Pair(1, ((pointD10 ?: 0) + (pointD10Extra ?: 0)).toString())
            } else {
                // A null point gives a null string.
                Pair(0, point?.toString())
            }
        }

    val point_2: Pair<Int, String?>
        get() {
            return if (AppUtil.getEnabled()) {
                Pair(1, pointD10?.toString())
            } else {
                Pair(0, point?.toString())
            }
        }
}

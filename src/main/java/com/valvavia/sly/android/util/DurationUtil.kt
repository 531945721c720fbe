/*
 * Converts milliseconds to whole seconds, rounding half up, and never returns zero.
 */
package com.valvavia.sly.android.util

import java.math.BigDecimal

class DurationUtil {

    companion object {

        /**
         * 毫秒转秒（四舍五入），结果为0时按1秒算
         */
        fun millisToSeconds(milliseconds: Long): Long {
            // For example, 1500 ms gives 1.5 and rounds to 2, while 400 ms rounds to 0 and is
            // returned as 1 below.
            val value = BigDecimal((milliseconds / 1000f).toDouble()).setScale(0, BigDecimal.ROUND_HALF_UP).toInt().toLong()
            return if (value == 0L){
                1
            } else{
                value
            }
        }
    }

}

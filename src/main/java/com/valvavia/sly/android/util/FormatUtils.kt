/*
 * Formats byte counts as megabytes with one decimal place, using a shared DecimalFormat created on
 * first use.
 */
package com.valvavia.sly.android.util

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class FormatUtils {
    companion object {
        val mDecimalFormat = lazy {
            createDecimalFormat()
        }

        fun formatSize(sizeInBytes: Long): String {
            // Divides by 1024 twice in floating point, so 1572864 bytes gives 1.5 and returns
            // "1.5", and 0 returns "0.0". Any comma in the output is turned into a dot.
            return getDecimalFormat().format(sizeInBytes / 1024f / 1024f)
                .replace(",".toRegex(), ".")
        }

        private fun createDecimalFormat(): DecimalFormat {
            return (NumberFormat.getNumberInstance(Locale.US) as DecimalFormat).apply {
                // Pattern "0.0" gives at least one integer digit and exactly one fractional digit.
                applyPattern("0.0")
            }
        }

        private fun getDecimalFormat(): DecimalFormat {
            return mDecimalFormat.value;
        }
    }
}

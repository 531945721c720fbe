/*
 * Turns a numeric account id into its decimal string; for example, 42 becomes "42".
 */
package com.valvavia.common.util

internal object SendGiftBegIdFormatter : (Long) -> String {
    override fun invoke(accid: Long): String {
        return accid.toString()
    }
}

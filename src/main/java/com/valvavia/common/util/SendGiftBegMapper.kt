/*
 * Builds a session name from an account id and the stored nimUserSessionDes, which may be null,
 * via AppUtil.buildNimUserName.
 */
package com.valvavia.common.util

import com.valvavia.sly.android.util.AppUtil

internal class SendGiftBegMapper(private val nimUserSessionDes: String?) : (Long) -> String? {
    override fun invoke(accid: Long): String? {
        return AppUtil.buildNimUserName(accid.toString(), nimUserSessionDes)
    }
}

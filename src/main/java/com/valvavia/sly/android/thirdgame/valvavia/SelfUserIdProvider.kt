/*
 * Returns the current user's uid, or 0 when getCurrentUser() returns null.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.valvavia.sly.android.util.AppUtil

object SelfUserIdProvider : () -> Long {

    override fun invoke(): Long {
        return AppUtil.instance.getCurrentUser()?.uid ?: 0L
    }
}

/*
 * Function object that builds a new PartyGameHelper on every invocation.
 */
package com.valvavia.sly.android.fragment

import com.valvavia.sly.android.helper.PartyGameHelper

object PartyGameHelperProvider : () -> PartyGameHelper {

    override fun invoke(): PartyGameHelper {
        return PartyGameHelper()
    }
}

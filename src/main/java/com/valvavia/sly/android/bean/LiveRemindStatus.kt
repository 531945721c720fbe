/*
 * Holds the relayRemind status as an Int, 0 by default.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class LiveRemindStatus(
    var relayRemind: Int = 0
) : Serializable

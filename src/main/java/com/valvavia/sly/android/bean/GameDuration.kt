/*
 * Two nullable counters for party play time and count; both are null until assigned.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

class GameDuration : Serializable {
    var partyPlayTime: Long? = null
    var partyPlayCount: Int? = null
}

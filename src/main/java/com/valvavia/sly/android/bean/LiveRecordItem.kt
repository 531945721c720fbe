/*
 * One live session: room serial, show name, start and end strings, and liveDuration as an Int.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class LiveRecordItem(
    var roomSerial: String? = null,
    var showName: String? = null,
    var startAt: String? = null,
    var endAt: String? = null,
    var liveDuration: Int = 0
) : Serializable

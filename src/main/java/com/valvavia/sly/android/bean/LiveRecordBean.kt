/*
 * A page of LiveRecordItem rows with totalRows.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class LiveRecordBean(
    var totalRows: Int = 0,
    var rows: MutableList<LiveRecordItem>? = null
) : Serializable

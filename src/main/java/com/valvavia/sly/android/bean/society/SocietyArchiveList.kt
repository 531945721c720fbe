/*
 * Page of RowX entries with a totalRows count.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyArchiveList(
    var rows: MutableList<RowX>? = null,
    var totalRows: Int = 0
) : Serializable

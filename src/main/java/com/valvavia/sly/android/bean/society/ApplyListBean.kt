/*
 * Page of Row entries from this package with a totalRows count.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class ApplyListBean(
    var rows: MutableList<Row>? = null,
    var totalRows: Int = 0
) : Serializable

/*
 * Page of Society rows with a totalRows count.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyListBean(
    var rows: MutableList<Society>? = null,
    var totalRows: Int = 0
) : Serializable

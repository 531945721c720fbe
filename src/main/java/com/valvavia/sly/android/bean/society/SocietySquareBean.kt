/*
 * Square payload: SocietySquareItem rows and a totalRows count that defaults to zero.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietySquareBean(
    var totalRows: Int = 0,
    var rows: MutableList<SocietySquareItem>? = null
) : Serializable

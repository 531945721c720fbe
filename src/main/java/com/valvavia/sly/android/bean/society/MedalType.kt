/*
 * Groups a name and a finishVal string with a list of Medal.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class MedalType(
    var finishVal: String? = null,
    var medals: MutableList<Medal>? = null,
    var name: String? = null
) : Serializable

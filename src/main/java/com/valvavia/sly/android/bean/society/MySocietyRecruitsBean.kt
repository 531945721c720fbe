/*
 * Four nullable strings plus canCreateRecruit, a Boolean that defaults to false.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class MySocietyRecruitsBean(
    var activeVal: String? = null,
    var games: String? = null,
    var welfare: String? = null,
    var content: String? = null,
    var canCreateRecruit: Boolean = false
) : Serializable

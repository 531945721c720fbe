/*
 * Serializable target with an optional name, an id and a status code.
 */
package com.valvavia.sly.android.bean.community.group

import java.io.Serializable

data class Target(
    var name: String? = null,
    var id: Long = 0,
    var status: Int = 0
) : Serializable

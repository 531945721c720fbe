/*
 * A category with numeric id, name, attr and logo URL; GameDetailBean lists its versions as these.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class Category(
    var id: Int = 0,
    var name: String? = null,
    var attr: Int = 0,
    var logo: String? = null
) : Serializable

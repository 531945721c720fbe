/*
 * Serializable holder of an Int id, an Int type and a nullable url string.
 */
package com.valvavia.sly.android.bean.outfit

import java.io.Serializable

data class Dress(
    var id: Int = 0,
    var type: Int = 0,
    var url: String? = null
) : Serializable

/*
 * A gift exchange entry: a name and a list of item strings.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GiftExchangeBean(
    var name: String? = null,
    var items: MutableList<String>? = null
) : Serializable

/*
 * Groups a named entry with its dressItems list of OutfitBean; gameId is nullable, unlike id.
 */
package com.valvavia.sly.android.bean.outfit

import java.io.Serializable

data class ShopOutfitBean(
    var name: String? = null,
    var id: Long = 0,
    var code: String? = null,
    var dressItems: MutableList<OutfitBean>? = null,
    var gameId: Long? = null
) : Serializable

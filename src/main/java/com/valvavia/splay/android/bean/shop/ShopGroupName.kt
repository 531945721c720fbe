/*
 * Holds a named shop group tied to a game id, usable as an adapter item and Java-serializable.
 */
package com.valvavia.splay.android.bean.shop

import com.valvavia.sly.android.adapter.StBaseAdapter.AdapterItem
import java.io.Serializable

/**
 * Only localSelected is non-nullable, defaulting to false.
 */
data class ShopGroupName(var id: Long? = null,
                         var name: String? = null,
                         var gameId: Long? = null, var localSelected: Boolean = false) : AdapterItem(), Serializable

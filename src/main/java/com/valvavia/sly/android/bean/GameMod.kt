/*
 * A game mod with name, content, id, and the type and id it is associated with.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameMod(
    var name: String? = null,
    var content: String? = null,
    var id: Long = 0,
    var associated_mod_type: Int = 0,
    var associated_mod_id: Long = 0
) : Serializable

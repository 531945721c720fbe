/*
 * HomeBean has no fields of its own; it only scopes HotGamesBean, an entry with image, name and an
 * is_sub flag.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

class HomeBean : Serializable {
    data class HotGamesBean(
        var image: String? = null,
        var name: String? = null,
        var is_sub: Boolean = false
    ) : Serializable
}

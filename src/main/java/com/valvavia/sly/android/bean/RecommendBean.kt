/*
 * Serializable recommendation section made of a name, a section_key and a nullable list of
 * GamesBean. ImagesBean is declared here but RecommendBean holds none itself;
 * SectionHome.Payload.images uses it.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class RecommendBean(
    var games: MutableList<GamesBean>? = null,
    var name: String? = null,
    var section_key: String? = null
) : Serializable {
    data class GamesBean(
        var associated_type: Int = 0,
        var id: Long = 0,
        var image: String? = null,
        var name: String? = null,
        var info: String? = null,
        var tags: String? = null,
        var member_type: String? = null,
        var is_sub: Boolean = false,
        var image_vertical: String? = null
    ) : Serializable
    data class ImagesBean(
        var image: String? = null
    ) : Serializable
}

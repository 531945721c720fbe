/*
 * A guide node; childData nests child GameGuideBean entries, so guides form a tree.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameGuideBean(
    var title: String? = null,
    var type: Int = 0,
    var childData: MutableList<GameGuideBean>? = null,
    var postId: Long = 0
) : Serializable

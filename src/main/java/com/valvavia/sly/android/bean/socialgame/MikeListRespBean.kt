/*
 * Serializable pair of an optional tempHownerId and mikeList, both null by default.
 */
package com.valvavia.sly.android.bean.socialgame

import java.io.Serializable

data class MikeListRespBean (
    var tempHownerId: Long? = null,
    var mikeList: List<MikeRespBean>? = null
) : Serializable

/*
 * Serializable page of Data entries with a total count that defaults to zero.
 */
package com.valvavia.sly.android.bean.community.group

import java.io.Serializable

data class CommunityGroupPostListBean(
    var data: MutableList<Data>? = null,
    var total: Int = 0
) : Serializable

/*
 * Serializable list of CommunityGroup entries with a nullable Int total.
 */
package com.valvavia.sly.android.bean.community.group

import java.io.Serializable

data class CommunityGroupListBean(
    var data: MutableList<CommunityGroup>? = null,
    var total: Int? = null
) : Serializable

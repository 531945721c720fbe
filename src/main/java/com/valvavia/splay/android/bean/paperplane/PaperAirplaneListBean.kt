/*
 * One page of paper plane posts with the page size and total count.
 */
package com.valvavia.splay.android.bean.paperplane

import com.google.gson.annotations.SerializedName

data class PaperAirplaneListBean(
    @SerializedName("per_page")
    val perPage: Int? = null,
    val total: Int? = null,
    val data: List<PaperAirplaneBean>? = null
)

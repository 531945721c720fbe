/*
 * Serializable section batch request: section key and position, field, paging through page and
 * page_size, a rand flag and tags_num, all zero or false unless set.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class SectionBatchRequest(
    var section_key: String? = null,
    var section_position: Int = 0,
    var field: String? = null,
    var page_size: Int = 0,
    var rand: Boolean = false,
    var tags_num: Int = 0,
    var page: Int = 0
) : Serializable

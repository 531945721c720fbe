/*
 * Serializable paging option made of page, page_size and an optional field, using the same names
 * as SectionBatchRequest.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class SectionBoxOption(
    var page: Int = 0,
    var page_size: Int = 0,
    var field: String? = null
) : Serializable

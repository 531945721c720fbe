/*
 * Holds a page of wall items: data lists DataItem rows and total is a count. Each item carries
 * image URLs, videos, an optional game, title text, content and a nullable id, and extends
 * StBaseAdapter.AdapterItem.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class AlWallListBean(
    var data: MutableList<DataItem>? = null,
    var total: Int = 0
) : Serializable {
    data class DataItem(
        var images: MutableList<String>? = null,
        var video: MutableList<Video>? = null,
        var game: SectionGameBean.Game? = null,
        var title_label: String? = null,
        var title: String? = null,
        var content: String? = null,
        var id: Long? = null
    ) : StBaseAdapter.AdapterItem(), Serializable
}

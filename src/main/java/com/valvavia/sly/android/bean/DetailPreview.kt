package com.valvavia.sly.android.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class DetailPreview(
    var pre: Any? = null
) : MultiItemEntity, Serializable {
    /** The preview adapters' layouts: 1 banner, 2 video, 3 room relay, 0 anything else (the placeholder). */
    override val itemType: Int
        get() = when (pre) {
            is Banner -> 1
            is Video -> 2
            is RoomRelayListBean.Rows -> 3
            else -> 0
        }
}
